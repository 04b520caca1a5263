/*
 * Saves the L$0 priority, the L$1 lambda, the result and the label of a suspended
 * ReaderView.scroll call, and re-enters scroll with null arguments and itself as continuation when
 * resumed.
 */
package app.pdf.annotation;

import app.coroutine.ScrollPriority;

public final class SnapContinuation extends na.ContinuationBase {
    public ScrollPriority L$0;
    public na.SuspendLambdaBase L$1;
    public Object result;
    public int label;
    public final ReaderView this$0;

    public SnapContinuation(ReaderView readerView, la.SuspendContinuation continuation) {
        super(continuation);
        this.this$0 = readerView;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        return this$0.scroll(null, null, this);
    }
}
