/*
 * Draws one page of vertically laid out text from a Spannable, using the glyph and image cells
 * precomputed in `layout`, and lets the user resize a text selection by dragging its two handles.
 * Cell offsets are absolute, and subtracting `offset` turns them into indices into `text`. onDraw
 * paints in this order: a rounded box around `highlight`, merged background-color runs, each glyph
 * styled by its first character's spans, images scaled into their cells, and then the selection
 * tint and handle dots. onTouchEvent uses getSelectionHandles to grab a handle on down and moves
 * the Selection through findItemAt. Events that do not drag a handle go to the GestureDetector.
 */
package app.reader2

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.text.Selection
import android.text.Spannable
import android.text.TextPaint
import android.text.style.AbsoluteSizeSpan
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.min

class TextSelectionView(context: Context) : View(context) {
    companion object {
        /**
         * Drawn radius of each handle dot in dp, multiplied by display density at draw time.
         */
        private const val HANDLE_RADIUS_DP = 5f

        /**
         * Touch radius in dp for grabbing a handle on ACTION_DOWN. It is much larger than the
         * drawn dot so a finger can still grab it.
         */
        private const val HANDLE_HIT_SLOP_DP = 28f

        /**
         * Alpha byte that replaces selectionColor's own alpha for the selection tint behind the
         * selected glyphs.
         */
        private const val HIGHLIGHT_BG_OPACITY = 0x38
    }

    /**
     * Page text. Selection and span lookups use local indices into it, from 0 to length.
     */
    var text: Spannable? = null

    var layout: VerticalPageGeometry? = null

    /**
     * Absolute position of text's first character. It is subtracted from every cell offset before
     * indexing `text`.
     */
    var offset = 0

    // start, end and color of the highlighted range
    var highlight: Triple<Int, Int, Int>? = null

    /**
     * One paint is shared by every drawing pass. resetPaint restores its base values per glyph,
     * and other passes save and restore the color they change.
     */
    val paint = TextPaint(Paint.ANTI_ALIAS_FLAG or Paint.SUBPIXEL_TEXT_FLAG)

    var textSize = 56f

    var textColor = 0xFF333333.toInt()

    var typeface: Typeface = Typeface.DEFAULT

    /**
     * Used at full opacity for handle dots and with its alpha replaced for the selection tint.
     */
    var selectionColor = 0xFF007AFF.toInt()

    val gestureDetector = GestureDetector(context, WordSelectListener(this))

    /**
     * Set on ACTION_DOWN near a handle and cleared on UP or CANCEL. At most one of the two flags
     * is true.
     */
    var draggingStart = false

    var draggingEnd = false

    /** Whether the page's text begins before the first glyph laid out on this page. */
    val mayContinueBefore: Boolean
        get() = (layout?.glyphLayouts?.firstOrNull()?.startOffset ?: offset) - offset > 0

    /** Whether the page's text runs past the last glyph laid out on this page. */
    val mayContinueAfter: Boolean
        get() {
            // Without text or any glyph cell this reports false.
            val span = text ?: return false
            val last = layout?.glyphLayouts?.lastOrNull() ?: return false
            // Example: offset 1000, last endOffset 1400 and text length 500 give local end 400 <
            // 500, so the page has more text after it.
            return last.endOffset - offset < span.length
        }

    /**
     * Called before and after each glyph so that bold, skew, color or size from one glyph's spans
     * never leak into the next.
     */
    fun resetPaint() {
        paint.apply {
            textSize = this@TextSelectionView.textSize
            color = textColor
            linkColor = textColor
            typeface = this@TextSelectionView.typeface
            isFakeBoldText = false
            textSkewX = 0f
            isUnderlineText = false
            isStrikeThruText = false
        }
    }

