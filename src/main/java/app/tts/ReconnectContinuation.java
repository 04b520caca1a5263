/*
 * Resumes a suspended SpeechEngine.reconnect call through its static form, passing the owner and
 * this object, with null or 0 for the other arguments.
 */
package app.tts;

import app.base.Result;
import app.intrinsics.CoroutineSingletons;
import app.suspend.ContinuationImpl;

public final class ReconnectContinuation extends ContinuationImpl {
    public final SpeechEngine owner;
    public int label;
    public Object result;

    public ReconnectContinuation(SpeechEngine owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        Object value = SpeechEngine.reconnect(this.owner, null, null, 0L, this);
        // A suspended marker is returned unchanged; any other value comes back wrapped in a
        // Result.
        return value == CoroutineSingletons.COROUTINE_SUSPENDED ? value : new Result(value);
    }
}
