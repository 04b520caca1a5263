package app.ui.glass

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween

// The dialogs, buttons and helpers of the glass kit, written from AppDialogsKt.kt (decompiled).

/** Settles to 0 on a spring with damping ratio 1 and stiffness 500, without overshoot. */
suspend fun animateToZero(animatable: Animatable<Float, AnimationVector1D>) {
    animatable.animateTo(0.0f, spring(dampingRatio = 1.0f, stiffness = 500.0f, visibilityThreshold = 0.001f))
}

/** Animates to 1 over 220 milliseconds with no delay. */
suspend fun animateToOne(animatable: Animatable<Float, AnimationVector1D>) {
    animatable.animateTo(1.0f, tween(durationMillis = 220))
}
