/*
 * Renders a full-size Canvas from values captured at construction, as a composable body that takes
 * an AnimatedVisibilityScope, a composer and change flags. Each call builds three remembered
 * objects: a graphics layer block, a pointer gesture handler and a draw callback. It hands them to
 * the Canvas modifiers and onDraw, and each object is rebuilt only when one of its own remember
 * keys changes.
 */
package app.library.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.Density
import com.alrevio.lumibooks.data.local.dao.BookCardSource

private class DraggableHandleLambda(
    private val bounds: Rect,
    private val offsetState: State<Any?>,
    private val size: Long,
    private val radius: Float,
    private val anchorState: MutableState<Any?>,
    private val threshold: Float,
    private val orientation: Any?,
    private val minOffset: Float,
    private val maxOffsetState: MutableState<Any?>,
    private val reverse: Boolean,
    private val top: Float,
    private val bottom: Float,
    private val spacing: Float,
    private val density: Density,
    private val scrollState: MutableState<Any?>
) : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
    override fun invoke(p1: AnimatedVisibilityScope, p2: Composer, p3: Int) {
        // Recreated only when bounds, offsetState or size changes; the other captured values do
        // not affect it.
        val layer = remember(bounds, offsetState, size) {
            BookCardSource(bounds, size, offsetState, 4)
        }
        // Keyed on seven of the captured values; a new instance here also changes one of the
        // pointerInput keys below.
        val gestureHandler: PointerInputEventHandler = remember(
            anchorState,
            threshold,
            orientation,
            size,
            radius,
            minOffset,
            maxOffsetState
        ) {
            PointerGestureHandler(
                threshold,
                orientation,
                anchorState,
                scrollState,
                size,
                radius,
                minOffset,
                maxOffsetState
            )
        }
        val onDraw = remember(bounds, reverse, top, bottom, spacing, density) {
            BookmarkRibbonDrawer(bounds, reverse, top, bottom, spacing, density)
        }
        // pointerInput restarts its gesture block whenever size, radius or the handler instance
        // changes, dropping any gesture in progress.
        Canvas(
            modifier = Modifier
                .fillMaxSize()
                .graphicsLayer(layer)
                .pointerInput(size, radius, gestureHandler),
            onDraw = onDraw
        )
    }
}
