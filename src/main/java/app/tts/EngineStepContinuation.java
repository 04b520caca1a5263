/*
 * Resumes a suspended PlaybackViewModel.runStep call after storing the value it was resumed with.
 */
package app.tts;

import app.base.Result;
import app.intrinsics.CoroutineSingletons;
import app.suspend.ContinuationImpl;

public final class EngineStepContinuation extends ContinuationImpl {
    public final PlaybackViewModel owner;
    public int label;
    public Object result;

    public EngineStepContinuation(PlaybackViewModel owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        Object value = this.owner.runStep(this);
        // The suspended marker passes straight through, and any finished value is wrapped in a
        // Result before it is returned.
        return value == CoroutineSingletons.COROUTINE_SUSPENDED ? value : new Result(value);
    }
}
