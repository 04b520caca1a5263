/*
 * Runs one animation step, chosen by an integer index, against a shared FabAnimationController and
 * suspends until that step ends. Indices 0–4 animate single values back to rest: offsets and
 * translations to 0, scale to 1. Index 5 runs animate(0) and then animate(1), then snaps every
 * value to rest and returns the phase to Idle. Indices 6–12 animate values away from rest, toward
 * 0 alpha, 1.08 scale or 1. Any other index runs animate(2) and may advance the phase.
 */
package app.library.ui

import app.animation2.EasingCurves
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay

/**
 * stateIndex is fixed at construction, so every call to run on one instance takes the same branch.
 */
internal class LoadingAnimationCoroutine(
    private val stateIndex: Int,
    private val state: FabAnimationController,
) {
    suspend fun run() {
        when (stateIndex) {
            0 -> {
                state.offsetY.animateTo(
                    0f,
                    animationSpec = spring(
                        stiffness = 240f,
                        dampingRatio = 0.86f
                    ),
                )
            }

            1 -> {
                // Waits 80 ms before the horizontal offset starts, so it begins after a step
                // without a delay that starts at the same moment.
                delay(80)
                state.offsetX.animateTo(
                    0f,
                    animationSpec = spring(
                        stiffness = 240f,
                        dampingRatio = 0.86f
                    ),
                )
            }

            2 -> {
                state.scaleY.animateTo(
                    targetValue = 1f,
                    animationSpec = tween(durationMillis = 400, easing = EasingCurves.Standard),
                )
            }

            3 -> {
                state.translationX.animateTo(
                    targetValue = 0f,
                    animationSpec = tween(durationMillis = 400, easing = EasingCurves.Standard),
                )
            }

            4 -> {
                state.translationY.animateTo(
                    targetValue = 0f,
                    animationSpec = tween(durationMillis = 400, easing = EasingCurves.Alternate),
                )
            }

            5 -> {
                // Each coroutineScope returns only when its block ends, so animate(1) starts only
                // after animate(0) has finished.
                coroutineScope {
                    state.animate(
                        0
                    )
                }
                coroutineScope { state.animate(1) }
                // After both animations, every value is snapped back to rest without animation, so
                // the next sequence starts from a known state.
                state.alpha.snapTo(1f)
                state.scaleX.snapTo(1f)
                state.scaleY.snapTo(1f)
                state.translationX.snapTo(0f)
                state.translationY.snapTo(0f)
                state.offsetX.snapTo(0f)
                state.offsetY.snapTo(0f)
                state.alpha.snapTo(1f)
                state.anchor.value = null
                state.phase.value = LoadState.Idle
            }

            6 -> {
                state.alpha.animateTo(
                    targetValue = 0f,
                    animationSpec = tween(durationMillis = 120, easing = EasingCurves.Standard),
                )
            }

            7 -> {
                // Snapping to 1 first makes the 1.08 pop start from the same point each time,
                // whatever scale an earlier step left. A damping ratio of 0.6 lets it overshoot
                // before it settles.
                state.scaleY.snapTo(1f)
                state.scaleY.animateTo(
                    targetValue = 1.08f,
                    animationSpec = spring(
                        stiffness = 300f,
                        dampingRatio = 0.6f,
                    ),
                )
            }

            8 -> {
                // Resets to 0 so the spring always travels the full 0-to-1 range.
                state.translationX.snapTo(0f)
                state.translationX.animateTo(
                    1f,
                    animationSpec = spring(
                        stiffness = 260f,
                        dampingRatio = 0.72f,
                    ),
                )
            }

            9 -> {
                state.translationY.animateTo(
                    1f,
                    animationSpec = tween(durationMillis = 400, easing = EasingCurves.Standard),
                )
            }

            10 -> {
                state.scaleX.animateTo(
                    targetValue = 1f,
                    animationSpec = tween(durationMillis = 200, easing = EasingCurves.Standard),
                )
            }

            11 -> {
                delay(80)
                state.offsetX.animateTo(
                    targetValue = 1f,
                    animationSpec = spring(
                        stiffness = 145f,
                        dampingRatio = 0.7f
                    ),
                )
            }

            12 -> {
                // The 190 ms delay is longer than step 11's 80 ms. If both steps start together,
                // the vertical offset trails the horizontal one by 110 ms.
                delay(190)
                state.offsetY.animateTo(
                    targetValue = 1f,
                    animationSpec = spring(
                        stiffness = 145f,
                        dampingRatio = 0.7f
                    ),
                )
            }

            else -> {
                // This fallback covers every index outside 0–12, negative ones included.
                coroutineScope { state.animate(2) }
                // Only Enlarging moves to Visible. Any other phase is left as animate(2) left it.
                if (state.currentPhase == LoadState.Enlarging) {
                    state.phase.value = LoadState.Visible
                }
            }
        }
    }
}
