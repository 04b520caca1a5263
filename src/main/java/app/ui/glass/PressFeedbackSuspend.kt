/*
 * Drives three press Animatables in two modes chosen by delayPress. With delayPress false, it
 * waits 500 ms and, if pressed is still false, records a start time and animates all three to 1.
 * With delayPress true, it keeps the feedback shown for at least 300 ms from that start, then
 * animates it back to rest and calls setHiddenOverlay. With no recorded start, it snaps straight
 * to rest. Setting pressed to true makes later calls skip their work.
 */
package app.ui.glass

import android.os.SystemClock
import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Coroutine suspension for pressing a glass surface.
 */
private suspend fun pressFeedbackSuspend(
    delayPress: Boolean,
    pressed: MutableState<Boolean>,
    pressStartTime: MutableState<Long?>,
    pressStarted: MutableState<Boolean>,
    pressFadeIn: Animatable<Float, *>,
    pressFade: Animatable<Float, *>,
    pressAnim: Animatable<Float, *>,
    setHiddenOverlay: () -> Unit,
) {
    if (!delayPress) {
        // Press: wait before starting the press feedback
        delay(500) // 500 ms initial press-feedback delay
        if (!pressed.value) {
            pressStartTime.value = SystemClock.elapsedRealtime()
            pressStarted.value = true
            // coroutineScope returns only after all three animations finish.
            coroutineScope {
                launch { pressFadeIn.animateTo(1f) }
                launch { pressFade.animateTo(1f) }
                launch { pressAnim.animateTo(1f) }
            }
        }
        return
    }

    // Release: keep the press feedback visible for at least 300 ms
    if (pressed.value) return
    val started = pressStartTime.value
    if (started == null) {
        pressed.value = true
        pressFadeIn.snapTo(0f)
        pressFade.snapTo(0f)
        pressAnim.snapTo(0.9f)
        setHiddenOverlay()
    } else {
        val elapsed = SystemClock.elapsedRealtime() - started
        // Example: a start 120 ms ago leaves 180 ms and one 400 ms ago leaves 0; a negative
        // elapsed time counts as 0, so the wait never exceeds 300 ms.
        val remaining = (300 - elapsed.coerceAtLeast(0)).coerceAtLeast(0)
        // The scope waits for both the animations to 1 and the remaining delay, whichever takes
        // longer.
        coroutineScope {
            launch { pressFadeIn.animateTo(1f) }
            launch { pressFade.animateTo(1f) }
            launch { pressAnim.animateTo(1f) }
            delay(remaining)
        }
        // Rechecked because pressed may change while this coroutine is suspended, and setting it
        // first stops a second pass from repeating the hide.
        if (!pressed.value) {
            pressed.value = true
            coroutineScope {
                launch { pressFade.animateTo(0f) }
                launch { pressAnim.animateTo(0.9f) }
                launch { pressFadeIn.animateTo(0f) }
            }
            setHiddenOverlay()
        }
    }
}
