/*
 * Reacts to changes of the selection bounds in a Spannable: it clears any open popup state, passes
 * true to setBoolState for the toolbar, and schedules a SelectionDismissRunnable 300 ms later.
 * pendingDismiss holds the last scheduled task, so each new change removes it from the Handler
 * before posting a fresh one. Span additions and removals are ignored.
 */
package app.reader

import android.os.Handler
import android.text.Selection
import android.text.SpanWatcher
import androidx.compose.runtime.MutableState
import app.reader2.PageContentView

class SelectionWatcher(
    private val handler: Handler,
    private val popupState: MutableState<SelectionState?>,
    private val toolbarVisible: MutableState<Boolean>,
    private val pendingDismiss: MutableState<Runnable?>,
    private val contentState: MutableState<Any?>,
    private val bookViewModel: PageContentView,
    private val highlightState: MutableState<Any?>,
    private val noteState: MutableState<Any?>
) : SpanWatcher {

    override fun onSpanAdded(s: android.text.Spannable, what: Any, start: Int, end: Int) = Unit

    override fun onSpanChanged(
        s: android.text.Spannable,
        what: Any,
        start: Int,
        end: Int,
        oldStart: Int,
        oldEnd: Int
    ) {
        // Identity checks against the Selection marker objects; any other span change returns
        // early.
        if (what !== Selection.SELECTION_START && what !== Selection.SELECTION_END) return

        // Written only when set, so an already empty popup state gets no redundant write.
        if (popupState.value != null) {
            popupState.value = null
        }
        setBoolState(toolbarVisible, true)

        // Removing the earlier task first leaves at most one posted task from this watcher.
        val pending = pendingDismiss.value
        if (pending != null) {
            handler.removeCallbacks(pending)
        }

        val dismissTask = SelectionDismissRunnable(
            contentState = contentState,
            bookViewModel = bookViewModel,
            highlightState = highlightState,
            popupState = popupState,
            noteState = noteState,
            toolbarVisible = toolbarVisible
        )
        // Stored before posting so the next selection change can find and cancel it.
        pendingDismiss.value = dismissTask
        // Debounce: only the last selection change within the delay runs
        handler.postDelayed(dismissTask, 300L)
    }

    override fun onSpanRemoved(s: android.text.Spannable, what: Any, start: Int, end: Int) = Unit
}
