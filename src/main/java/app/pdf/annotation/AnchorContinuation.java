/*
 * Carries the result, label and owning ReaderView of a suspended ReaderView.scrollToPage call, and
 * re-enters that call when resumed.
 */
package app.pdf.annotation;

public final class AnchorContinuation extends na.ContinuationBase {
    public Object result;
    public int label;
    public final ReaderView this$0;

    public AnchorContinuation(ReaderView readerView, la.SuspendContinuation continuation) {
        super(continuation);
        this.this$0 = readerView;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Marks the top bit of label, then re-enters scrollToPage with zero arguments and this
        // object.
        label |= 0x80000000;
        return this$0.scrollToPage(0, 0, this);
    }
}
