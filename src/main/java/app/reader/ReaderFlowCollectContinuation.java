/*
 * Continuation used while a FlowMapper collector is suspended; when it resumes, it records the
 * resumed value and re-enters that collector's emit.
 */
package app.reader;

import app.background.FlowMapper;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReaderFlowCollectContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final FlowMapper collector;

    public ReaderFlowCollectContinuation(FlowMapper collectorLambda, Continuation continuation) {
        super(continuation);
        this.collector = collectorLambda;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int currentLabel = this.label;
        this.result = obj;
        // Sign bit marks the continuation as resumed for the collector's state machine
        this.label = (-2147483648) | currentLabel;
        // emit is called with a null value and this continuation, and its return value is passed
        // straight back to whoever resumed this object.
        return collector.emit(null, this);
    }
}
