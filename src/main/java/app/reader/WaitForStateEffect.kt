/*
 * Plays the scale animation and then calls onFinished, but only if enabled is true at the call;
 * otherwise it returns and does nothing.
 */
package app.reader

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.State

internal suspend fun WaitForStateEffect(
    scale: Animatable<Float, AnimationVector1D>,
    onFinished: () -> Unit,
    enabled: State<Boolean>,
) {
    if (!enabled.value) return
    playAnimation(scale)
    onFinished()
}
