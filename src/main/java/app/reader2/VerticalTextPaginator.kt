/*
 * Walks the text once and places each code point, sideways run or image into the current column,
 * counting columns from the page's right edge and y from its top. When a column would overflow it
 * moves on, and when a page's columns run out it closes a slice. The local functions share the
 * running state: the items of the page being built, its start offset, the column index, y, and
 * where the column's items begin. Every slice starts at the offset where the one before it ended,
 * so the slices cover the text without gaps. Empty text yields one slice from 0 to 0 with no
 * items.
 */
package app.reader2

import android.text.Spanned
import android.text.TextPaint
import android.text.style.ImageSpan
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

/**
 * Splits a chapter into pages of vertical text, columns running top to bottom and from right to
 * left. Ideographs and punctuation stand upright one per cell; runs of Latin, Greek, Cyrillic,
 * digits and symbols are turned clockwise as one glyph; a line break starts a new column; an image
 * takes as many whole columns as its scaled width. Closing punctuation may hang below a full
 * column, and opening punctuation never ends one.
 */
object VerticalTextPaginator {

    fun paginate(
        text: CharSequence,
        paint: TextPaint,
        width: Int,
        height: Int,
        lineSpacingMultiplier: Float,
    ): List<VerticalPageSlice> {
        // Both sides are clamped to at least 1 px, so the divisions below never see zero.
        val pageWidth = width.coerceAtLeast(1).toFloat()
        val pageHeight = height.coerceAtLeast(1).toFloat()
        // A column is one line of text, and at least the em square of an upright ideograph.
        val columnWidth = (maxOf(paint.fontSpacing, paint.textSize) * lineSpacingMultiplier).coerceAtLeast(1f)
        // letterSpacing is in ems, so it adds that fraction of the text size; 20 px text with 0.1
        // gives 22 px cells.
        val cellHeight = (paint.textSize * (1f + paint.letterSpacing)).coerceAtLeast(1f)
        // For example, 1080 px at 60 px per column gives 18 columns; a page narrower than one
        // column still gets one.
        val columnsPerPage = max(1, (pageWidth / columnWidth).toInt())

        val slices = ArrayList<VerticalPageSlice>()
        var items = ArrayList<LayoutItem>()
        var pageStart = 0
        var column = 0
        var y = 0f
        // Index in items where the current column starts.
        var columnFirstItem = 0

        // The slice takes the items gathered so far, and the next page begins at [end], the first
        // offset not placed on this page.
        fun closePage(end: Int) {
            slices.add(VerticalPageSlice(pageStart, end, VerticalPageGeometry(items, pageWidth, pageHeight)))
            items = ArrayList()
            pageStart = end
            column = 0
            y = 0f
            columnFirstItem = 0
        }

        /** Moves to the next column; a full page is closed at [nextOffset]. */
        fun nextColumn(nextOffset: Int) {
            column++
            y = 0f
            columnFirstItem = items.size
            if (column >= columnsPerPage) closePage(nextOffset)
        }

        // Column 0 ends at the page's right edge; with a 1080 px page and 60 px columns, column 2
        // ends at 960.
        fun columnRight(index: Int): Float = pageWidth - index * columnWidth

        var i = 0
        while (i < text.length) {
            val c = text[i]
            if (c == '\r') {
                i++
                continue
            }
            if (c == '\n') {
                // Line breaks at the top of a page are skipped, as the page view skips them.
                if (items.isEmpty() && column == 0) {
                    i++
                    continue
                }
                nextColumn(i + 1)
                i++
                continue
            }
            // U+FFFC is only an image when the text is Spanned and carries an ImageSpan there;
            // otherwise it is laid out as a glyph.
            val image = if (c == '\uFFFC' && text is Spanned) text.getSpans(i, i + 1, ImageSpan::class.java).firstOrNull() else null
            if (image != null) {
                val drawable = image.drawable
                // The larger of intrinsic size and bounds is used, so a drawable reporting -1
                // still gets a size of at least 1.
                val naturalW = max(drawable.intrinsicWidth, drawable.bounds.width()).coerceAtLeast(1).toFloat()
                val naturalH = max(drawable.intrinsicHeight, drawable.bounds.height()).coerceAtLeast(1).toFloat()
                // The image is scaled to fit the whole page, up or down: 400×600 on a 1080×1800
                // page gives min(2.7, 3) = 2.7, so it is 1080 px wide.
                val scale = min(pageWidth / naturalW, pageHeight / naturalH)
                val drawW = naturalW * scale
                // Clamping to the page's column count lets every image fit on one page.
                val columnsNeeded = ceil(drawW / columnWidth).toInt().coerceIn(1, columnsPerPage)
                if (items.size > columnFirstItem) nextColumn(i)
                // An image that does not fit in the columns left is moved to a new page starting
                // at its own offset.
                if (column + columnsNeeded > columnsPerPage && items.isNotEmpty()) closePage(i)
                val right = columnRight(column)
                val span = columnsNeeded * columnWidth
                // The image is centred across the columns it takes; with two 60 px columns and an
                // 80 px image, it sits 20 px in from each side.
                val left = right - span + (span - min(drawW, span)) / 2f
                items.add(VerticalImageLayout(i, i + 1, VerticalRect(left, 0f, left + min(drawW, span), naturalH * scale)))
                // Together with the nextColumn call below, this skips every column the image
                // covers; the page closes if they fill it.
                column += columnsNeeded - 1
                nextColumn(i + 1)
                i++
                continue
            }

            // A whole code point is taken, so a surrogate pair stays in one cell.
            var end = i + Character.charCount(Character.codePointAt(text, i))
            var rotate = false
            var glyphHeight = cellHeight
            if (PunctuationUtils.isDigitOrSymbolCluster(text.substring(i, end))) {
                // A run of Latin letters, digits and symbols is one sideways glyph, cut where the
                // column would overflow.
                while (end < text.length && text[end] != '\n' && text[end] != ' ' &&
                    PunctuationUtils.isDigitOrSymbolCluster(text.substring(end, end + 1)) &&
                    y + paint.measureText(text, i, end + 1) <= pageHeight
                ) {
                    end++
                }
                rotate = true
                // A sideways run's length down the column is its measured advance.
                glyphHeight = paint.measureText(text, i, end)
            } else if (c == ' ') {
                glyphHeight = paint.measureText(" ").coerceAtLeast(1f)
            }

            // A glyph that overflows an empty column stays there, so a column is never left
            // without an item.
            if (y + glyphHeight > pageHeight && items.size > columnFirstItem) {
                val hangs = c in PunctuationUtils.closingPunctuation && y < pageHeight
                if (!hangs) {
                    // Opening punctuation does not end a column: it moves down with the glyph
                    // that follows it.
                    val last = items.lastOrNull() as? VerticalGlyphLayout
                    // This needs at least one item before the opener, so moving it cannot repeat
                    // the same overflow forever.
                    if (last != null && items.size - columnFirstItem > 1 && !last.rotateClockwise &&
                        text[last.startOffset] in PunctuationUtils.openingPunctuation
                    ) {
                        items.removeAt(items.size - 1)
                        nextColumn(last.startOffset)
                        // Rewinding to the opener lays it out again at the top of the new column,
                        // followed by the glyph that overflowed.
                        i = last.startOffset
                        continue
                    }
                    nextColumn(i)
                }
            }

            val right = columnRight(column)
            items.add(VerticalGlyphLayout(i, end, VerticalRect(right - columnWidth, y, right, y + glyphHeight), column, rotate))
            y += glyphHeight
            i = end
        }
        if (items.isEmpty() && slices.isNotEmpty()) {
            // Only line breaks are left: they end the last page instead of making an empty one.
            val last = slices.removeAt(slices.size - 1)
            slices.add(VerticalPageSlice(last.startOffset, text.length, last.geometry))
        } else {
            // An empty text also reaches this branch and gets a single empty slice.
            closePage(text.length)
        }
        return slices
    }
}
