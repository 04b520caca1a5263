package app.ui.glass

import b1.SnapshotMutableState
import b1.mutableStateOf
import dispatch.CoroutineScope
import dispatch.Job

/**
 * Holds the tab list and the expanded flag as snapshot state, plus the pending and closing jobs
 * that LiquidTabEffect cancels. scope launches the closing work.
 */
class LiquidTabState(val scope: CoroutineScope) {
    var pendingJob: Job? = null
    var closingJob: Job? = null
    val itemsState: SnapshotMutableState<List<Any?>> = mutableStateOf(emptyList())
    val expandedState: SnapshotMutableState<Boolean> = mutableStateOf(false)

    val items: List<Any?>
        get() = itemsState.value

    var expanded: Boolean
        get() = expandedState.value
        set(value) {
            expandedState.value = value
        }
}
