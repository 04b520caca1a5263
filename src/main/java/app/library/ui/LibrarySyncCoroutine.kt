/*
 * Reconciles UI state, chosen by mode. Mode 0 resets the selection to AllFilter when it is a
 * PdfSession whose tag id no longer matches any tag in the home state. Any other mode refreshes
 * the reader view held in the first state, but only when the reader state's content revision is
 * above zero. The same two states hold different types depending on mode.
 */
package app.library.ui

import androidx.compose.runtime.MutableState
import app.library.HomeUiState
import app.reader.ReaderUiState
import app.reader2.ReaderView

class LibrarySyncCoroutine(
    private val selectionState: MutableState<Any?>,
    private val libraryState: MutableState<Any?>,
    private val mode: Int,
) {
    fun run() {
        when (mode) {
            0 -> {
                val current = selectionState.value
                val origin = current as? PdfSession
                if (origin != null) {
                    val homeState = libraryState.value as HomeUiState
                    // The selected tag was removed, fall back to the unfiltered selection
                    if (homeState.tags.none { it.id == origin.tagId }) {
                        selectionState.value = AllFilter
                    }
                }
            }

            else -> {
                val visiblePageBounds = libraryState.value as ReaderUiState
                if (visiblePageBounds.contentRevision > 0L) {
                    val readerView = selectionState.value as ReaderView?
                    readerView?.refresh()
                }
            }
        }
    }
}
