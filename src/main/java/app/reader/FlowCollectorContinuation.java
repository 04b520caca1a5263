/*
 * Holds the pending state of a call to k4.s_2's emit. When resumed, it stores the result, sets the
 * sign bit of label, and calls emit again with a null value.
 */
package app.reader;

public final class FlowCollectorContinuation extends na.c_2 {
    public Object result;
    public int label;
    public final k4.s_2 this$0;

    public FlowCollectorContinuation(k4.s_2 collector, la.c_2 continuation) {
        super(continuation);
        this.this$0 = collector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
