package app.library

import android.app.Application
import androidx.lifecycle.ViewModel
import app.text.DocumentUriResolver
import com.alrevio.lumibooks.data.local.DataStoreManager
import com.alrevio.lumibooks.data.sync.WebdavSyncManager
import com.alrevio.lumibooks.domain.repository.BookRepository
import com.alrevio.lumibooks.domain.repository.FolderRepository
import com.alrevio.lumibooks.domain.repository.ReadingRepository
import com.alrevio.lumibooks.domain.repository.TagRepository

class LibraryViewModel(
    private val bookRepository: BookRepository,
    private val tagRepository: TagRepository,
    private val folderRepository: FolderRepository,
    private val readingRepository: ReadingRepository,
    private val dataStoreManager: DataStoreManager,
    private val application: Application,
    private val webdavSyncManager: WebdavSyncManager,
    private val documentUriResolver: DocumentUriResolver,
) : ViewModel()
