/*
 * Drag gesture that tunes a clamped rate accumulator with one pointer. It waits for a press, then
 * follows only that pointer's horizontal movement until the movement passes touch slop. From then
 * on, each move adds a quarter of its dp distance and publishes the result to outputLevel. A
 * release after dragging reports the final value through onLevelChange, and a release before slop
 * calls onEnd. Losing the pointer mid-drag calls onFinished. busyFlag and isPlayingFlag stay set
 * for the whole gesture and are cleared on every exit, including exceptions.
 */
package app.reader

import app.animation.DragSource
import app.input.CoroutineScope
import app.input.DragHelper
import app.input.LoadState
import app.runtime.MutableFloatState
import app.runtime.MutableState
import app.unit.DensityScale
import kotlin.math.abs

internal class SpeechRateLoop(
    private val rateHolder: ClampedAccumulator,
    private val density: DensityScale,
    private val busyFlag: MutableState<Boolean>,
    private val isPlayingFlag: MutableState<Boolean>,
    private val speedRate: MutableState<Number>,
    private val onSpeechStart: MutableState<(() -> Unit)?>,
    private val outputLevel: MutableFloatState,
    private val onEnd: MutableState<() -> Unit>,
    private val onLevelChange: MutableState<((Float) -> Unit)?>,
    private val onFinished: MutableState<(() -> Unit)?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(player: CoroutineScope) {
        // Later events are matched to this pointer's id, and other pointers are ignored.
        val down = DragSource.awaitFirstDown(player, 2)
        busyFlag.value = true
        var totalDrag = 0f
        var dragging = false
        var finished = false
        try {
            while (true) {
                val event = player.awaitPointerEvent(LoadState.Main)
                val change = event.changes.firstOrNull {
                    DragHelper.sameId(it.id, down.id)
                } ?: break
                // The upper 32 bits of the packed position change hold the horizontal delta as
                // float bits.
                val dx = Float.fromBits((DragHelper.positionChange(change, false) shr 32).toInt())
                if (!dragging) {
                    totalDrag += dx
                    // Before slop is crossed, movement is only summed: with a slop of 8, deltas of
                    // 3 and then 6 reach 9 and start the drag.
                    if (abs(totalDrag) >= player.viewConfiguration().touchSlop()) {
                        dragging = true
                        isPlayingFlag.value = true
                        val rate: Float = speedRate.value.toFloat()
                        // Non-finite rates start from 0.
                        rateHolder.value = if (abs(rate) <= Float.MAX_VALUE) rate.coerceIn(0f, 100f) else 0f
                        rateHolder.enabled = true
                        onSpeechStart.value?.invoke()
                        // The whole drag that crossed the slop is applied at once, so the movement
                        // before activation also changes the rate.
                        outputLevel.setFloatValue(
                            rateHolder.addClamped(
                                density.toDp(totalDrag) * 0.25f
                            )
                        )
                        change.consume()
                    }
                } else {
                    change.consume()
                    val level = rateHolder.addClamped(density.toDp(dx) * 0.25f)
                    outputLevel.setFloatValue(level)
                }
                if (DragHelper.changedToUp(change)) {
                    if (!dragging) {
                        onEnd.value.invoke()
                        break
                    }
                    finished = true
                    // The final value is reported only while the accumulator is still enabled, and
                    // disabling it first keeps the report to a single one.
                    if (rateHolder.enabled) {
                        rateHolder.enabled = false
                        val level = rateHolder.value
                        onLevelChange.value?.invoke(level)
                    }
                    break
                }
                // A pointer that lifts without an up change ends the loop, and after dragging the
                // code below calls onFinished.
                if (!change.pressed) break
            }
        } catch (th: Throwable) {
            // Cleanup mirrors the normal exit, then the exception is rethrown so cancellation
            // still propagates.
            if (dragging && !finished) {
                rateHolder.enabled = false
                onFinished.value?.invoke()
            }
            isPlayingFlag.value = false
            busyFlag.value = false
            throw th
        }
        // Reached when the tracked pointer vanished or lifted mid-drag without a reported release.
        if (dragging && !finished) {
            rateHolder.enabled = false
            onFinished.value?.invoke()
        }
        isPlayingFlag.value = false
        busyFlag.value = false
    }
}
