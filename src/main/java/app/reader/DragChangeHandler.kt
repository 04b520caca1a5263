/*
 * Handles each drag movement while a list item is being dragged. It adds the horizontal delta to a
 * shared offset, refreshes the dragged item's state, and writes an edge auto-scroll speed into a
 * shared scroll-offset state. Nothing happens unless searchText holds a key, which marks the drag
 * as active and identifies the item.
 */
package app.reader

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange

internal class DragChangeHandler(
    private val scrollState: LazyListState,
    private val edgePadding: Float,
    private val maxStep: Float,
    private val searchText: MutableState<String?>,
    private val searchOffset: MutableFloatState,
    private val highlightState: MutableState<Any?>,
    private val highlightOffset: MutableFloatState,
    private val visibleState: MutableState<Any?>,
    private val scrollOffset: MutableFloatState
) : Function2<PointerInputChange, Offset, Unit> {
    override fun invoke(change: PointerInputChange, event: Offset) {
        var str = searchText.value
        if (str != null) {
            // Consuming the change stops other pointer handlers from also reacting to this drag.
            change.consume()
            // Only the x component is accumulated, so the tracked position follows horizontal
            // movement alone.
            searchOffset.floatValue =
                searchOffset.floatValue + event.x
            updateDraggedItem(
                scrollState,
                searchText,
                highlightState,
                highlightOffset,
                searchOffset,
                visibleState
            )
            val visibleItemInfo = scrollState.layoutInfo
            val label = visibleItemInfo.visibleItemsInfo.firstOrNull { it.key == str }
            // Centre of the dragged item is the accumulated offset plus half its measured size
            // plus the highlight offset; if the item is not visible, its size counts as 0.
            val position = searchOffset.floatValue + ((label?.size?.toFloat() ?: 0f) / 2f + highlightOffset.floatValue)
            // The viewport edges are pulled inward by edgePadding, so with a viewport of 0..1000
            // and padding 50, scrolling starts below 50 or above 950.
            val position2 = visibleItemInfo.viewportStartOffset + edgePadding
            val position3 = visibleItemInfo.viewportEndOffset - edgePadding
            // Auto-scroll speed when the dragged item gets close to a viewport edge
            val coerceAtMost = if (position < position2) {
                -edgeScrollSpeed(position2, position, 0.18f, 3.0f).coerceAtMost(maxStep)
            } else if (position > position3) {
                // The speed is capped at maxStep. Negative values scroll backward, positive values
                // scroll forward, and 0 stops auto-scrolling.
                edgeScrollSpeed(position, position3, 0.18f, 3.0f).coerceAtMost(maxStep)
            } else {
                0.0f
            }
            scrollOffset.floatValue = coerceAtMost
        }
    }
}
