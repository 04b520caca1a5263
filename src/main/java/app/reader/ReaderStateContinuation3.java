/*
 * Continuation for a suspended TextPageCache.requestTextPage call. Resuming stores the result,
 * sets the sign bit of continuationFlags, and calls requestTextPage again with 0, 0 and itself.
 */
package app.reader;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReaderStateContinuation3 extends ContinuationImpl {
    public final TextPageCache readerState;
    public Object resultValue;
    public int continuationFlags;

    public ReaderStateContinuation3(TextPageCache readerState, ContinuationImpl completion) {
        super(completion);
        this.readerState = readerState;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.resultValue = result;
        this.continuationFlags |= Integer.MIN_VALUE;
        return this.readerState.requestTextPage(0, 0, this);
    }
}
