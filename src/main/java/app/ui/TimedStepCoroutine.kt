/*
 * Suspending lambda that changes [counter] over time. It suspends only in delay, so cancelling the
 * launching scope stops it at the next delay.
 */
package app.ui

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// Modes 0 and 1 count [counter] down once per second; other modes step it from 1 to 5 on a fixed schedule.
class TimedStepCoroutine(
    @JvmField val counter: MutableIntState,
    @JvmField val mode: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (mode) {
            0 -> {
                // The counter is checked before each wait: one starting at 3 reaches 0 after about
                // 3 seconds, and one starting at 0 or below returns at once.
                while (counter.intValue > 0) {
                    delay(1000L)
                    counter.intValue--
                }
            }
            1 -> {
                while (counter.intValue > 0) {
                    delay(1000L)
                    counter.intValue--
                }
            }
            else -> {
                // The steps take 70 + 150 + 160 + 120 + 150 = 650 ms in total and end at 5.
                delay(70L)
                counter.intValue = 1
                delay(150L)
                counter.intValue = 2
                delay(160L)
                counter.intValue = 3
                delay(120L)
                counter.intValue = 4
                delay(150L)
                counter.intValue = 5
            }
        }
    }
}
