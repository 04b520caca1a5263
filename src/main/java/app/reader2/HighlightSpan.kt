/*
 * A character span holding a changeable alpha, from which it builds an amber ARGB color.
 */
package app.reader2

import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance

class HighlightSpan(var alpha: Int) : CharacterStyle(), UpdateAppearance {
  // Amber highlight color carrying the alpha clamped to 0..255.
  val color: Int
    get() {
      // Alpha 300 clamps to 255 and gives 0xFFFFE082, while alpha -5 clamps to 0 and gives
      // 0x00FFE082.
      val clampedAlpha = alpha.coerceIn(0, 255)
      val r = 0xff
      val g = 0xe0
      val b = 0x82
      return (clampedAlpha shl 24) or (r shl 16) or (g shl 8) or b
    }

  override fun updateDrawState(textPaint: TextPaint) {
  }
}
