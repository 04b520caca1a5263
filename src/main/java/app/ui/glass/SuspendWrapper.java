/*
 * Continuation object that records a resumed result and hands control back to SuspendBlock.invoke
 * with itself as the continuation.
 */
package app.ui.glass;

import app.dispatch.SuspendBlock;

public final class SuspendWrapper extends na.c_2 {
    public Object result;
    public final SuspendBlock block;
    public int label;

    public SuspendWrapper(SuspendBlock suspendBlock, la.c_2 continuation) {
        super(continuation);
        this.block = suspendBlock;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label and keeps its lower bits, then re-enters block.invoke with a
        // null first argument and this object carrying result.
        this.label |= Integer.MIN_VALUE;
        return this.block.invoke(null, this);
    }
}
