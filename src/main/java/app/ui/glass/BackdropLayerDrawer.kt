/*
 * Paints a backdrop layer as a solid background followed by either a tint or a fallback gradient.
 * A tint is drawn first in Hue blend mode and then again at 0.75 alpha. With no tint, a fallback
 * whose alpha is 0 adds nothing more.
 */
package app.ui.glass

import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import app.tts.buildColorGradient

internal class BackdropLayerDrawer(
    private val backgroundColor: Color,
    private val tintColor: Color?,
    private val fallbackColor: Color,
) : Function1<DrawScope, Unit> {
    override fun invoke(drawScope: DrawScope) {
        drawScope.drawRect(color = backgroundColor)
        tintColor?.let {
            drawScope.drawRect(color = it, blendMode = BlendMode.Hue)
            drawScope.drawRect(color = it.copy(alpha = 0.75f))
        } ?: run {
            if (fallbackColor.alpha > 0.0f) {
                // Alpha 0.5 gives stops of 0.64 and 0.36; alpha 0.9 gives 1.152, capped to 1.0,
                // and 0.648.
                val intensity = (fallbackColor.alpha * 1.28f).coerceAtMost(1.0f)
                drawScope.drawRect(
                    brush = buildColorGradient(
                        listOf(
                            fallbackColor.copy(alpha = intensity),
                            fallbackColor.copy(alpha = fallbackColor.alpha * 0.72f),
                        ),
                    ),
                )
            }
        }
    }
}
