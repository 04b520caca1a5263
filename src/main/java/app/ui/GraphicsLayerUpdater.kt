/*
 * Applies one of a fixed set of effects chosen by kind, with coefficient as the only number and p1
 * as the target. The graphics-layer kinds write alpha, scale, translation or blur into the
 * GraphicsLayerScope passed as p1 and return Unit. Kinds 14 and 18 ignore p1 and return a
 * horizontal IntOffset. Kind 19 onward take a ReaderThemeSettings and return a copy in which one
 * component is replaced by coefficient. No state changes between calls, and a p1 of the wrong type
 * for the kind fails at its cast with a ClassCastException.
 */
package app.ui

import android.graphics.RenderEffect
import android.graphics.Shader
import android.os.Build
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.asComposeRenderEffect
import androidx.compose.ui.unit.IntOffset
import com.alrevio.lumibooks.domain.model.ReaderThemeSettings
import kotlin.math.roundToInt

/** One-argument callbacks driven by a single float; [kind] selects which one runs. */
class GraphicsLayerUpdater(
    val coefficient: Float,
    val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        // Any kind outside 0 to 26, negatives included, falls to the last branch and treats p1 as
        // ReaderThemeSettings.
        when (kind) {
            0 -> {
                val animation = coefficient
                val layer = p1 as GraphicsLayerScope
                // Alpha is written unclamped, so a coefficient outside 0 to 1 reaches the layer as
                // it is.
                layer.alpha = animation
            }
            1 -> {
                val progress = coefficient
                val layer = p1 as GraphicsLayerScope
                // Alpha is clamped to 0..1 but the scale below is not, so an overshoot such as 1.1
                // gives alpha 1 and scale 1.016.
                layer.alpha = progress.coerceIn(0f, 1f)
                // Maps progress 0 to 0.84, 0.5 to 0.92 and 1 to full size 1.0; a negative progress
                // shrinks the layer below 0.84.
                val scale = 0.84f + progress * 0.16f
                layer.scaleX = scale
                layer.scaleY = scale
            }
            2 -> {
                val animation = coefficient
                val layer = p1 as GraphicsLayerScope
                layer.alpha = animation
            }
            3 -> {
                val scale = coefficient
                val layer = p1 as GraphicsLayerScope
                layer.scaleX = scale
                layer.scaleY = scale
                layer.transformOrigin = TransformOrigin(0.5f, 0.5f)
            }
            4 -> {
                val progress = coefficient
                val layer = p1 as GraphicsLayerScope
                layer.alpha = progress.coerceIn(0f, 1f)
                val scale = 0.84f + progress * 0.16f
                layer.scaleX = scale
                layer.scaleY = scale
            }
            5 -> {
                val radius = coefficient
                val layer = p1 as GraphicsLayerScope
                // A blur is built only when the radius exceeds 0.01 and the device runs API 31 or
                // newer, where RenderEffect.createBlurEffect exists; the same radius is used on
                // both axes, and CLAMP extends the edge pixels for samples outside the bounds.
                layer.renderEffect = if (radius > 0.01f && Build.VERSION.SDK_INT >= 31) {
                    RenderEffect.createBlurEffect(radius, radius, Shader.TileMode.CLAMP)
                        .asComposeRenderEffect()
                } else {
                    // Writing null removes any blur set by an earlier call, so a radius that falls
                    // to 0, or an older device, shows the content sharp.
                    null
                }
            }
            6 -> {
                val progress = coefficient
                val layer = p1 as GraphicsLayerScope
                // Progress is used directly as scale, so 0 collapses the layer and 1 is full size;
                // alpha is left untouched.
                layer.scaleX = progress
                layer.scaleY = progress
            }
            7 -> {
                val animation = coefficient
                val layer = p1 as GraphicsLayerScope
                layer.alpha = animation
            }
            8 -> {
                val progress = coefficient
                val layer = p1 as GraphicsLayerScope
                layer.scaleX = progress
                layer.scaleY = progress
            }
            9 -> {
                val radius = coefficient
                val layer = p1 as GraphicsLayerScope
                layer.renderEffect = if (radius > 0.01f && Build.VERSION.SDK_INT >= 31) {
                    RenderEffect.createBlurEffect(radius, radius, Shader.TileMode.CLAMP)
                        .asComposeRenderEffect()
                } else {
                    null
                }
            }
            10 -> {
                val progress = coefficient
                val layer = p1 as GraphicsLayerScope
                layer.alpha = progress.coerceIn(0f, 1f)
                val scale = 0.84f + progress * 0.16f
                layer.scaleX = scale
                layer.scaleY = scale
            }
            11 -> {
                val progress = coefficient
                val layer = p1 as GraphicsLayerScope
                layer.alpha = progress.coerceIn(0f, 1f)
                val scale = 0.84f + progress * 0.16f
                layer.scaleX = scale
                layer.scaleY = scale
            }
            12 -> {
                val progress = coefficient
                val layer = p1 as GraphicsLayerScope
                layer.scaleX = progress
                layer.scaleY = progress
            }
            13 -> {
                val progress = coefficient
                // This branch works on an m8.e_2 scope rather than a graphics layer, and it passes
                // that scope to o8.a_2.a before anything else.
                val scope = p1 as m8.e_2
                o8.a_2.a(scope)
                // The nd.b_2.j call runs only while progress is below 1, with scope.h times (1 −
                // progress) times 6; for progress 0.5 that is 3 × scope.h.
                if (progress < 1f) {
                    nd.b_2.j(scope, scope.h * ((1f - progress) * 6))
                }
                // radius and spread are fixed multiples of scope.h, 16 and 28, and do not depend
                // on progress.
                val radius = 16f * scope.h
                val spread = scope.h * 28
                xa.a_2.y(scope, radius, spread, false, 12)
            }
            // Rounds to the nearest integer, so 2.6 becomes an x offset of 3, whereas kind 18
            // truncates toward zero and gives 2; y is 0 in both.
            14 -> return IntOffset(coefficient.roundToInt(), 0)
            15 -> {
                val scope = p1 as m8.e_2
                // Makes the same nd.b_2.j call as kind 13, with the scope.h multiple taken
                // directly from coefficient.
                nd.b_2.j(scope, scope.h * coefficient)
            }
            16 -> {
                val progress = coefficient
                val layer = p1 as GraphicsLayerScope
                // Alpha is unclamped here, and the scale range is narrower than in kinds 1, 4, 10
                // and 11: progress 0 gives 0.96 and 1 gives 1.0.
                layer.alpha = progress
                val scale = 0.96f + progress * 0.04f
                layer.scaleX = scale
                layer.scaleY = scale
            }
            17 -> {
                val pixels = coefficient
                val layer = p1 as GraphicsLayerScope
                // Moves the layer sideways by coefficient pixels, to the right for positive
                // values.
                layer.translationX = pixels
            }
            18 -> return IntOffset(coefficient.toInt(), 0)
            // Kinds 19 to 26 and the fallback return a new ReaderThemeSettings equal to p1 except
            // for one component, which becomes coefficient: kind 19 replaces the 10th, 20 the 6th,
            // 21 the 9th, 22 the 14th, 23 the 13th, 24 the 12th, 25 the 16th, 26 the 15th and the
            // fallback the 17th.
            19 -> return (p1 as ReaderThemeSettings).run {
                copy(
                    component1(), component2(), component3(), component4(), component5(), component6(),
                    component7(), component8(), component9(), coefficient, component11(), component12(),
                    component13(), component14(), component15(), component16(), component17(),
                )
            }
            20 -> return (p1 as ReaderThemeSettings).run {
                copy(
                    component1(), component2(), component3(), component4(), component5(), coefficient,
                    component7(), component8(), component9(), component10(), component11(), component12(),
                    component13(), component14(), component15(), component16(), component17(),
                )
            }
            21 -> return (p1 as ReaderThemeSettings).run {
                copy(
                    component1(), component2(), component3(), component4(), component5(), component6(),
                    component7(), component8(), coefficient, component10(), component11(), component12(),
                    component13(), component14(), component15(), component16(), component17(),
                )
            }
            22 -> return (p1 as ReaderThemeSettings).run {
                copy(
                    component1(), component2(), component3(), component4(), component5(), component6(),
                    component7(), component8(), component9(), component10(), component11(), component12(),
                    component13(), coefficient, component15(), component16(), component17(),
                )
            }
            23 -> return (p1 as ReaderThemeSettings).run {
                copy(
                    component1(), component2(), component3(), component4(), component5(), component6(),
                    component7(), component8(), component9(), component10(), component11(), component12(),
                    coefficient, component14(), component15(), component16(), component17(),
                )
            }
            24 -> return (p1 as ReaderThemeSettings).run {
                copy(
                    component1(), component2(), component3(), component4(), component5(), component6(),
                    component7(), component8(), component9(), component10(), component11(), coefficient,
                    component13(), component14(), component15(), component16(), component17(),
                )
            }
            25 -> return (p1 as ReaderThemeSettings).run {
                copy(
                    component1(), component2(), component3(), component4(), component5(), component6(),
                    component7(), component8(), component9(), component10(), component11(), component12(),
                    component13(), component14(), component15(), coefficient, component17(),
                )
            }
            26 -> return (p1 as ReaderThemeSettings).run {
                copy(
                    component1(), component2(), component3(), component4(), component5(), component6(),
                    component7(), component8(), component9(), component10(), component11(), component12(),
                    component13(), component14(), coefficient, component16(), component17(),
                )
            }
            else -> return (p1 as ReaderThemeSettings).run {
                copy(
                    component1(), component2(), component3(), component4(), component5(), component6(),
                    component7(), component8(), component9(), component10(), component11(), component12(),
                    component13(), component14(), component15(), component16(), coefficient,
                )
            }
        }
        // Only the layer and scope branches reach this line; kinds 14, 18 and 19 onward have
        // already returned their value.
        return Unit
    }
}
