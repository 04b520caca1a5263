/*
 * Holds a value together with its StateRunner, its own MessageQueue and an atomic queued flag.
 */
package app.pool

import app.queue.MessageQueue
import app.state.StateRunner
import java.util.concurrent.atomic.AtomicBoolean

class StateHolder(val value: Any, val stateRunner: StateRunner) {
    val mailbox = MessageQueue()
    private val queued = AtomicBoolean(false)
}
