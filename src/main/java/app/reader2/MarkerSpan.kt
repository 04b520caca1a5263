package app.reader2

import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance

/**
 * Tag-only span; appearance is never changed, so it can mark ranges without affecting drawing.
 */
class MarkerSpan(val tag: Int) : CharacterStyle(), UpdateAppearance {
    // Marker only; leaves the text appearance unchanged
    override fun updateDrawState(textPaint: TextPaint) {
    }
}
