/*
 * Resume frame for PlaybackViewModel.speakText. It records the resumed value, flags label's sign
 * bit and calls speakText(null, null, this) again.
 */
package app.tts;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SpeakTextContinuation extends ContinuationImpl {
    public int label;
    public final PlaybackViewModel owner;
    public Object result;

    public SpeakTextContinuation(PlaybackViewModel playbackViewModel, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        owner = playbackViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object d = this.owner.speakText(null, null, this);
        // COROUTINE_SUSPENDED passes through. Any other value comes back wrapped in a kotlin
        // Result.
        return d == CoroutineSingletons.COROUTINE_SUSPENDED ? d : new Result(d);
    }
}
