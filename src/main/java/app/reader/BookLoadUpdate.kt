/*
 * Applies one TXT edit away from the main thread. If it succeeds and changes at least one chapter,
 * it invalidates the reader's layout state, refreshes the charset name, bumps the content revision
 * and reports true. Otherwise it surfaces any error and reports false, and an exception reports
 * false with its message.
 */
package app.reader

import app.book.toc.BookDocument
import app.book.toc.TxtAction
import app.ui.BookActionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Writes an edit of a TXT book's text (a replace) back to the book and reports whether it changed. */
internal class BookLoadUpdate(
    private val readerState: ReaderViewModel,
    private val book: BookDocument,
    private val onResult: BookActionHandler,
    private val edit: TxtAction
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val uiState = readerState.uiState
        try {
            // Only the edit runs on Dispatchers.IO; the state updates below run back on the
            // caller's dispatcher once it returns.
            val result = withContext(Dispatchers.IO) {
                book.applyEdits(listOf(edit), true)
            }
            // A successful result that changed zero chapters counts as no change, so nothing is
            // invalidated and the handler gets false.
            if (result.success && result.changedChapterCount > 0) {
                readerState.readerState.invalidate()
                uiState.value = uiState.value.copy(
                    error = result.errorMessage,
                    txtActiveCharsetName = book.activeCharsetName(),
                    contentRevision = uiState.value.contentRevision + 1
                )
                onResult.invoke(true)
            } else {
                result.errorMessage?.let { error ->
                    uiState.value = uiState.value.copy(error = error)
                }
                onResult.invoke(false)
            }
        } catch (e: Exception) {
            uiState.value = uiState.value.copy(error = e.message)
            onResult.invoke(false)
        }
    }
}
