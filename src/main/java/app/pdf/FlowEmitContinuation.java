/*
 * Holds the suspension state of the collector's emit. On resumption it stores the value, sets the
 * sign bit of label and calls emit again with a null value and itself as the continuation.
 */
package app.pdf;

import androidx.room.n_2;

import continuation.ContinuationImpl;

import coroutines.Continuation;

public final class FlowEmitContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final n_2 collector;

    public FlowEmitContinuation(n_2 collector, Continuation continuation) {
        super(continuation);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks this call as a resumption of the saved frame rather than a fresh
        // call.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
