package app.reader

import app.book.toc.BookDocument
import app.book.toc.BookParser
import app.ui.BookActionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BookLoadUpdate(
    private val readerState: ReaderViewModel,
    private val book: BookDocument,
    private val onResult: BookActionHandler,
    private val startPage: Int,
    private val endPage: Int,
    private val pageCount: Int,
    private val fileName: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val uiState = readerState.uiState
        try {
            val result = withContext(Dispatchers.IO) {
                BookParser.load(book, startPage, endPage, pageCount, fileName)
            }
            // A successful load with no content counts as a failure.
            if (result.success && result.count > 0) {
                // Cached page ranges and the pager no longer match the reloaded content, so they
                // are cleared first.
                readerState.rangeCache.clear()
                readerState.pager.reset()
                uiState.value = uiState.value.copy(
                    errorMessage = result.error,
                    txtActiveCharsetName = book.activeCharsetName(),
                    contentRevision = uiState.value.contentRevision + 1
                )
                onResult.invoke(true)
            } else {
                result.error?.let { error ->
                    uiState.value = uiState.value.copy(errorMessage = error)
                }
                onResult.invoke(false)
            }
        } catch (e: Exception) {
            // Any exception is reported through the UI state and the callback instead of being
            // thrown out of the coroutine.
            uiState.value = uiState.value.copy(errorMessage = e.message)
            onResult.invoke(false)
        }
    }
}
