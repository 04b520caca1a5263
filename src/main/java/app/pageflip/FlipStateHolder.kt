/*
 * Holds the curl flip's state and at most one queued turn. finish returns the state to idle, and
 * flush then passes the queued turn to the runner.
 */
package app.pageflip

import app.reader2.FlipState
import app.reader2.QueuedCurlTurn

/**
 * State of the reader's curl flip, with the one turn queued while a flip was running; [flush]
 * hands the queued turn to [runner] once the flip is idle again.
 */
class FlipStateHolder(private val runner: (QueuedCurlTurn) -> Unit) {
    @JvmField
    var state: FlipState = FlipState.IDLE

    var queued: QueuedCurlTurn? = null

    fun flush() {
        val turn = queued ?: return
        // While a flip runs, or after the state is destroyed, the turn stays queued, so a
        // destroyed holder never runs it.
        if (state != FlipState.IDLE) return
        // The queue is cleared before the runner is called, so a turn the runner queues again is
        // kept.
        queued = null
        runner(turn)
    }

    /** The flip finished: back to idle (a destroyed state stays) and the queued turn runs. */
    fun finish() {
        if (state != FlipState.DESTROYED) state = FlipState.IDLE
        flush()
    }
}