    /**
     * Takes view coordinates and removes padding to match cell bounds. It returns the cell
     * containing the point, or else the cell whose center has the smallest |dx|+|dy|. The result
     * is null only when there is no layout or no glyphs.
     */
    fun findItemAt(x: Float, y: Float): VerticalGlyphLayout? {
        val geom = layout ?: return null
        val vx = x - paddingLeft
        val vy = y - paddingTop

        val glyphs = geom.glyphLayouts
        val exact = glyphs.firstOrNull { it.bounds.contains(vx, vy) }
        if (exact != null) return exact

        // Otherwise pick the glyph closest to the point (Manhattan distance)
        return glyphs.minByOrNull { cell ->
            val dx = abs(cell.bounds.centerX() - vx)
            // Vertical center of the cell. Example: center (100,200) and point (110,230) score
            // 10+30=40.
            val dy = abs((cell.bounds.top + cell.bounds.bottom) / 2f - vy)
            dx + dy
        }
    }

    /**
     * Skips invalidate when start, end and color are unchanged, avoiding a redraw.
     */
    fun setHighlight(start: Int, end: Int, color: Int) {
        val current = highlight
        if (current != null && current.first == start && current.second == end && current.third == color) {
            return
        }
        highlight = Triple(start, end, color)
        invalidate()
    }

    /**
     * Returns the bounds of the first and last overlapping glyph in layout order, in content
     * coordinates without padding. onTouchEvent adds padding back before hit-testing.
     */
    fun getSelectionHandles(): Pair<VerticalRect, VerticalRect>? {
        val span = text ?: return null
        val geom = layout ?: return null
        val selStart = Selection.getSelectionStart(span)
        val selEnd = Selection.getSelectionEnd(span)

        // No handles for no selection, a collapsed cursor, or a reversed range.
        if (selStart < 0 || selEnd <= selStart) return null

        // Half-open overlap test. Example: offset 100, cell 104..105 gives local 4..5, and for
        // selection 4..6, 4<6 and 5>4 make it selected.
        val selected = geom.glyphLayouts.filter { cell ->
            cell.startOffset - offset < selEnd && cell.endOffset - offset > selStart
        }

        if (selected.isEmpty()) return null
        return selected.first().bounds to selected.last().bounds
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val span = text ?: return
        val geom = layout ?: return

        val save = canvas.save()
        // Everything below draws in content coordinates, and restoreToCount at the end undoes this
        // translation.
        canvas.translate(paddingLeft.toFloat(), paddingTop.toFloat())

        val hl = highlight

        if (hl != null) {
            // Clamping keeps the range inside the text with end ≥ start, and an empty range draws
            // nothing.
            val safeStart = hl.first.coerceIn(0, span.length)
            val safeEnd = hl.second.coerceIn(safeStart, span.length)
            if (safeStart < safeEnd) {
                val density = resources.displayMetrics.density

                // Used as both corner radii of the highlight box.
                val horizontalInset = density * 12f

                val verticalInset = density * 1.5f

                var left = Float.MAX_VALUE
                var top = Float.MAX_VALUE
                var right = Float.MIN_VALUE
                var bottom = Float.MIN_VALUE
                var found = false

                // Unions every overlapping cell, across columns too, into a single bounding box.
                for (cell in geom.glyphLayouts) {
                    if (cell.endOffset - offset > safeStart && cell.startOffset - offset < safeEnd) {
                        found = true
                        left = min(left, cell.bounds.left)
                        top = min(top, cell.bounds.top)
                        right = max(right, cell.bounds.right)
                        bottom = max(bottom, cell.bounds.bottom)
                    }
                }

                // Draws only if the box stays taller than the two vertical insets that trim its
                // top and bottom.
                if (found && bottom - verticalInset > top + verticalInset) {
                    // Only the color is restored. The fill style stays set on the shared paint.
                    val previousColor = paint.color
                    paint.style = Paint.Style.FILL
                    paint.color = hl.third
                    canvas.drawRoundRect(
                        RectF(
                            left,
                            top + verticalInset,
                            right,
                            bottom - verticalInset
                        ),
                        horizontalInset,
                        horizontalInset,
                        paint
                    )
                    paint.color = previousColor
                }
            }
        }

        // Background runs are built first so that the glyphs drawn later appear on top of them.
        val bgRuns = ArrayList<TextRun>()

        // Merge consecutive glyphs of the same column and background color into one run
        for (item in geom.glyphLayouts) {
            val cell = item
            val rawStart = cell.startOffset
            val rawEnd = cell.endOffset
            val b = cell.bounds
            val localStart = rawStart - offset
            val localEnd = rawEnd - offset
            // Skips cells whose local range falls outside the text, which also keeps getSpans
            // within bounds.
            if (localStart < 0 || localStart >= span.length || localEnd < 1 || localEnd > span.length) {
                continue
            }

            // Precedence is HighlightSpan color, then ColorSpan color, then BackgroundColorSpan,
            // each taking the first span returned.
            val color =
                span.getSpans(localStart, localEnd, HighlightSpan::class.java).firstOrNull()?.color
                    ?: span.getSpans(localStart, localEnd, ColorSpan::class.java).firstOrNull()?.color
                    ?: span.getSpans(
                        localStart,
                        localEnd,
                        BackgroundColorSpan::class.java
                    ).firstOrNull()?.backgroundColor

            // Skips the cell when it has no color or when the alpha byte is zero, which is fully
            // transparent.
            if (color == null || color ushr 24 == 0) continue

            val run = bgRuns.lastOrNull()
            // Extends the last run only when the column and color match and this cell starts
            // exactly at the run's lastOffset. Example: cells 10..11 and 11..12 merge to
            // lastOffset 12, but a next cell at 13..14 starts a new run.
            if (run != null && run.columnIndex == cell.columnIndex && run.color == color && run.lastOffset == rawStart) {
                run.lastOffset = rawEnd
                run.left = min(run.left, b.left)
                run.top = min(run.top, b.top)
                run.right = max(run.right, b.right)
                run.bottom = max(run.bottom, b.bottom)
            } else {
                bgRuns.add(
                    TextRun(
                        cell.columnIndex,
                        color,
                        rawEnd,
                        b.left,
                        b.top,
                        b.right,
                        b.bottom
                    )
                )
            }
        }

        val density = resources.displayMetrics.density
        // Runs are narrowed by 1.5dp per side and extended 3dp up and down, then clamped to 0 and
        // the geometry height.
        val horizontalInset = density * 1.5f
        val verticalInset = density * 3f
        val maxCornerRadius = density * 6f
        val originalColor = paint.color

        for (run in bgRuns) {
            val bgLeft = run.left + horizontalInset
            var bgTop = run.top - verticalInset
            if (bgTop < 0f) bgTop = 0f
            val bgBottom = (run.bottom + verticalInset).coerceAtMost(geom.height)
            val bgRight = run.right - horizontalInset
            val rect = RectF(bgLeft, bgTop, bgRight, bgBottom)
            // Runs narrower than the two horizontal insets invert and are skipped.
            if (rect.width() <= 0f || rect.height() <= 0f) continue
            paint.color = run.color
            // Example: density 2 and a rect of 20×100 give min(12, 10, 50) = 10.
            val cornerRadius = min(maxCornerRadius, min(rect.width() / 2f, rect.height() / 2f))
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)
        }

