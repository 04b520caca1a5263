/*
 * Gives lines made only of '\n' or '\r' a fixed height of extraHeight, placed entirely below the
 * baseline; other lines keep their font metrics.
 */
package app.book.toc

import android.graphics.Paint
import android.text.style.LineHeightSpan

class ParagraphSpan(private val extraHeight: Int) : LineHeightSpan {
    override fun chooseHeight(
        text: CharSequence,
        start: Int,
        end: Int,
        spanStartV: Int,
        lineHeight: Int,
        fm: Paint.FontMetricsInt
    ) {
        if (start >= end) return
        // Only a line made of line breaks alone gets the fixed height.
        for (i in start until end) {
            val c = text[i]
            if (c != '\n' && c != '\r') return
        }
        // Zero ascent and top, with descent and bottom at extraHeight, make the line exactly
        // extraHeight tall in place of its font height.
        fm.ascent = 0
        fm.top = 0
        fm.bottom = extraHeight
        fm.descent = extraHeight
    }
}
