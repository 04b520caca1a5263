/*
 * Applies blur and lens effects to a backdrop, scaled by the press progress while active. Both
 * modes blur the same way and differ only in lens sizes: 5dp and 10dp versus 10dp and 14dp, times
 * the ease.
 */
package app.ui.glass

import app.blur.applyBlur
import app.effects.BackdropEffectScope
import app.lens.applyLens

internal class EdgeBlurDrawer(
    private val progress: Float,
    private val fraction: Float,
    private val mode: Int,
    private val active: Boolean,
) : Function1<BackdropEffectScope, Unit> {
    override fun invoke(scope: BackdropEffectScope) {
        when (mode) {
            0 -> {
                val ease = if (!active) 0.0f else progress
                val blurPx = 8f * scope.density
                // The 8dp blur shrinks with both ease and fraction: density 2, fraction 0.5 and
                // ease 0.25 give 16 × 0.5 × 0.75 = 6. At ease 1 or fraction 1 it is 0 and the blur
                // is skipped.
                val remainingBlur = (1f - ease) * ((1f - fraction) * blurPx)
                if (remainingBlur > 0f) {
                    applyBlur(scope, remainingBlur)
                }
                applyLens(scope, 5f * scope.density * ease, scope.density * 10f * ease, ease > 0.05f, 4)
            }
            else -> {
                val ease = if (!active) 0.0f else progress
                val blurPx = 8f * scope.density
                val remainingBlur = (1f - ease) * ((1f - fraction) * blurPx)
                if (remainingBlur > 0f) {
                    applyBlur(scope, remainingBlur)
                }
                applyLens(scope, 10f * scope.density * ease, scope.density * 14f * ease, ease > 0.05f, 4)
            }
        }
    }
}
