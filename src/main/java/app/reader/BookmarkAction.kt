/*
 * A no-argument action that starts or resumes text-to-speech for a book. If the shared TTS state
 * already belongs to this book and is not idle, it only resumes. Otherwise it asks for
 * notification permission on API 33 and later, then starts a new session from the current page,
 * with page text pulled through a PageTextExtractor.
 */
package app.reader

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat
import app.playback.TtsStatus
import app.tts.TtsTextSource
import com.alrevio.lumibooks.domain.model.Book

class BookmarkAction(
    private val bookId: String,
    private val viewModel: ReaderViewModel,
    private val context: Context,
    private val bookTitle: String,
    private val pageIndex: Int,
    private val totalPages: Int,
    private val readerState: MutableState<ReaderTtsState>,
    private val permissionRequester: FontCallback
) : Function0<Unit> {
    override fun invoke(): Unit {
        val sameBook = readerState.value.bookId == bookId
        // Any non-idle status for the same book resumes rather than restarting from the current
        // page.
        if (sameBook && readerState.value.status != TtsStatus.IDLE) {
            viewModel.resumeTts()
        } else {
            if (Build.VERSION.SDK_INT >= 33 &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
            ) {
                // A failing permission request is logged and does not stop playback from starting.
                try {
                    permissionRequester.requestPermission(Manifest.permission.POST_NOTIFICATIONS)
                } catch (t: Throwable) {
                    ResultUtils.logError(t)
                }
            }

            val bookDraft: Book? = viewModel.uiState.value.book

            // Nothing starts when no book is loaded, the title is blank or there are no pages.
            if (bookDraft == null || bookTitle.isBlank() || totalPages <= 0) return

            // The id and title sent to startTts come from the view model's loaded book, not from
            // the constructor's bookId and bookTitle.
            val id = bookDraft.id
            val title = bookDraft.title
            val textSource = TtsTextSource()
            textSource.pageCount = totalPages
            textSource.pageTextProvider = PageTextExtractor(totalPages, bookTitle, viewModel)
            viewModel.startTts(
                bookId = id,
                bookTitle = title,
                textSource = textSource,
                startPage = pageIndex.coerceIn(0, totalPages - 1),
                startCharOffset = 0
            )
        }
    }
}
