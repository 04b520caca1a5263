/*
 * Suspends until awaitItemSettled returns, called with null arguments and zero.
 */
package app.reader

import kotlin.coroutines.Continuation

class ReaderStateContinuation5(completion: Continuation<Any?>) : ContinuationImpl(completion) {
    suspend fun run() {
        awaitItemSettled(null, null, 0)
    }
}
