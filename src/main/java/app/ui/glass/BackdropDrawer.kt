/*
 * One drawing callback whose mode decides what the untyped receiver must be: a BackdropEffectScope
 * for mode 0, a DrawScope for mode 1, and a GraphicsLayerScope for any other mode. Any other
 * receiver fails the cast. Every mode reads the shared DragAnimationState on each call, so the
 * output follows the press and drag animations as they run.
 */
package app.ui.glass

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import app.effects.BackdropEffectScope
import app.lens.applyLens

internal class BackdropDrawer(
    private val animState: DragAnimationState,
    private val active: Boolean,
    private val mode: Int,
) : Function1<Any, Unit> {
    constructor(
        active: Boolean,
        animState: DragAnimationState,
        mode: Int,
    ) : this(animState, active, mode)

    override fun invoke(receiver: Any) {
        when (mode) {
            0 -> {
                val target = receiver as BackdropEffectScope
                // When inactive the scale is 0, so both lens sizes are 0 and the flag is false;
                // with density 2 and a full press the sizes are 28 and 36.
                val scale = if (active) animState.pressProgress else 0.0f
                applyLens(
                    target,
                    14f * target.density * scale,
                    target.density * 18f * scale,
                    scale > 0.05f,
                    4,
                )
            }
            1 -> {
                val target = receiver as DrawScope
                val fraction = animState.pressProgress
                val shouldFill = active
                // Active and half pressed gives white at 0.04 alpha plus black at 0.015, so the
                // first layer fades out as the second fades in.
                target.drawRect(
                    color = if (shouldFill) Color.White else Color.Black,
                    alpha = (1f - fraction) * if (shouldFill) 0.08f else 0.06f,
                )
                target.drawRect(
                    color = Color.Black,
                    alpha = fraction * 0.03f,
                )
            }
            2 -> {
                val layer = receiver as GraphicsLayerScope
                val scale = if (active) {
                    1f + animState.pressProgress * 0.014f
                } else {
                    1f
                }
                layer.scaleX = scale
                layer.scaleY = scale
            }
            else -> {
                val layer = receiver as GraphicsLayerScope
                layer.scaleX = animState.scale
                layer.scaleY = animState.scale
                if (active) {
                    // Stretches along the drag direction while moving.
                    val overscroll = animState.offsetAnimation.velocity / 50f
                    // Velocity 20 gives overscroll 0.4, and 0.3 clamps to 0.2, so scaleX grows by
                    // 1/0.8 = 1.25 while scaleY shrinks by 0.9. The clamps keep the divisor
                    // between 0.8 and 1.2.
                    layer.scaleX = layer.scaleX / (1f - (0.75f * overscroll).coerceIn(-0.2f, 0.2f))
                    layer.scaleY = (1f - (overscroll * 0.25f).coerceIn(-0.2f, 0.2f)) * layer.scaleY
                }
            }
        }
    }
}
