/*
 * Resume frame for TtsPlayer.fetchSegment. It records the resumed value and sets label's sign bit,
 * then re-enters fetchSegment with null, null, 0, 0 and itself.
 */
package app.tts;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReadContinuation extends ContinuationImpl {
    public int label;
    public final TtsPlayer owner;
    public Object result;

    public ReadContinuation(TtsPlayer ttsPlayer, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        owner = ttsPlayer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object fetchSegment = this.owner.fetchSegment(null, null, 0, 0, this);
        // A suspension marker is passed back as is. Any other result is wrapped in a kotlin
        // Result.
        return fetchSegment == CoroutineSingletons.COROUTINE_SUSPENDED ? fetchSegment : new Result(fetchSegment);
    }
}