        paint.color = originalColor

        // Items are drawn in layout order, glyphs and images alike.
        for (item in geom.items) {
            when (item) {
                is VerticalGlyphLayout -> {
                    val cell = item
                    val localStart = cell.startOffset - offset
                    val localEnd = cell.endOffset - offset
                    if (localStart < 0 || localStart >= span.length || localEnd < 1 || localEnd > span.length) {
                        continue
                    }

                    // Starts each glyph from the base text size, color and typeface.
                    resetPaint()

                    // Apply the styles found on the glyph's first character
                    for (style in span.getSpans(
                        localStart,
                        (localStart + 1).coerceAtMost(span.length),
                        Any::class.java
                    )) {
                        // Spans are applied in the order getSpans returns them. A RelativeSizeSpan
                        // multiplies whatever size is current, so an earlier AbsoluteSizeSpan
                        // changes its result.
                        when (style) {
                            is StyleSpan -> when (style.style) {
                                Typeface.BOLD -> paint.isFakeBoldText = true
                                // A negative horizontal skew draws a synthetic italic.
                                Typeface.ITALIC -> paint.textSkewX = -0.25f
                                Typeface.BOLD_ITALIC -> {
                                    paint.isFakeBoldText = true
                                    paint.textSkewX = -0.25f
                                }
                            }

                            is ForegroundColorSpan -> paint.color = style.foregroundColor
                            is URLSpan -> {
                                // After resetPaint, linkColor equals textColor, so links stand out
                                // only by their underline unless another span changes the color.
                                paint.color = paint.linkColor
                                paint.isUnderlineText = true
                            }

                            is UnderlineSpan -> paint.isUnderlineText = true
                            is StrikethroughSpan -> paint.isStrikeThruText = true
                            is AbsoluteSizeSpan -> {
                                var size = style.size.toFloat()
                                // The dip flag means the size is in dp and needs scaling to
                                // pixels.
                                if (style.dip) size *= resources.displayMetrics.density
                                paint.textSize = size
                            }

                            is RelativeSizeSpan -> paint.textSize *= style.sizeChange
                        }
                    }

                    val b = cell.bounds
                    val vertical =
                        PunctuationUtils.toVerticalForm(span.subSequence(localStart, localEnd).toString())
                    val tx = b.centerX()
                    val ty = (b.top + b.bottom) / 2f
                    // Ascent is negative and descent positive, so this centers the glyph box on
                    // ty. Example: ascent -40 and descent 10 give baseline ty+15.
                    val baseline = ty - (paint.descent() + paint.ascent()) / 2f

                    // Rotated glyphs turn 90° about their cell center, and save/restore confines
                    // the rotation to this one draw.
                    if (cell.rotateClockwise) {
                        canvas.save()
                        canvas.rotate(90f, tx, ty)
                        // Centers the text horizontally by subtracting half its measured width.
                        canvas.drawText(vertical, tx - paint.measureText(vertical) / 2f, baseline, paint)
                        canvas.restore()
                    } else {
                        canvas.drawText(vertical, tx - paint.measureText(vertical) / 2f, baseline, paint)
                    }

                    resetPaint()
                }

                is VerticalImageLayout -> {
                    val image = item
                    // Clamped like the highlight, so an out-of-range image looks up an empty or
                    // partial range.
                    val safeStart = (image.startOffset - offset).coerceIn(0, span.length)
                    val safeEnd = (image.endOffset - offset).coerceIn(safeStart, span.length)

                    // Cells with no ImageSpan drawable are skipped.
                    val drawable =
                        span.getSpans(
                            safeStart,
                            safeEnd,
                            ImageSpan::class.java
                        ).firstOrNull()?.drawable ?: continue

                    val b = image.bounds
                    val spanTop = b.top
                    val spanBottom = b.bottom

                    // Falls back to the current bounds, at least 1, so the scale division never
                    // divides by zero.
                    val nativeW = if (drawable.intrinsicWidth > 0) {
                        drawable.intrinsicWidth
                    } else {
                        drawable.bounds.width().coerceAtLeast(1)
                    }

                    val nativeH = if (drawable.intrinsicHeight > 0) {
                        drawable.intrinsicHeight
                    } else {
                        drawable.bounds.height().coerceAtLeast(1)
                    }

                    // Scale the image to fit its cell, keeping the aspect ratio, centered
                    val targetW = b.right - b.left
                    val targetH = spanBottom - spanTop
                    // Example: a 100×50 cell and a 200×200 image give scale 0.25, drawn as 50×50
                    // and centered in the cell.
                    val scale = min(targetW / nativeW.toFloat(), targetH / nativeH.toFloat())
                    val dw = nativeW * scale
                    val dh = nativeH * scale
                    val dx = b.centerX() - dw / 2f
                    val dy = (spanTop + spanBottom) / 2f - dh / 2f

                    // Restores the drawable's own bounds after drawing so this scaling does not
                    // persist on it.
                    val savedBounds = Rect(drawable.bounds)
                    drawable.setBounds(dx.toInt(), dy.toInt(), (dx + dw).toInt(), (dy + dh).toInt())
                    drawable.draw(canvas)
                    drawable.setBounds(savedBounds)
                }
            }
        }

