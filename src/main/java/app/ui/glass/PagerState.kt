/*
 * Position and animation state for a draggable control moving between ends of valueRange. While
 * dragging, pageOffset carries the pointer position. Otherwise offsetAnim does, and currentOffset
 * switches between them on draggingState. A gesture calls resetAnimations first, then dragTo
 * repeatedly, then animateTo or startAnimation followed by startSettle. velocityAnim rises to 1 on
 * press and falls to 0 on settle, and it feeds scaleFactor.
 */
package app.ui.glass

import android.os.SystemClock
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.tween
import androidx.compose.foundation.MutatorMutex
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.util.VelocityTracker
import androidx.compose.ui.unit.Velocity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

public class PagerState(
    public val animationScope: CoroutineScope,
    initialPage: Float,
    public val valueRange: ClosedFloatingPointRange<Float>,
    public val useSpring: Boolean,
    public val scale: Float,
    public val threshold: Float,
) {
    /**
     * Kept so that each new run can cancel the one before it.
     */
    public var offsetJob: Job? = null
    public var velocityJob: Job? = null

    /**
     * threshold serves as the visibility threshold of the position animation.
     */
    public val offsetAnim: Animatable<Float, AnimationVector1D> = Animatable(initialPage.coerceIn(valueRange), threshold)
    public val velocityAnim: Animatable<Float, AnimationVector1D> = Animatable(0.0f, 0.001f)

    public val mutex: MutatorMutex = MutatorMutex()
    public val velocityTracker: VelocityTracker = VelocityTracker()

    public val pageOffset: MutableFloatState = mutableFloatStateOf(initialPage.coerceIn(valueRange))
    public val visualOffset: MutableFloatState = mutableFloatStateOf(initialPage.coerceIn(valueRange))
    public val draggingState: MutableState<Boolean> = mutableStateOf(false)
    /**
     * Holds the x velocity measured in dragTo, and is zero outside a drag.
     */
    public val pageFraction: MutableFloatState = mutableFloatStateOf(0.0f)

    public val scaleFactor: Float
        get() = if (useSpring) {
            val animatedValue = getAnimatedValue()
            // With scale 1.2 and an animated value of 0.5, the factor is 1.1.
            1.0f + (animatedValue * (this.scale - 1.0f))
        } else {
            1.0f
        }

    public val currentOffset: Float
        get() = if (isDragging()) pageOffset.floatValue else offsetAnim.value

    public val springSpec: AnimationSpec<Float>
        get() = if (useSpring) {
            SpringSpec(1.0f, 10000.0f, threshold)
        } else {
            tween(100)
        }

    /**
     * Uses 0.001 as the default threshold.
     */
    public constructor(
        coroutineScope: CoroutineScope,
        initialPage: Float,
        valueRange: ClosedFloatingPointRange<Float>,
        useSpring: Boolean,
        scale: Float,
    ) : this(coroutineScope, initialPage, valueRange, useSpring, scale, 0.001f)

    public fun resetAnimations() {
        offsetJob?.cancel()
        velocityJob?.cancel()
        // Read before draggingState becomes true, so this comes from offsetAnim when no drag is in
        // progress.
        val startValue = currentOffset
        pageOffset.floatValue = startValue
        visualOffset.floatValue = startValue
        draggingState.value = true
        pageFraction.floatValue = 0.0f
        val tracker = velocityTracker
        val restingValue = 0.0f
        tracker.resetTracking()
        // Seeds the tracker so the first dragTo has a starting sample.
        tracker.addPosition(
            SystemClock.uptimeMillis(),
            Offset(startValue, restingValue),
        )
        // This job is not stored, so later calls cannot cancel it directly.
        animationScope.launch {
            offsetAnim.stop()
            offsetAnim.snapTo(startValue)
        }
        velocityJob = animationScope.launch(block = AnimationRunner(this, 0))
    }

    public fun dragTo(f: Float) {
        val offset = f.coerceIn(valueRange)
        pageOffset.floatValue = offset
        visualOffset.floatValue = offset
        val uptimeMillis = SystemClock.uptimeMillis()
        velocityTracker.addPosition(uptimeMillis, Offset(offset, 0.0f))
        // Velocity(Float.MAX_VALUE, Float.MAX_VALUE) leaves the computed velocity effectively
        // uncapped.
        val velocityTuple = velocityTracker.calculateVelocity(Velocity(Float.MAX_VALUE, Float.MAX_VALUE))
        pageFraction.floatValue = velocityTuple.x
    }

    public fun isDragging(): Boolean = draggingState.value

    public fun getAnimatedValue(): Float = velocityAnim.value

    public fun animateTo(f: Float) {
        // This spring is softer than springSpec, which uses damping 1 and stiffness 10000.
        val spec = if (useSpring) {
            SpringSpec(0.78f, 420.0f, threshold)
        } else {
            tween(100)
        }
        startAnimation(f, false, false, spec)
        startSettle()
    }

    public fun startSettle() {
        velocityJob?.cancel()
        velocityJob = animationScope.launch(block = AnimationRunner(this, 1))
    }

    public fun startAnimation(
        targetPage: Float,
        loop: Boolean,
        forward: Boolean,
        spec: AnimationSpec<Float>,
    ) {
        // Despite its name, this is the clamped target, which both visualOffset and the animation
        // receive.
        val fromPage = targetPage.coerceIn(valueRange)
        // Taken before draggingState is cleared, so a drag hands over its pointer position.
        val startOffset = currentOffset
        visualOffset.floatValue = fromPage
        pageFraction.floatValue = 0.0f
        draggingState.value = false
        offsetJob?.cancel()
        // Only a looping start also cancels the velocityAnim job.
        if (loop) {
            velocityJob?.cancel()
        }
        offsetJob = animationScope.launch(
            block = DragAnimation(this, startOffset, loop, forward, fromPage, spec)
        )
    }

    public companion object {
        @JvmStatic
        public fun springSpecFor(pagerState: PagerState): AnimationSpec<Float> {
            return if (pagerState.useSpring) {
                SpringSpec(1.0f, 10000.0f, 0.001f)
            } else {
                tween(80)
            }
        }
    }
}
