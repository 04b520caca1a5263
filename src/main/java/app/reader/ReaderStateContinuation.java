/*
 * Continuation for a suspended TextPageCache.extractText call. On resume it records the result,
 * sets the sign bit of continuationFlags, and calls extractText again with null and itself.
 */
package app.reader;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReaderStateContinuation extends ContinuationImpl {
    public app.tts.TtsPageLocation savedLocation;
    public int savedIndex;
    public int continuationFlags;
    public Object resultValue;
    public final TextPageCache owner;

    public ReaderStateContinuation(TextPageCache owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.resultValue = result;
        this.continuationFlags |= Integer.MIN_VALUE;
        return owner.extractText(
                null,
                this);
    }
}