        // Selection is painted last, over the text.
        val selStart = Selection.getSelectionStart(span)
        val selEnd = Selection.getSelectionEnd(span)

        if (selStart >= 0 && selEnd > selStart) {
            val selected = geom.glyphLayouts.filter { glyph ->
                glyph.startOffset - offset < selEnd && glyph.endOffset - offset > selStart
            }

            if (selected.isNotEmpty()) {
                val previousColor = paint.color
                // Example: 0xFF007AFF becomes 0x38007AFF, the same hue with a low alpha.
                paint.color = (selectionColor and 0x00FFFFFF) or (HIGHLIGHT_BG_OPACITY shl 24)

                for (glyph in selected) {
                    canvas.drawRect(
                        glyph.bounds.left,
                        glyph.bounds.top,
                        glyph.bounds.right,
                        glyph.bounds.bottom,
                        paint
                    )
                }

                // Selection handles: top of the first glyph and bottom of the last one
                paint.color = selectionColor
                val radius = resources.displayMetrics.density * HANDLE_RADIUS_DP
                // Dots sit at the top center of the first glyph and the bottom center of the last,
                // the points onTouchEvent hit-tests.
                canvas.drawCircle(selected.first().bounds.centerX(), selected.first().bounds.top, radius, paint)
                canvas.drawCircle(selected.last().bounds.centerX(), selected.last().bounds.bottom, radius, paint)
                paint.color = previousColor
            }
        }

