/*
 * Resumption point for a suspended FlowMapper collector: it stores the value it resumes with in
 * result and calls back into that collector's emit.
 */
package app.reader;

import app.background.FlowMapper;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReaderFlowCollectContinuationAlt extends ContinuationImpl {
    public int label;
    public Object result;
    public final FlowMapper collector;

    public ReaderFlowCollectContinuationAlt(FlowMapper collectorLambda, Continuation continuation) {
        super(continuation);
        this.collector = collectorLambda;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int currentLabel = this.label;
        this.result = obj;
        // Sign bit marks the continuation as resumed for the collector's state machine
        this.label = (-2147483648) | currentLabel;
        // Passes null as the emitted value together with this continuation, and returns emit's
        // result unchanged to the caller of invokeSuspend.
        return collector.emit(null, this);
    }
}
