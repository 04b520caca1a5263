/*
 * Turns a pointer drag into ink points normalized to each page. In eraser mode it instead reports
 * the overlay strokes the pointer touches. updateHighlights feeds the first sample and then each
 * later one to collectHighlights. Both share the same segments map, lastPoint and groupTouched set
 * across calls, so the stroke builds up from one call to the next. Two or more active entries
 * switch to grouping, which clears the preview and drops the stroke. When no entry is active the
 * loop ends, and each page's points are handed to onEraseStroke.
 */
package app.reader

import b1.g1_2
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import l2.m0_2
import l2.n_2
import l2.v_2
import o3.l_2
import app.animation.b
import app.pdf.annotation.y_2

private fun collectHighlights(
    lastPoint: Ref.ObjectRef<Pair<Int, PdfInkPoint>?>,
    segments: LinkedHashMap<Int, MutableList<PdfInkPoint>>,
    tool: DrawTool,
    overlays: List<PdfInkStroke>,
    state: y_2,
    chapterCount: Int,
    viewportSizeState: g1_2<l_2>,
    resultsState: g1_2<Map<Int, List<PdfInkPoint>>>,
    groupTouched: MutableSet<Long>,
    onStrokeFinished: (PdfInkStroke) -> Unit,
    sample: Long
) {
    val infos = state.h().k
    // sample packs two float bit patterns: the low 32 bits give y and the high 32 bits give x.
    val y = Float.fromBits(sample.toInt())
    val x = Float.fromBits((sample shr 32).toInt())

    fun ensure(index: Int): MutableList<PdfInkPoint> = segments.getOrPut(index) { mutableListOf() }

    // Item under the pointer, otherwise the one whose center is closest to it.
    val info = infos.firstOrNull { it.o <= y && y <= it.o + it.p }
        ?: infos.minByOrNull { abs(y - (it.o + it.p / 2f)) }
        ?: return
    // Width comes from the high 32 bits of .a and is floored at 1, so a zero size cannot divide by
    // zero.
    val width = viewportSizeState.value.a.let { (it shr 32).toInt() }.coerceAtLeast(1)
    val height = info.p.coerceAtLeast(1)
    // chapterCount must be at least 1, because coerceIn rejects the empty range 0..-1.
    val index = info.a.coerceIn(0, chapterCount - 1)
    val point = PdfInkPoint(
        (x / width).coerceIn(0f, 1f),
        ((y - info.o) / height).coerceIn(0f, 1f),
    )
    val prev = lastPoint.element
    // When the stroke moves to another page, close it at the page edge and bridge any pages in between.
    if (prev != null && prev.first != index) {
        // Example: prev is page 2 at x 0.2 and the point is page 5 at x 0.6, so boundary is 0.4.
        // Page 2 gets (0.4,1), pages 3 and 4 each get (0.4,0) then (0.4,1), and page 5 gets
        // (0.4,0) before the point.
        val boundary = ((prev.second.x + point.x) / 2f).coerceIn(0f, 1f)
        if (prev.first < index) {
            ensure(prev.first).add(PdfInkPoint(boundary, 1f))
            for (gap in prev.first + 1 until index) {
                ensure(gap).add(PdfInkPoint(boundary, 0f))
                ensure(gap).add(PdfInkPoint(boundary, 1f))
            }
            ensure(index).add(PdfInkPoint(boundary, 0f))
        } else {
            ensure(prev.first).add(PdfInkPoint(boundary, 0f))
            for (gap in prev.first - 1 downTo index + 1) {
                ensure(gap).add(PdfInkPoint(boundary, 1f))
                ensure(gap).add(PdfInkPoint(boundary, 0f))
            }
            ensure(index).add(PdfInkPoint(boundary, 1f))
        }
    }
    ensure(index).add(point)
    lastPoint.element = index to point
    // The preview gets copied lists, so later appends do not change a published map; the eraser
    // shows no preview.
    resultsState.value = if (tool == DrawTool.ERASER) emptyMap() else segments.mapValues { (_, value) -> value.toList() }
    if (tool == DrawTool.ERASER) {
        overlays.asSequence()
            .filter { it.page == index }
            .filter { touchesEraser(it, groupTouched, point) }
            .forEach { existing ->
                val id = if (existing.id > 0L) existing.id else PageTurnStyle.fingerprint(existing.copy(id = 0L)).hashCode().toLong()
                groupTouched += id
                onStrokeFinished(existing)
            }
    }
}

internal suspend fun updateHighlights(
    scope: m0_2,
    state: y_2,
    tool: DrawTool,
    overlays: List<PdfInkStroke>,
    chapterCount: Int,
    viewportSizeState: g1_2<l_2>,
    resultsState: g1_2<Map<Int, List<PdfInkPoint>>>,
    onStrokeFinished: (PdfInkStroke) -> Unit,
    onEraseStroke: (PdfInkStroke) -> Unit,
    currentStrokeId: String,
) {
    // The first sample is recorded before polling, so the stroke starts where the press began.
    val full = scope.b(2) as v_2
    var grouping = false
    val segments = linkedMapOf<Int, MutableList<PdfInkPoint>>()
    val groupTouched = mutableSetOf<Long>()
    val lastPoint = Ref.ObjectRef<Pair<Int, PdfInkPoint>?>()
    collectHighlights(
        lastPoint,
        segments,
        tool,
        overlays,
        state,
        chapterCount,
        viewportSizeState,
        resultsState,
        groupTouched,
        onStrokeFinished,
        full.c
    )
    while (true) {
        val active = scope.h(n_2.Initial).a.filter { it.d }
        // Once grouping is set it stays set, and no more samples are collected for the rest of the
        // gesture.
        if (active.size >= 2) {
            resultsState.value = emptyMap()
            grouping = true
            continue
        }
        if (active.isEmpty()) break
        if (!grouping) {
            val change = active.last()
            val y = Float.fromBits(change.c.toInt())
            // Scroll while the pointer is near the bottom or top edge.
            if (y > (scope.m.F and 0xffffffffL).toInt() - 56f) state.d(18f)
            if (y < 56f) state.d(-18f)
            collectHighlights(
                lastPoint,
                segments,
                tool,
                overlays,
                state,
                chapterCount,
                viewportSizeState,
                resultsState,
                groupTouched,
                onStrokeFinished,
                change.c
            )
            change.a()
        }
    }
    // The preview is always cleared, whether the stroke is kept or dropped.
    resultsState.value = emptyMap()
    if (!grouping && tool != DrawTool.ERASER) {
        segments.forEach { (index, chapterPoints) ->
            if (chapterPoints.size >= 2) {
                onEraseStroke(
                    PdfInkStroke(
                        0L,
                        index,
                        downsamplePoints(chapterPoints),
                        tool,
                        currentStrokeId,
                        if (tool == DrawTool.HIGHLIGHTER) 0.018f else 0.006f
                    )
                )
            }
        }
    }
}
