/*
 * Resumes a suspended VolumeController.speak call with null arguments and this object.
 */
package app.tts;

import app.base.Result;
import app.intrinsics.CoroutineSingletons;
import app.suspend.ContinuationImpl;

public final class SystemTtsStepContinuation extends ContinuationImpl {
    public final VolumeController owner;
    public int label;
    public Object result;

    public SystemTtsStepContinuation(VolumeController owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        Object value = this.owner.speak(null, null, this);
        // A suspended marker passes through, and a finished value is wrapped in a Result.
        return value == CoroutineSingletons.COROUTINE_SUSPENDED ? value : new Result(value);
    }
}
