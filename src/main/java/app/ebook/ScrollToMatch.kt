/*
 * Copies the UI state's target selection into the editor's text field value. Then, when there is
 * neither a current match nor an initial reveal range, it scrolls the editor back to the saved
 * position, retrying three times after short delays.
 */
package app.ebook

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import app.reader.TextEditorScrollView
import app.reader.TxtEditorUiState
import kotlinx.coroutines.delay

class ScrollToMatch(
    private val state: State<TxtEditorUiState>,
    private val selection: MutableState<TextFieldValue>,
    private val scrollView: MutableState<TextEditorScrollView?>
) {
    suspend fun run() {
        val snapshot = state.value
        if (snapshot.chapterRevision <= 0) return

        val start = snapshot.targetSelectionStart.coerceIn(0, snapshot.chapterText.length)
        // End is clamped from start upward, so a start of 5 and an end of 2 give the empty range
        // 5..5.
        val end = snapshot.targetSelectionEnd.coerceIn(start, snapshot.chapterText.length)
        selection.value = TextFieldValue(
            text = snapshot.chapterText,
            selection = TextRange(start, end)
        )

        val shouldRestoreScroll = snapshot.currentMatch == null && snapshot.initialRevealRange == null
        if (!shouldRestoreScroll) return

        repeat(3) { index ->
            delay(if (index == 0) 20L else 60L)
            val view = scrollView.value
            // State is read afresh on each attempt, and the position is capped at the view's
            // maximum scroll; a null view skips that attempt.
            view?.scrollTo(0, state.value.restoreScrollPosition.coerceIn(0, view.computeMaxScroll()))
        }
    }
}
