/*
 * Adds extraHeight pixels of descent to lines made only of newline characters, so blank lines get
 * taller; lines containing anything else are left unchanged.
 */
package app.book.toc

import android.graphics.Paint
import android.text.style.LineHeightSpan

class ExtraDescentSpan(private val extraHeight: Int) : LineHeightSpan {
    override fun chooseHeight(
        text: CharSequence,
        start: Int,
        end: Int,
        spanStartV: Int,
        lineHeight: Int,
        fm: Paint.FontMetricsInt
    ) {
        if (start >= end) return
        // Only lines made of '\n' alone get the extra descent.
        for (i in start until end) {
            if (text[i] != '\n') return
        }
        val oldHeight = fm.descent - fm.ascent
        if (oldHeight <= 0) return
        // The ratio cancels, so delta is extraHeight truncated; e.g. 12 * 40 / 40 gives 12, and a
        // negative extraHeight adds nothing.
        val delta = (extraHeight.toFloat() * oldHeight / oldHeight.coerceAtLeast(1)).toInt()
        fm.descent += delta.coerceAtLeast(0)
    }
}
