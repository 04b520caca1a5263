/*
 * Continuation frame for ThresholdFilterCollector.emit that keeps the resumed value and a label
 * between suspensions.
 */
package app.ui.glass;

import la.Continuation;
import na.ContinuationImpl;

public final class FlowEmitContinuation extends ContinuationImpl {
    public Object result;
    public int resumeLabel;
    public final ThresholdFilterCollector this$0;

    public FlowEmitContinuation(ThresholdFilterCollector thresholdFilterCollector, Continuation continuation) {
        super(continuation);
        this.this$0 = thresholdFilterCollector;
    }

    @Override // na.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of the label, then re-enters emit with a null value and this frame.
        this.resumeLabel |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
