/*
 * Marks a text range with a color held in the span; implementing UpdateAppearance flags it as
 * changing appearance only, not text metrics.
 */
package app.reader2

import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance

class TextColorSpan(val color: Int) : CharacterStyle(), UpdateAppearance {
    override fun updateDrawState(textPaint: TextPaint) {
        // no-op: the span leaves the paint unchanged
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
