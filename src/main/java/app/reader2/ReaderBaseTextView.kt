/*
 * Extends TextView so the reader's marks and the selection are painted under the text, aligned
 * with justified glyphs. A LineMeasurer built for the current Layout gives the x of every offset
 * and the extent of a range on a line, and drawMark turns those into boxes or underlines. offsetAt
 * uses the same measurer for hit tests, so touches land where the glyphs are drawn. The measurer
 * is cached against the layout instance it was built for and rebuilt when the layout or the
 * justification mode changes.
 */
package app.reader2

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.os.Build
import android.text.Layout
import android.text.Selection
import android.text.Spanned
import android.widget.TextView

/**
 * Text view of a reader page. It paints the selection and the reader's own marks (note
 * highlights, underlines, the search and read-aloud highlights, which are colour-only spans) under
 * the text, at the glyph positions of justified lines.
 */
open class ReaderBaseTextView(context: Context) : TextView(context) {

    /**
     * ARGB with alpha 0x40 (64 of 255) until setReaderSelectionColor replaces it.
     */
    private var readerSelectionColor = 0x40007AFF

    /**
     * Read only by measurerFor to choose how the measurer stretches lines.
     */
    private var readerJustificationMode = Layout.JUSTIFICATION_MODE_NONE

    private val markPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val markRect = RectF()

    private var measurer: LineMeasurer? = null

    /**
     * Layout the cached measurer was built for; setting it to null forces a rebuild.
     */
    private var measuredLayout: Layout? = null

    /** Colour of the selection background this view paints. */
    fun setReaderSelectionColor(color: Int) {
        readerSelectionColor = color
        invalidate()
    }

    fun setReaderJustificationMode(mode: Int) {
        if (readerJustificationMode == mode) return
        readerJustificationMode = mode
        // Clearing the layout key makes the next measurerFor build a measurer for the new mode.
        measuredLayout = null
        invalidate()
    }

    /** Tints the selection handles (API 29 and later). */
    fun setReaderHighlightColor(color: Int) {
        // Handle drawables can be tinted only from API 29; earlier versions keep the theme's
        // handles.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            textSelectHandle?.setTint(color)
            textSelectHandleLeft?.setTint(color)
            textSelectHandleRight?.setTint(color)
        }
    }

    /**
     * Text offset under a point in view coordinates, placed by the same glyph positions the marks
     * are painted at; -1 without a layout.
     */
    fun offsetAt(x: Float, y: Float): Int {
        val layout = layout ?: return -1
        // Layout lines are in content coordinates, hence padding is subtracted and scroll added.
        val line = layout.getLineForVertical((y - totalPaddingTop + scrollY).toInt())
        val lines = measurerFor(layout)
        val metrics = lines.getLineMetrics(line)
        val localX = x - totalPaddingLeft + scrollX
        var best = metrics.lineStart
        var bestDistance = Float.MAX_VALUE
        // Includes contentEnd, so a point past the last glyph maps to the line's end; the closest
        // glyph edge wins, the earliest on a tie.
        for (offset in metrics.lineStart..metrics.contentEnd) {
            val distance = kotlin.math.abs(lines.getOffsetWithinLine(metrics, offset) - localX)
            if (distance < bestDistance) {
                best = offset
                bestDistance = distance
            }
        }
        return best
    }

    private fun measurerFor(layout: Layout): LineMeasurer {
        val current = measurer
        // Reused only for the identical Layout instance; a new layout or a cleared key builds a
        // new measurer.
        if (current != null && measuredLayout === layout) return current
        // Inter-word justification stretches spaces, inter-character justification every glyph
        // gap; the measurer places the marks where the stretched glyphs are drawn.
        val mode = when (readerJustificationMode) {
            // Any other mode, NONE included, maps to 0.
            Layout.JUSTIFICATION_MODE_INTER_WORD -> 1
            JUSTIFICATION_MODE_INTER_CHARACTER -> 2
            else -> 0
        }
        // The last line of a paragraph is never forced to full width here.
        return LineMeasurer(layout, layout.text, mode, false).also {
            measurer = it
            measuredLayout = layout
        }
    }

    override fun onDraw(canvas: Canvas) {
        val layout = layout
        val text = text
        // Marks must be under the text, so they are painted before super.onDraw; text that is not
        // Spanned gets no marks.
        if (layout != null && text is Spanned && text.isNotEmpty()) {
            canvas.save()
            canvas.translate(totalPaddingLeft.toFloat(), totalPaddingTop.toFloat())
            val lines = measurerFor(layout)
            // Later passes paint over earlier ones, so the selection, drawn last, is on top.
            for (span in text.getSpans(0, text.length, ColorSpan::class.java)) {
                drawMark(canvas, layout, lines, text.getSpanStart(span), text.getSpanEnd(span), span.color, false)
            }
            for (span in text.getSpans(0, text.length, HighlightSpan::class.java)) {
                drawMark(canvas, layout, lines, text.getSpanStart(span), text.getSpanEnd(span), span.color, false)
            }
            for (span in text.getSpans(0, text.length, TextColorSpan::class.java)) {
                // The read-aloud highlight is a translucent box of the chosen colour.
                drawMark(canvas, layout, lines, text.getSpanStart(span), text.getSpanEnd(span), (span.color and 0x00FFFFFF) or 0x55000000, false)
            }
            for (span in text.getSpans(0, text.length, MarkerSpan::class.java)) {
                // Markers are underlines in the colour held in their tag.
                drawMark(canvas, layout, lines, text.getSpanStart(span), text.getSpanEnd(span), span.tag, true)
            }
            val selStart = Selection.getSelectionStart(text)
            val selEnd = Selection.getSelectionEnd(text)
            if (selStart >= 0 && selEnd >= 0 && selStart != selEnd) {
                // The start can follow the end after a backward drag, so min and max order the
                // range.
                drawMark(canvas, layout, lines, minOf(selStart, selEnd), maxOf(selStart, selEnd), readerSelectionColor, false)
            }
            canvas.restore()
        }
        super.onDraw(canvas)
    }

    private fun drawMark(canvas: Canvas, layout: Layout, lines: LineMeasurer, start: Int, end: Int, color: Int, underline: Boolean) {
        // Skips empty or reversed ranges and fully transparent colours (top byte zero).
        if (start < 0 || end <= start || color ushr 24 == 0) return
        markPaint.color = color
        val density = resources.displayMetrics.density
        val firstLine = layout.getLineForOffset(start)
        // The end is exclusive; coerceAtLeast keeps the last line from coming before the first.
        val lastLine = layout.getLineForOffset((end - 1).coerceAtLeast(start))
        for (line in firstLine..lastLine) {
            val range = lines.getRangeBounds(line, start, end) ?: continue
            if (underline) {
                // The underline starts halfway into the line's descent below the baseline and is
                // 1.5 dp thick.
                val y = layout.getLineBaseline(line) + layout.getLineDescent(line) / 2f
                markRect.set(range.left, y, range.right, y + 1.5f * density)
            } else {
                markRect.set(range.left, layout.getLineTop(line).toFloat(), range.right, layout.getLineBottom(line).toFloat())
            }
            canvas.drawRect(markRect, markPaint)
        }
    }

    private companion object {
        /** Layout.JUSTIFICATION_MODE_INTER_CHARACTER of API 35. */
        const val JUSTIFICATION_MODE_INTER_CHARACTER = 2
    }
}
