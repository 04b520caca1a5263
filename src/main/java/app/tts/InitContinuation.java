/*
 * Resume frame for PlaybackViewModel.initialize. On resumption it records the value, flags label's
 * sign bit and re-enters initialize with itself.
 */
package app.tts;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class InitContinuation extends ContinuationImpl {
    public int label;
    public final PlaybackViewModel owner;
    public Object result;

    public InitContinuation(PlaybackViewModel playbackViewModel, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        owner = playbackViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object a = this.owner.initialize(this);
        // The suspension marker passes through unchanged. Any other value is returned wrapped in a
        // kotlin Result.
        return a == CoroutineSingletons.COROUTINE_SUSPENDED ? a : new Result(a);
    }
}
