/*
 * Updates shared navigation state in a coroutine after the route label changes. It sets the
 * section index, resets the scroll flag and list offset for other screens, sets navState and
 * sheetState in one of three cases, and finally stores label in routeState so the next run can
 * compare against it.
 */
package app.bookshelf.ui

import b1.MutableFloatState
import b1.MutableIntState
import b1.MutableState
import dispatch.CoroutineScope
import dispatch.delay

class NavigationStateUpdater(
    private val label: String?,
    private val isInitial: Boolean,
    private val routeState: MutableState<String?>,
    private val visibleState: MutableIntState,
    private val scrollState: MutableState<Boolean?>,
    private val listState: MutableFloatState,
    private val barState: MutableState<Boolean>,
    private val navState: MutableState<Boolean?>,
    private val sheetState: MutableState<Boolean?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // This reads routeState before it is overwritten at the end. It is true only when the app
        // leaves the reader for a non-null other label, for example reader/{bookId} to home.
        val targetVisible = routeState.value == "reader/{bookId}" && label != null && label != "reader/{bookId}"
        val isHome = label == "home"
        // home gives 0, bookshelf 1 and statistics 2. Any other label, including null, writes back
        // visibleState.h().
        visibleState.i(if (!isHome) if (label == "bookshelf") 1 else if (label == "statistics") 2 else visibleState.h() else 0)
        if (label != "home") {
            scrollState.value = false
        }
        if (label != "bookshelf") {
            listState.i(0.0f)
        }
        if (label == "reader/{bookId}" || barState.value) {
            navState.value = false
            sheetState.value = false
        } else if (targetVisible) {
            sheetState.value = true
            navState.value = true
        } else {
            // Only this fallback case waits 800 ms, and it skips the wait on the initial run.
            if (!isInitial) {
                delay(800L)
            }
            sheetState.value = false
            navState.value = true
        }
        routeState.value = label
    }
}
