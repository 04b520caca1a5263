/*
 * Drives eight Animatable values as four pairs: odd-numbered steps take 0 or 1, and even-numbered
 * steps take 0 or 40. play always snaps every value first. Only when enabled is false and reversed
 * is true does it also launch fadeOut on each pair in the given scope, 100 ms apart, with pair
 * indices 0 to 3.
 */
package app.reader

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

private class FlashSequence(
    private val scope: CoroutineScope,
    private val enabled: Boolean,
    private val reversed: Boolean,
    private val firstStep: Animatable<Float, AnimationVector1D>,
    private val secondStep: Animatable<Float, AnimationVector1D>,
    private val thirdStep: Animatable<Float, AnimationVector1D>,
    private val fourthStep: Animatable<Float, AnimationVector1D>,
    private val fifthStep: Animatable<Float, AnimationVector1D>,
    private val sixthStep: Animatable<Float, AnimationVector1D>,
    private val seventhStep: Animatable<Float, AnimationVector1D>,
    private val eighthStep: Animatable<Float, AnimationVector1D>,
) {
    suspend fun play() {
        if (enabled) {
            // When enabled, reversed chooses the end state (1 and 0 per pair, otherwise 0 and 40),
            // and the method returns after the snaps without launching anything.
            val targetOpacity = if (reversed) 1f else 0f
            val targetOffset = if (reversed) 0f else 40f

            firstStep.snapTo(targetOpacity)
            secondStep.snapTo(targetOffset)
            thirdStep.snapTo(targetOpacity)
            fourthStep.snapTo(targetOffset)
            fifthStep.snapTo(targetOpacity)
            sixthStep.snapTo(targetOffset)
            seventhStep.snapTo(targetOpacity)
            eighthStep.snapTo(targetOffset)
            return
        }

        if (reversed) {
            firstStep.snapTo(0f)
            secondStep.snapTo(40f)
            thirdStep.snapTo(0f)
            fourthStep.snapTo(40f)
            fifthStep.snapTo(0f)
            sixthStep.snapTo(40f)
            seventhStep.snapTo(0f)
            eighthStep.snapTo(40f)

            // Each launch returns at once, so the delay calls stagger the pair starts at about 0,
            // 100, 200 and 300 ms, and play itself suspends for about 300 ms.
            scope.launch { fadeOut(firstStep, secondStep, 0) }
            delay(100)
            scope.launch { fadeOut(thirdStep, fourthStep, 1) }
            delay(100)
            scope.launch { fadeOut(fifthStep, sixthStep, 2) }
            delay(100)
            scope.launch { fadeOut(seventhStep, eighthStep, 3) }
        } else {
            // Without reversal, the values are set to the same starting state but nothing is
            // launched, so they stay at 0 and 40.
            firstStep.snapTo(0f)
            secondStep.snapTo(40f)
            thirdStep.snapTo(0f)
            fourthStep.snapTo(40f)
            fifthStep.snapTo(0f)
            sixthStep.snapTo(40f)
            seventhStep.snapTo(0f)
            eighthStep.snapTo(40f)
        }
    }
}
