/*
 * Turns pointer gestures on a PDF page into ink strokes. Each gesture collects page-relative
 * points and mirrors them into liveStroke as it goes. With the eraser, it erases every stroke the
 * pointer touches. With any other tool, it hands one compacted stroke to onAddStroke once the
 * pointer lifts. The helpers below scale positions to 0..1 page fractions, test whether a point
 * touches a stroke and thin out close points. pageSize should hold the current page size, because
 * every point is divided by it.
 */
package app.reader

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize

internal object InkStrokeTracker {
    suspend fun trackStrokes(
        scope: PointerInputScope,
        tool: DrawTool,
        strokes: List<PdfInkStroke>,
        pdfPageIndex: Int,
        highlighterColor: String,
        pageSize: MutableState<IntSize>,
        liveStroke: MutableState<List<PdfInkPoint>?>,
        onEraseStroke: (PdfInkStroke) -> Unit,
        onAddStroke: (PdfInkStroke) -> Unit
    ) {
        scope.awaitEachGesture {
            val points = mutableListOf<PdfInkPoint>()
            // Keys of strokes already erased in this gesture, so onEraseStroke fires at most once
            // per stroke while the finger keeps moving over it.
            val erased = mutableSetOf<Long>()
            var gestureAborted = false
            points.add(awaitFirstDown().position.toInkPoint(pageSize))
            liveStroke.value = points.toList()
            while (true) {
                val event = awaitPointerEvent()
                val pressed = event.changes.filter { it.pressed }
                if (pressed.size > 1) {
                    // A second finger cancels the stroke
                    liveStroke.value = emptyList()
                    gestureAborted = true
                    // The loop keeps reading events until every pointer lifts, but an aborted
                    // gesture records no further points and adds nothing.
                    continue
                }
                if (pressed.isEmpty()) break
                if (!gestureAborted) {
                    val change = pressed.last()
                    val point = change.position.toInkPoint(pageSize)
                    points.add(point)
                    liveStroke.value = points.toList()
                    // Marks this move as handled by drawing.
                    change.consume()
                    if (tool == DrawTool.ERASER) {
                        strokes
                            .mapNotNull { stroke ->
                                // Unsaved strokes have no id, so they are keyed by their content
                                val key = stroke.id.takeIf { it > 0L }
                                    ?: stroke.copy(id = 0L).appearanceKey().hashCode().toLong()
                                // Only strokes not yet erased are tested, against just the newest
                                // point rather than the whole path.
                                if (!erased.contains(key) && stroke.hitsPoint(point)) Pair(key, stroke) else null
                            }
                            .forEach { (key, stroke) ->
                                erased.add(key)
                                onEraseStroke(stroke)
                            }
                    }
                    continue
                }
            }
            liveStroke.value = emptyList()
            // A tap gives one point, so nothing is added; eraser gestures never add. The
            // highlighter is 0.018 page-widths wide, other tools 0.006.
            if (!gestureAborted && tool != DrawTool.ERASER && points.size >= 2) {
                onAddStroke(
                    PdfInkStroke(
                        page = pdfPageIndex,
                        points = points.toList().compactInkPoints(),
                        tool = tool,
                        color = highlighterColor,
                        width = if (tool == DrawTool.HIGHLIGHTER) 0.018f else 0.006f
                    )
                )
            }
        }
    }
}

/** This position as a point of the page, in fractions of its [size] (0..1). */
internal fun Offset.toInkPoint(size: MutableState<IntSize>): PdfInkPoint =
    PdfInkPoint((x / size.value.width.coerceAtLeast(1)).coerceIn(0f, 1f), (y / size.value.height.coerceAtLeast(1)).coerceIn(0f, 1f))

/** What a stroke looks like (page, tool, colour, width and points), for strokes not saved yet. */
internal fun PdfInkStroke.appearanceKey(): String = "$page|$tool|$color|$width|" + points.joinToString(";") { "${it.x},${it.y}" }

/** Whether [point] lies on this stroke: within its width (at least 2% of the page) of one of its segments. */
internal fun PdfInkStroke.hitsPoint(point: PdfInkPoint): Boolean {
    // A thin 0.006 pen stroke still counts as hit within 0.02 of it, while a 0.018 highlighter
    // uses 0.02 too.
    val reach = maxOf(width, 0.02f)
    if (points.size == 1) return kotlin.math.hypot(points[0].x - point.x, points[0].y - point.y) <= reach
    return points.zipWithNext().any { (a, b) ->
        val dx = b.x - a.x
        val dy = b.y - a.y
        val length = dx * dx + dy * dy
        // Projects the point onto segment a→b, clamped to its ends. For a=(0,0), b=(1,0), point
        // (0.5,0.01): length 1, t 0.5, distance 0.01, which is within reach.
        val t = if (length == 0f) 0f else (((point.x - a.x) * dx + (point.y - a.y) * dy) / length).coerceIn(0f, 1f)
        kotlin.math.hypot(a.x + t * dx - point.x, a.y + t * dy - point.y) <= reach
    }
}

/** The points without those closer than 0.2% of the page to the point kept before them; the last one stays. */
internal fun List<PdfInkPoint>.compactInkPoints(): List<PdfInkPoint> {
    // Two or fewer points are returned unchanged, as the same list.
    if (size <= 2) return this
    val kept = arrayListOf(first())
    for (point in subList(1, size - 1)) {
        // Distance is measured to the last kept point, not the previous raw one, so slow drags
        // still keep a point every 0.002.
        if (kotlin.math.hypot(point.x - kept.last().x, point.y - kept.last().y) >= 0.002f) kept += point
    }
    kept += last()
    return kept
}
