package app.reader2

import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance

/**
 * Keeps a color value but leaves the paint unchanged when drawn.
 */
class ColorSpan(val color: Int) : CharacterStyle(), UpdateAppearance {
    override fun updateDrawState(textPaint: TextPaint) {
        // no-op: the span leaves the paint unchanged
    }
}
