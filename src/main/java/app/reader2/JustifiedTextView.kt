/*
 * Renders a Spannable as justified text. A StaticLayout is built lazily on draw and handed to a
 * LineMeasurer, which decides where each character sits once its line is stretched. Every setter
 * that changes glyph size or wrapping drops the cached layout and measurer through updateLayout,
 * so the next onDraw rebuilds both at the current width. Colour and highlight changes only
 * invalidate. onDraw paints the highlight boxes first, then draws each character separately at the
 * x the measurer returns, keeping surrogate pairs together.
 */
package app.reader2

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.text.Layout
import android.text.Spannable
import android.text.StaticLayout
import android.text.TextPaint
import android.view.View

/**
 * Draws a page of text with every line stretched to the full width, the last line too when
 * [setJustifyLastLine] says the page ends inside a paragraph; [highlight] (start, end, colour in
 * page offsets) is painted behind the text.
 */
class JustifiedTextView(context: Context) : View(context) {

    private val paint = TextPaint(Paint.ANTI_ALIAS_FLAG)

    private val highlightPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var justifyLastLine = false

    /**
     * Built on demand by layoutOrNull and cleared by updateLayout; it stays null while the text is
     * missing or empty or the width is not positive.
     */
    private var staticLayout: StaticLayout? = null

    /**
     * Created in the same step as staticLayout, so both always describe the same text and
     * settings.
     */
    private var measurer: LineMeasurer? = null

    /**
     * Read only when the layout is built, so a change shows after the next updateLayout or width
     * change.
     */
    var lineSpacingExtra = 0f

    var lineSpacingMultiplier = 1f

    /**
     * Any assignment, even of the same object, discards the layout.
     */
    var text: Spannable? = null
        set(value) {
            field = value
            updateLayout()
        }

    var highlight: Triple<Int, Int, Int>? = null

    fun setDefaultTextColor(color: Int) {
        paint.color = color
        invalidate()
    }

    fun setTextSize(sizePx: Float) {
        // An equal size returns early, so repeated styling does not force a relayout.
        if (paint.textSize == sizePx) return
        paint.textSize = sizePx
        updateLayout()
    }

    fun setTypeface(typeface: Typeface) {
        if (paint.typeface == typeface) return
        paint.typeface = typeface
        updateLayout()
    }

    fun setFakeBold(fakeBold: Boolean) {
        if (paint.isFakeBoldText == fakeBold) return
        paint.isFakeBoldText = fakeBold
        updateLayout()
    }

    fun setLetterSpacing(em: Float) {
        if (paint.letterSpacing == em) return
        paint.letterSpacing = em
        updateLayout()
    }

    fun setJustifyLastLine(justify: Boolean) {
        if (justifyLastLine == justify) return
        justifyLastLine = justify
        updateLayout()
    }

    fun setHighlight(start: Int, end: Int, color: Int) {
        highlight = Triple(start, end, color)
        invalidate()
    }

    /** Lays the text out again at the current width and settings. */
    fun updateLayout() {
        staticLayout = null
        measurer = null
        invalidate()
    }

    /**
     * Returns the cached layout or builds one at the padded content width; for null or empty text
     * or a width of zero or less it returns null and builds nothing.
     */
    private fun layoutOrNull(): StaticLayout? {
        staticLayout?.let { return it }
        val content = text ?: return null
        val width = width - paddingLeft - paddingRight
        if (width <= 0 || content.isEmpty()) return null
        val built = StaticLayout.Builder.obtain(content, 0, content.length, paint, width)
            .setAlignment(Layout.Alignment.ALIGN_NORMAL)
            .setLineSpacing(lineSpacingExtra, lineSpacingMultiplier)
            .setIncludePad(false)
            .build()
        staticLayout = built
        // Lines with spaces stretch their spaces; text without spaces stretches between glyphs.
        val mode = if (content.contains(' ')) 1 else 2
        // The measurer is created with the layout it measures, so the two are always replaced
        // together.
        measurer = LineMeasurer(built, content, mode, justifyLastLine)
        return built
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Only a width change affects wrapping; a height-only change keeps the layout.
        if (w != oldw) updateLayout()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val layout = layoutOrNull() ?: return
        val lines = measurer ?: return
        val content = text ?: return
        canvas.save()
        canvas.translate(paddingLeft.toFloat(), paddingTop.toFloat())
        val mark = highlight
        if (mark != null && mark.first < mark.second) {
            // Keeps the highlight's RGB and forces alpha 0x55 (85 of 255, about a third), so
            // 0xFFFF0000 becomes 0x55FF0000.
            highlightPaint.color = (mark.third and 0x00FFFFFF) or 0x55000000
            val firstLine = layout.getLineForOffset(mark.first.coerceIn(0, content.length))
            // The end is exclusive, so the last highlighted character is second minus one; a
            // highlight 10..20 stops on the line holding offset 19.
            val lastLine = layout.getLineForOffset((mark.second - 1).coerceIn(0, content.length))
            for (line in firstLine..lastLine) {
                // The measurer gives the stretched x extent of the range on this line; a line it
                // returns null for gets no box.
                val range = lines.getRangeBounds(line, mark.first, mark.second) ?: continue
                canvas.drawRect(range.left, layout.getLineTop(line).toFloat(), range.right, layout.getLineBottom(line).toFloat(), highlightPaint)
            }
        }
        for (line in 0 until layout.lineCount) {
            val metrics = lines.getLineMetrics(line)
            val baseline = layout.getLineBaseline(line).toFloat()
            // Characters are drawn one at a time because justification gives each its own x; the
            // loop stops at the measurer's contentEnd for the line.
            for (offset in metrics.lineStart until metrics.contentEnd) {
                val c = content[offset]
                if (c == '\n' || c == '\r') continue
                // The low half of a pair was already drawn with its high half.
                if (Character.isLowSurrogate(c) && offset > metrics.lineStart && Character.isHighSurrogate(content[offset - 1])) continue
                // A surrogate pair is drawn as one code point, so an emoji starting at offset 5
                // draws the range 5..7.
                val end = if (Character.isHighSurrogate(c) && offset + 1 < content.length && Character.isLowSurrogate(content[offset + 1])) offset + 2 else offset + 1
                canvas.drawText(content, offset, end, lines.getOffsetWithinLine(metrics, offset), baseline, paint)
            }
        }
        // Undoes the padding translation and clipping state saved above.
        canvas.restore()
    }
}
