/*
 * Back-gesture handling for the backdrop. animateBackdropFraction keeps one Animatable fraction
 * that predictive back events drive. It resets that fraction through AnimatedToggleLambda when
 * active or LocalBackdropEnabled changes, and it calls onBack after a committed gesture. The two
 * remember wrappers only supply the progress mapping, either raw or eased.
 */
package app.ui.glass

import androidx.activity.BackEventCompat
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.activity.compose.PredictiveBackHandler
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalLifecycleOwner
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

/**
 * Read by animateBackdropFraction to choose predictive back over a plain BackHandler; it defaults
 * to true.
 */
val LocalBackdropEnabled: ProvidableCompositionLocal<Boolean> =
    staticCompositionLocalOf { true }

val easeInOutCurve: CubicBezierEasing = CubicBezierEasing(0.1f, 0.1f, 0.0f, 1.0f)

@Composable
fun ConditionalBackHandler(
    enabled: Boolean,
    onBack: () -> Unit,
) {
    // While not enabled, back presses are routed to onBack.
    if (!enabled) {
        BackHandler(onBack = onBack)
    }
}

@Composable
internal fun rememberBackdropFraction(
    active: Boolean,
    onBack: () -> Unit,
): Float {
    // Remembered so the mapping keeps one identity, which lets the predictive back callback keyed
    // on it survive recomposition.
    val key = remember {
        { fraction: Float -> fraction }
    }
    return animateBackdropFraction(active, key, onBack)
}

@Composable
internal fun rememberEasedBackdropFraction(
    expanded: Boolean = true,
    onBack: () -> Unit,
): Float {
    val key = remember {
        easeInOutCurve::transform
    }
    return animateBackdropFraction(expanded, key, onBack)
}

@Composable
internal fun LifecycleBackdrop(
    enabled: Boolean,
    collapseOnClose: Boolean,
    content: @Composable () -> Unit,
) {
    if (enabled) {
        content()
        return
    }

    // Gives the content its own back dispatcher, fed from the outer one.
    val lifecycleOwner = LocalLifecycleOwner.current
    val lifecycleHolder = remember(lifecycleOwner) {
        LifecycleHolder(lifecycleOwner.lifecycle)
    }
    val dispatchBack = remember(lifecycleHolder) {
        {
            lifecycleHolder.onBackPressedDispatcher.onBackPressed()
        }
    }

    // Forwards system back into the inner dispatcher only when collapseOnClose is set; otherwise
    // callbacks registered inside content are not reached through it.
    BackHandler(enabled = collapseOnClose, onBack = dispatchBack)

    CompositionLocalProvider(LocalOnBackPressedDispatcherOwner provides lifecycleHolder) {
        content()
    }
}

@Composable
fun animateBackdropFraction(
    active: Boolean,
    target: (Float) -> Float,
    onBack: () -> Unit,
): Float {
    val interactive = LocalBackdropEnabled.current
    val currentOnBack = rememberUpdatedState(onBack)
    val fraction = remember { Animatable(0.0f, 0.01f) }

    // Keyed on the remembered toggle, so the reset reruns only when active or interactive changes.
    LaunchedEffect(
        active,
        interactive,
        remember(active, interactive, fraction) {
            AnimatedToggleLambda(active, interactive, fraction)
        },
    )
    if (active && interactive) {
        PredictiveBackHandler(
            active,
            remember<suspend (Flow<BackEventCompat>) -> Unit>(fraction, target, currentOnBack) {
                { progress ->
                    try {
                        // Each event's progress goes through target before snapping; for example,
                        // 0.3 stays 0.3 with the identity mapping.
                        progress.collect { backEvent ->
                            fraction.snapTo(target(backEvent.progress))
                        }
                    } catch (e: CancellationException) {
                        // A cancelled gesture must still reset the fraction, and NonCancellable
                        // lets the suspending snap run inside the cancelled coroutine before the
                        // rethrow.
                        withContext(NonCancellable) { fraction.snapTo(0.0f) }
                        throw e
                    }
                    // Reached only when the flow ends normally, that is, when the gesture was
                    // committed; it reads the latest onBack.
                    currentOnBack.value()
                }
            },
        )
    } else if (active) {
        // Without predictive back the fraction is not animated, and back presses just call onBack.
        BackHandler(onBack = currentOnBack.value)
    }

    return fraction.value
}
