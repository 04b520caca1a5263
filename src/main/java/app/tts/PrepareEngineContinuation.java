/*
 * Holds the force flag and label of a suspended TtsPlayer.prepareEngine call. When resumed, it
 * re-enters prepareEngine with false for force and this object, and returns the result unchanged.
 */
package app.tts;

import app.suspend.ContinuationImpl;

public final class PrepareEngineContinuation extends ContinuationImpl {
    public final TtsPlayer owner;
    public boolean force;
    public int label;
    public Object result;

    public PrepareEngineContinuation(TtsPlayer owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.prepareEngine(false, this);
    }
}
