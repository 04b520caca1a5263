/*
 * Callback that copies the book's current chapter and page indices into startIndexState and
 * endIndexState. It also stores fontFamily in continuousState, but only when the layout is ready
 * and the action is neither settled nor locked.
 */
package app.reader

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

internal class PageSyncAction(
    private val isSettled: Boolean,
    private val isLocked: Boolean,
    private val fontFamily: String,
    private val bookState: MutableState<ReaderUiState>,
    private val startIndexState: MutableIntState,
    private val endIndexState: MutableIntState,
    private val continuousState: MutableState<String>
) : Function0<Unit> {
    override fun invoke() {
        // If any condition fails, nothing is written and all three states keep their values.
        if (bookState.value.layoutReady && !isSettled && !isLocked) {
            val chapterIndex = bookState.value.currentChapterIndex
            startIndexState.intValue = chapterIndex
            val pageIndex = bookState.value.currentPageIndex
            endIndexState.intValue = pageIndex
            val family = fontFamily
            // "serif" is stored, while "continuous" leaves continuousState at its previous value.
            if (family != "continuous") {
                continuousState.value = family
            }
        }
    }
}
