package app.theme

import androidx.core.graphics.ColorUtils

object HighlightColors {
    /** Read-aloud highlight colour that stands out on a page of [background]. */
    fun forBackground(background: Int): Int =
        if (ColorUtils.calculateLuminance(background or 0xFF000000.toInt()) < 0.4) 0xFFFFB74D.toInt() else 0xFFFF7043.toInt()
}
