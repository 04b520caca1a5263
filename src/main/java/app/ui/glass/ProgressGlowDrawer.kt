/*
 * Draws a touch glow beneath a composable's content, and the instance itself can serve as a
 * ContentDrawScope draw function. Each draw reads intensity from animation.offsetAnimatable and
 * the glow center from animation.scaleAnimatable. The animations therefore drive the look, and the
 * drawer keeps no state.
 */
package app.ui.glass

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

class ProgressGlowDrawer(
    private val animation: AnimationController?,
    private val enabled: Boolean,
    private val tint: Color,
    private val darkTheme: Boolean,
) : Function1<ContentDrawScope, Unit> {

    override fun invoke(scope: ContentDrawScope) {
        val intensity = animation?.let { it.offsetAnimatable.value } ?: 0f
        val touch = animation?.let { it.scaleAnimatable.value }

        // The glow is skipped when disabled, when there is no animation, or once intensity is
        // 0.001 or below. The content is still drawn in every case.
        if (enabled && touch != null && intensity > 0.001f) {
            // 光斑中心限制在绘制区域内
            val touchX = touch.x.coerceIn(0f, scope.size.width)
            val touchY = touch.y.coerceIn(0f, scope.size.height)
            val touchPx = Offset(touchX, touchY)
            // The radius is 1.5 times the shorter side, for example 150 px for 200x100, so the
            // gradient reaches past the edges from any clamped center.
            val radius = scope.size.minDimension * 1.5f
            val base = glowBaseColor(tint)

            val brush = Brush.radialGradient(
                colors = if (darkTheme) {
                    listOf(
                        brightenColor(1.3f, 0.58f * intensity, Color.White),
                        brightenColor(1.06f, 0.18f * intensity, base),
                        brightenColor(1.0f, 0f, base),
                    )
                } else {
                    // In the light theme the center is white at 15% of intensity, fading through
                    // the base color at 8% to transparent.
                    listOf(
                        Color.White.copy(alpha = 0.15f * intensity),
                        base.copy(alpha = intensity * 0.08f),
                        base.copy(alpha = 0f),
                    )
                },
                center = touchPx,
                radius = radius,
            )

            // A flat white wash at 8% of intensity goes down first, then the circle. Both are
            // drawn before drawContent, so the content lies on top.
            scope.drawRect(color = Color.White.copy(alpha = intensity * 0.08f))
            scope.drawCircle(brush = brush, radius = radius, center = touchPx)
        }
        scope.drawContent()
    }
}
