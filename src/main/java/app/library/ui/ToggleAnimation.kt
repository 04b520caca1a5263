/*
 * Suspend helpers for two kinds of transition. toggleAnimation copies currentKey into pendingKey
 * and animates fade and slide around that copy, so the key changes while the content is faded out.
 * pagerAnimation drives a PagerState's offset towards itemCount and, when immediate, calls
 * startSettle once the offset is close and the press effect is done.
 */
package app.library.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import app.ui.glass.PagerState
import app.theme.FadeEasing
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlin.math.abs

suspend fun toggleAnimation(
    animate: Boolean,
    immediate: Boolean,
    fadeAnim: Animatable<Float, AnimationVector1D>,
    slideAnim: Animatable<Float, AnimationVector1D>,
    currentKey: MutableState<String>,
    pendingKey: MutableState<String>,
    wentForward: MutableState<Boolean>,
) {
    // Equal keys mean there is nothing to switch, so the animatables keep their values.
    if (currentKey.value == pendingKey.value) return
    if (!animate) {
        pendingKey.value = currentKey.value
        fadeAnim.snapTo(1f)
        slideAnim.snapTo(0f)
    } else if (immediate) {
        // Forward gives -1, so the outgoing content slides to -32 and the incoming content starts
        // at +32.
        val direction = if (wentForward.value) -1f else 1f
        // coroutineScope returns only after both the fade-out and the slide finish, so the key is
        // copied after both.
        coroutineScope {
            launch { fadeAnim.animateTo(0f, tween(120)) }
            launch { slideAnim.animateTo(direction * 32f, spring(dampingRatio = 0.88f, stiffness = 700f)) }
        }
        pendingKey.value = currentKey.value
        fadeAnim.snapTo(0f)
        // Start the incoming content from the opposite side.
        slideAnim.snapTo(-direction * 32f)
        coroutineScope {
            launch { fadeAnim.animateTo(1f, tween(90, easing = FadeEasing)) }
            launch { slideAnim.animateTo(0f, spring(dampingRatio = 0.76f, stiffness = 520f)) }
        }
    } else {
        // Without immediate, the slide is reset and only the fade runs: 70 ms out, key copy, 90 ms
        // in.
        slideAnim.snapTo(0f)
        fadeAnim.animateTo(0f, tween(70, easing = FadeEasing))
        pendingKey.value = currentKey.value
        fadeAnim.snapTo(0f)
        fadeAnim.animateTo(1f, tween(90, easing = FadeEasing))
    }
}

suspend fun pagerAnimation(
    animate: Boolean,
    immediate: Boolean,
    progress: PagerState,
    itemCount: Float,
    offset: AnimationSpec<Float>,
    scope: CoroutineScope,
) {
    // The press effect rises while the offset settles.
    val animateJob = if (animate) scope.launch { progress.velocityAnim.animateTo(1f, PagerState.springSpecFor(progress)) } else null
    val syncJob = scope.launch { progress.offsetAnim.animateTo(itemCount, offset) }
    if (immediate) {
        val currentValue = progress.offsetAnim.value
        val range = progress.valueRange
        // Tolerance is 2.5% of the value range, but never below the threshold.
        var epsilon = 0.025f * (range.endInclusive - range.start)
        if (epsilon < progress.threshold) epsilon = progress.threshold
        val isClose = abs(currentValue - itemCount) <= epsilon
        if (!isClose) {
            // Suspends until the offset comes within epsilon of itemCount.
            snapshotFlow { progress.offsetAnim.value }.first { abs(it - itemCount) <= epsilon }
        }
        animateJob?.join()
        progress.startSettle()
    }
    // Returns only after the offset animation has finished, whether immediate or not.
    syncJob.join()
}
