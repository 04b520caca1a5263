/*
 * A single function object that runs one of two bodies, chosen by a mode flag fixed by whichever
 * secondary constructor built it. Mode 0 treats its argument as a LazyListScope and emits one row
 * per entry in finished. Mode 1 treats it as a DrawScope: it draws every finished stroke, then the
 * in-progress stroke taken from drawingState. Fields are stored untyped and cast back in invoke,
 * so an argument of the wrong type throws ClassCastException.
 */
package app.reader

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.drawscope.DrawScope

internal class InkStrokeContent private constructor(
    private val mode: Int,
    private val finished: List<*>,
    private val pen: Int,
    private val drawingState: MutableState<*>,
    private val showGrid: Any,
    private val adjustMode: Any,
) :
    (Any) -> Unit {
    /**
     * Builds the mode-0 list variant; showGrid and adjustMode hold the two row callbacks.
     */
    constructor(
        pen: Int,
        drawingState: MutableState<*>,
        finished: List<*>,
        showGrid: (Any?) -> Unit,
        adjustMode: (Any?) -> Unit,
    ) : this(0, finished, pen, drawingState, showGrid, adjustMode)

    /**
     * Builds the mode-1 drawing variant; showGrid holds the tool and adjustMode holds the colour
     * string.
     */
    constructor(
        finished: List<PdfInkStroke>,
        showGrid: DrawTool,
        pen: Int,
        adjustMode: String,
        drawingState: MutableState<List<PdfInkPoint>>,
    ) : this(1, finished, pen, drawingState, showGrid, adjustMode)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any) {
        when (mode) {
            0 -> {
                val content = showGrid as (Any?) -> Unit
                val label = adjustMode as (Any?) -> Unit
                // Row keys come from hashCode, and lazy lists need unique keys, so entries must
                // have distinct hash codes.
                val listScope = p1 as LazyListScope
                // One list row per entry; the row gets the shared state and both callbacks.
                listScope.items(finished, key = { it.hashCode() }) { item ->
                    InkStrokeListItem(item, pen, drawingState, content, label)
                }
            }

            else -> {
                val content = showGrid as DrawTool
                val label = adjustMode as String
                val backgroundMode = p1 as DrawScope
                // Finished strokes are drawn first, so the live stroke below paints over them.
                finished.forEach { stroke ->
                    drawInkStroke(
                        backgroundMode,
                        stroke as PdfInkStroke,
                    )
                }
                // A live stroke needs at least two points to form a segment. Eraser gestures draw
                // nothing here. The pen value becomes the stroke's page, and a highlighter gets
                // three times the width of other tools (0.018 against 0.006).
                val live = drawingState.value as List<PdfInkPoint>
                if (live.size >= 2 && content != DrawTool.ERASER) drawInkStroke(
                    backgroundMode,
                    PdfInkStroke(
                        page = pen,
                        points = live,
                        tool = content,
                        color = label,
                    width = if (content == DrawTool.HIGHLIGHTER) 0.018f else 0.006f)
                )
            }
        }
    }
}
