/*
 * Implements a single (Any?) -> Any? function whose body is chosen by variant. The bodies cover
 * layer translation, blur and overscroll stretch on a GraphicsLayerScope, system-bar setup, a
 * gated callback, an orientation change and semantics setup. Each branch casts target and arg to
 * its own types, so a mismatched construction throws ClassCastException when invoked.
 */
package app.ui

import android.app.Activity
import android.graphics.RenderEffect
import android.graphics.Shader
import android.os.Build
import android.view.View
import androidx.compose.runtime.FloatState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.asComposeRenderEffect
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import app.ui.glass.AnimationController
import app.effect.SystemBarsRestorer
import app.effect.computeOverscrollStretch
import app.reader.OrientationLockAction
import app.reader.ReaderActionCallback
import com.alrevio.lumibooks.MainActivity

// Several lambdas merged into one class; [variant] selects the body
class EffectLambda(
    val target: Any?,
    val enabled: Boolean,
    val variant: Int
) : (Any?) -> Any? {

    /**
     * Builds the same three fields with enabled passed first, so callers can use either argument
     * order.
     */
    constructor(enabled: Boolean, target: Any?, variant: Int) : this(target, enabled, variant)

    override fun invoke(arg: Any?): Any? {
        when (variant) {
            0 -> {
                val state = target as State<*>
                val scope = arg as GraphicsLayerScope
                // When enabled, the layer stays at 0. Otherwise the state's Number is converted,
                // so a state holding 12 gives translationX 12f.
                scope.translationX = if (enabled) 0.0f else (state.value as Number).toFloat()
            }
            1 -> {
                val view = target as View
                // A context that is not itself an Activity yields null here and falls through to
                // the return at the end of this branch.
                val activity = view.context as? Activity
                if (activity != null) {
                    val window = activity.window
                    if (window != null) {
                        val controller = z5.h_2(window, view)
                        val impl = controller.i as e6.s_2
                        impl.w()
                        impl.H(2)
                        return SystemBarsRestorer(window, controller, enabled)
                    }
                }
                return c5.w_2(2)
            }
            2 -> {
                val controller = target as AnimationController
                val scope = arg as GraphicsLayerScope
                // scope.density * 4 turns 4 dp into pixels, for example 11px at density 2.75.
                // enabled is forwarded unchanged.
                val stretch = computeOverscrollStretch(
                    scope.size.width,
                    scope.size.height,
                    (controller.stretchAmount.d() as Number).toFloat(),
                    x1.a_2.f((controller.dragOffset.d() as x1.a_2).a, controller.restOffset),
                    scope.density * 4,
                    enabled
                )
                // Damp the stretch before applying it to the layer
                val translationX = stretch.translationX * 0.55f
                // With the 0.55 factor, a computed translation of 20px lands on the layer as 11px.
                val translationY = stretch.translationY * 0.55f
                val scaleX = h3.n_2.a(stretch.scaleX, 1.0f, 0.55f, 1.0f)
                val scaleY = h3.n_2.a(stretch.scaleY, 1.0f, 0.55f, 1.0f)
                scope.translationX = translationX
                scope.translationY = translationY
                scope.scaleX = scaleX
                scope.scaleY = scaleY
                // Clipping is off so the shifted or scaled content can draw past the layer bounds.
                scope.clip = false
            }
            3 -> {
                val onAction = target as Function0<*>
                if (enabled) {
                    onAction()
                }
                // Returns Unit whether or not onAction ran, and the callback fires only when
                // enabled.
                return Unit
            }
            4 -> {
                val blurProgress = target as FloatState
                val scope = arg as GraphicsLayerScope
                // Blur applies only while not enabled, above 0.01 progress and on API 31+, where
                // RenderEffect exists. Otherwise renderEffect is set to null, which also clears a
                // blur left from an earlier frame.
                val renderEffect = if (!enabled && blurProgress.floatValue > 0.01f && Build.VERSION.SDK_INT >= 31) {
                    // The radius scales linearly, so progress 0.5 gives a 10px blur on both axes.
                    val radiusX = blurProgress.floatValue * 20.0f
                    val radiusY = blurProgress.floatValue * 20.0f
                    RenderEffect.createBlurEffect(radiusX, radiusY, Shader.TileMode.CLAMP).asComposeRenderEffect()
                } else {
                    null
                }
                scope.renderEffect = renderEffect
            }
            5 -> {
                val activity = target as MainActivity?
                return if (activity != null && enabled) {
                    // The previous requested orientation is read before it is overwritten and is
                    // handed to OrientationLockAction.
                    val requestedOrientation = activity.requestedOrientation
                    activity.requestedOrientation = 1
                    OrientationLockAction(activity, requestedOrientation)
                } else {
                    // A null activity or a false enabled flag leaves the orientation alone and
                    // still returns an object.
                    ReaderActionCallback(1)
                }
            }
            else -> {
                // This branch covers every variant other than 0 through 5 and reads target as the
                // description text.
                val description = target as String
                val receiver = arg as SemanticsPropertyReceiver
                z2.x_2.c(receiver, description)
                z2.x_2.g(receiver, enabled)
            }
        }
        return Unit
    }
}
