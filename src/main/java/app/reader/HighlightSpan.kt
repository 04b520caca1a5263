/*
 * Character style that paints the text background from a mutable field, so the colour can change
 * without replacing the span.
 */
package app.reader

import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance

class HighlightSpan : CharacterStyle(), UpdateAppearance {
    var backgroundColor: Int = 0

    override fun updateDrawState(textPaint: TextPaint) {
        textPaint.bgColor = this.backgroundColor
    }
}
