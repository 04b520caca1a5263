/*
 * Holds the text and label of a suspended AudioCache.fetchRemote call. When resumed, it re-enters
 * fetchRemote with null and 0 placeholders and this object.
 */
package app.tts;

import app.suspend.ContinuationImpl;

public final class RemoteFetchContinuation extends ContinuationImpl {
    public final AudioCache owner;
    public String text;
    public int label;
    public Object result;

    public RemoteFetchContinuation(AudioCache owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetchRemote(null, null, 0L, this);
    }
}
