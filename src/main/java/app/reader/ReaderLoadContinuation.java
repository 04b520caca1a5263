/*
 * Continuation for a suspended ReaderViewModel.load call. When resumed, it stores the result and
 * calls load again with 0, null and itself.
 */
package app.reader;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReaderLoadContinuation extends ContinuationImpl {
    public final ReaderViewModel readerState;
    public int stateIndex;
    public Object resultValue;
    public int continuationFlags;

    public ReaderLoadContinuation(ReaderViewModel readerState, ContinuationImpl completion) {
        super(completion);
        this.readerState = readerState;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.resultValue = result;
        // Setting the sign bit follows the Kotlin suspend-function convention that marks this
        // continuation as resuming rather than new.
        this.continuationFlags |= Integer.MIN_VALUE;
        return this.readerState.load(0, null, this);
    }
}
