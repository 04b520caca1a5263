/*
 * Continuation for a suspended TextPageCache.synthesize call. On resume it saves the result, sets
 * the sign bit of continuationFlags, and calls synthesize again with 0, 0 and itself.
 */
package app.reader;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReaderStateContinuation2 extends ContinuationImpl {
    public int pageIndex;
    public int chapterIndex;
    public int continuationFlags;
    public Object resultValue;
    public app.tts.TtsPageLocation chapterState;
    public final TextPageCache owner;

    public ReaderStateContinuation2(TextPageCache owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.resultValue = result;
        this.continuationFlags |= Integer.MIN_VALUE;
        return owner.synthesize(0, 0, this);
    }
}