        canvas.restoreToCount(save)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Without text, touches are not consumed and no gesture detection runs.
        val span = text ?: return false
        val currentHandles = getSelectionHandles()

        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                if (currentHandles != null) {
                    // Distances are measured from the dot positions drawn in onDraw, with padding
                    // added back.
                    val hitSlop = resources.displayMetrics.density * HANDLE_HIT_SLOP_DP
                    val (startHandle, endHandle) = currentHandles
                    val distanceToStart = hypot(
                        (event.x - (startHandle.centerX() + paddingLeft)).toDouble(),
                        (event.y - (startHandle.top + paddingTop)).toDouble()
                    ).toFloat()
                    val distanceToEnd = hypot(
                        (event.x - (endHandle.centerX() + paddingLeft)).toDouble(),
                        (event.y - (endHandle.bottom + paddingTop)).toDouble()
                    ).toFloat()

                    // The closer handle within the slop is grabbed; ties go to the start handle
                    draggingStart = distanceToStart <= hitSlop && distanceToStart <= distanceToEnd
                    // Strict < means the start handle wins a tie, so both flags are never set
                    // together.
                    draggingEnd = distanceToEnd <= hitSlop && distanceToEnd < distanceToStart

                    if (draggingStart || draggingEnd) {
                        // Stops the parent from taking over the gesture, for example to scroll,
                        // while a handle is dragged.
                        parent?.requestDisallowInterceptTouchEvent(true)
                    }
                }
            }

            MotionEvent.ACTION_UP -> {
                draggingStart = false
                draggingEnd = false
            }

            MotionEvent.ACTION_MOVE -> {
                if (draggingStart || draggingEnd) {
                    // Consumes the move without change when no glyph cell exists.
                    val item = findItemAt(event.x, event.y) ?: return true
                    val itemStart = item.startOffset - offset
                    val itemEnd = item.endOffset - offset

                    // A missing selection is treated as starting at 0, and the end is forced at
                    // least one past the start.
                    val oldStart = Selection.getSelectionStart(span).takeIf { it >= 0 } ?: 0
                    val oldEnd = Selection.getSelectionEnd(span).coerceAtLeast(oldStart + 1)

                    if (draggingStart) {
                        // Keeps at least one character selected. Example: oldEnd 10 and a drag
                        // onto item 15 give newStart 9.
                        val newStart = min(itemStart, oldEnd - 1)
                        Selection.setSelection(span, newStart, oldEnd)
                    }

                    if (draggingEnd) {
                        // Example: oldStart 5 and a drag onto an item ending at 3 give newEnd 6.
                        val newEnd = if (itemEnd < oldStart + 1) oldStart + 1 else itemEnd
                        Selection.setSelection(span, oldStart, newEnd)
                    }

                    invalidate()
                    // Returns before the gesture detector, so handle drags never reach it.
                    return true
                }
            }

            MotionEvent.ACTION_CANCEL -> {
                draggingStart = false
                draggingEnd = false
            }
        }

        // Down, up, cancel and non-drag moves all reach the detector, and returning true keeps the
        // rest of the gesture coming to this view.
        gestureDetector.onTouchEvent(event)
        return true
    }
}
