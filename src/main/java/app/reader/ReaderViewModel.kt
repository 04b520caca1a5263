package app.reader

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.book.importer.BookImporter
import app.book.importer.MineruTokenStore
import app.pdf.ParsedBookIdResolver
import app.pdf.PdfTextExtractor
import app.text.TextPreferences
import app.tts.TtsPlayer
import com.alrevio.lumibooks.data.local.DataStoreManager
import com.alrevio.lumibooks.data.sync.WebdavAutoSyncScheduler
import com.alrevio.lumibooks.data.sync.WebdavSyncManager
import com.alrevio.lumibooks.domain.repository.BookRepository
import com.alrevio.lumibooks.domain.repository.ReadingRepository

class ReaderViewModel(
    val savedStateHandle: SavedStateHandle,
    private val context: Context,
    private val bookRepository: BookRepository,
    private val readingRepository: ReadingRepository,
    private val dataStoreManager: DataStoreManager,
    private val ttsPlayer: TtsPlayer,
    private val parsedBookIdResolver: ParsedBookIdResolver,
    private val pdfTextExtractor: PdfTextExtractor,
    private val bookImporter: BookImporter,
    private val mineruTokenStore: MineruTokenStore,
    private val webdavSyncManager: WebdavSyncManager,
    private val webdavAutoSyncScheduler: WebdavAutoSyncScheduler,
    private val textSegmenter: TextPreferences,
) : ViewModel() {
    /** The PDF reader's part (PdfReaderController.kt). */
    val pdf = PdfReaderController(viewModelScope, context, bookRepository, readingRepository, dataStoreManager, parsedBookIdResolver, bookImporter, mineruTokenStore)
}
