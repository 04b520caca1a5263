/*
 * Keeps the dialogs in a snapshot state list, so a composition reading entries or isShowing
 * recomposes when one is shown or removed.
 */
package app.ui.glass

import androidx.compose.runtime.mutableStateListOf
import kotlinx.coroutines.CoroutineScope

/**
 * The dialogs registered with a LiquidGlassDialogHost, in the order they were shown; the host
 * draws the last one.
 */
class LiquidGlassDialogState(val scope: CoroutineScope) {
    val entries = mutableStateListOf<LiquidGlassDialogSpec>()

    val isShowing: Boolean get() = entries.isNotEmpty()

    /** Shows [entry]; an entry with the same id is replaced where it stands. */
    fun show(entry: LiquidGlassDialogSpec) {
        val index = entries.indexOfFirst { it.id == entry.id }
        // A replacement keeps its place, so it is on top only if the old entry was last.
        if (index >= 0) entries[index] = entry else entries.add(entry)
    }

    fun remove(key: Any) {
        entries.removeAll { it.id == key }
    }
}
