/*
 * Resumes a suspended PlaybackViewModel.startEngine call with this object and returns whatever
 * that call returns.
 */
package app.tts;

import app.suspend.ContinuationImpl;

public final class StartEngineContinuation extends ContinuationImpl {
    public final PlaybackViewModel owner;
    public int label;
    public Object result;

    public StartEngineContinuation(PlaybackViewModel owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.startEngine(this);
    }
}
