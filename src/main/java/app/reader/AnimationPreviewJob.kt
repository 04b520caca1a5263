/*
 * Drives one caller-owned Float Animatable toward a target chosen by an integer code; run suspends
 * until that animation ends or is cancelled.
 */
package app.reader

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import app.motion.EaseInSine
import app.animation2.EasingCurves

/** Animates [controller] to one of several fixed targets, chosen by [variant]. */
class AnimationPreviewJob(
    private val controller: Animatable<Float, AnimationVector1D>,
    private val variant: Int,
) {
    suspend fun run() {
        // Codes 0 to 7 each pick a fixed target and spec; any other value, including a negative
        // one, animates to 0 over 220 ms.
        when (variant) {
            0 -> controller.animateTo(1f, tween(durationMillis = 180))
            1 -> controller.animateTo(0f, tween(durationMillis = 180, easing = EasingCurves.EaseInCubic))
            2 -> controller.animateTo(0f, tween(durationMillis = 140))
            3 -> controller.animateTo(60f, tween(durationMillis = 140, easing = EasingCurves.OffsetEasing))
            4 -> controller.animateTo(0f, animationSpec = EaseInSine)
            5 -> controller.animateTo(0f, tween(durationMillis = 140))
            6 -> controller.animateTo(1f, tween(durationMillis = 250))
            // Code 7 alone uses a spring, so its length follows distance and stiffness rather than
            // a fixed duration.
            7 -> controller.animateTo(1f, spring(dampingRatio = 0.55f, stiffness = 320f))
            else -> controller.animateTo(0f, tween(durationMillis = 220, easing = n.y_2.a))
        }
    }
}
