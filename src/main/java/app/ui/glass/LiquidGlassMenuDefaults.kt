/*
 * Renders a horizontal value slider whose look follows the glass style, tint and animation
 * settings read from composition locals. A remembered DragGestureHandler holds the thumb position,
 * starting from the value clamped to the range. ValueSyncEffect keeps that handler in step with
 * the incoming value and the current drag value. SliderPointerHandler turns pointer input into new
 * values and reports them through the latest callbacks. LiquidGlassMenuContent draws the track and
 * thumb from the handler's state, and snapOffset rounds a raw value to the nearest step inside the
 * range.
 */
package app.ui.glass

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import app.ui.effects.ValueSyncEffect
import app.ui.theme.GlassColors
import app.ui.theme.LocalAnimationsEnabled
import app.ui.theme.LocalDynamicColor
import app.ui.theme.LocalGlassEnabled
import app.ui.theme.LocalGlassIntensity
import app.ui.theme.LocalGlassStyle
import app.ui.theme.LocalMonochromeAccent
import kotlin.math.abs
import kotlin.math.roundToInt

object LiquidGlassMenuDefaults {
    val ThumbWidth: Dp = 40.dp
    val ThumbHeight: Dp = 24.dp
    /**
     * In the liquid glass style the control is 5 + 24 + 5 = 34 dp tall, because this padding is
     * added above and below the thumb.
     */
    val ThumbPadding: Dp = 5.dp
    val TrackHeight: Dp = 6.dp

    @Composable
    fun LiquidGlassMenu(
        value: Float,
        onValueChange: (Float) -> Unit,
        valueRange: ClosedFloatingPointRange<Float>,
        modifier: Modifier = Modifier,
        step: Float,
        height: Dp = 28.dp,
        tint: Color = when {
            // The first local that is true picks the default tint, so the monochrome accent wins
            // over dynamic color, and dynamic color wins over the glass accent.
            LocalMonochromeAccent.current -> y1.v_2.b
            LocalDynamicColor.current -> MaterialTheme.colorScheme.primary
            LocalGlassEnabled.current -> GlassColors.glassAccent
            else -> GlassColors.accent
        },
        backgroundColor: Color = GlassColors.trackColor(),
        enabled: Boolean = false,
        onValueChangeStarted: ((Float) -> Unit)? = null
    ) {
        val minVal = valueRange.start
        val maxVal = valueRange.endInclusive
        // Passed to both the drag handler and the content; it is zero when the range holds a
        // single value.
        val span = maxVal - minVal

        val isLiquidGlass = LocalGlassStyle.current == "liquid_glass"
        val glassEnabled = LocalGlassEnabled.current
        val glassIntensity = LocalGlassIntensity.current
        val animationsEnabled = LocalAnimationsEnabled.current
        val backdrop = LocalBackdrop.current
        val isLtr = LocalLayoutDirection.current == LayoutDirection.Ltr
        val density = LocalDensity.current

        val scope = rememberCoroutineScope()
        // These state holders let the long-lived pointer handler read the newest value and
        // callbacks without restarting gesture detection on every recomposition.
        val currentValue = rememberUpdatedState(value)
        val currentOnValueChange = rememberUpdatedState(onValueChange)
        val currentOnValueChangeStarted = rememberUpdatedState(onValueChangeStarted)
        // Value of an ongoing drag, null while the slider is idle.
        val dragValue = remember { mutableStateOf<Float?>(null) }

        // Rebuilt only when the scope, the animation flag or a bound changes; later value changes
        // reach it through the sync effect. The last argument scales with the span, for example
        // 0.01 for a span of 100, and never drops below 0.0001.
        val dragState = remember(scope, animationsEnabled, minVal, maxVal) {
            DragGestureHandler(
                scope,
                value.coerceIn(minVal, maxVal),
                valueRange,
                animationsEnabled,
                1.5f,
                (abs(span) * 0.0001f).coerceAtLeast(0.0001f)
            )
        }

        // Restarts whenever the external value, the handler or the drag value changes, so the
        // handler is re-synced after each of these changes.
        LaunchedEffect(
            value,
            dragState,
            dragValue.value,
            block = ValueSyncEffect(value, valueRange, dragState, dragValue, null)
        )

        val semanticsModifier = Modifier.semantics(
            mergeDescendants = false,
            properties = SliderSemantics(value, valueRange, step, dragState, dragValue, currentOnValueChange)
        )
        // The liquid glass style makes room for the thumb plus its padding above and below.
        val sizedModifier = modifier
            .fillMaxWidth(1.0f)
            .height(if (isLiquidGlass) ThumbPadding * 2 + ThumbHeight else height)
            .then(semanticsModifier)

        // The pointer input keys restart gesture detection when the bounds, step, direction or
        // handler change; callbacks and the current value arrive through state, so they are not
        // keys.
        BoxWithConstraints(
            modifier = sizedModifier.pointerInput(
                minVal,
                maxVal,
                step,
                isLtr,
                dragState,
                block = SliderPointerHandler(
                    span,
                    dragState,
                    isLtr,
                    valueRange,
                    step,
                    currentOnValueChangeStarted,
                    currentValue,
                    dragValue,
                    currentOnValueChange
                )
            ),
            contentAlignment = r1.b_2.k
        ) {
            LiquidGlassMenuContent(
                dragState,
                valueRange,
                isLtr,
                isLiquidGlass,
                height,
                backgroundColor,
                tint,
                backdrop,
                density,
                glassEnabled,
                enabled,
                animationsEnabled,
                glassIntensity,
                span
            )
        }
    }

    /**
     * A step of zero or less means continuous values, so the value is only clamped. With range
     * 0..1 and step 0.25, 0.6 gives 2.4 steps, which rounds to 2, giving 0.5. With step 0.4, 1.0
     * gives 2.5 steps, which rounds up to 3, giving 1.2, and the final clamp brings it back to 1.
     */
    fun snapOffset(current: Float, range: ClosedFloatingPointRange<Float>, step: Float): Float {
        val safeMax = range.endInclusive
        val l = range.start
        return if (step <= 0.0f) {
            current.coerceIn(l, safeMax)
        } else {
            val newVal = (current - l) / step
            val roundedOff = newVal.roundToInt() * step + l
            // Rounds to four decimal places to drop float noise from the step arithmetic.
            (roundedOff * 10000.0f).roundToInt().toFloat().div(10000.0f).coerceIn(l, safeMax)
        }
    }
}
