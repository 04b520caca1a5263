/*
 * Resume frame for TtsPlayer.stopPlayback. On resumption it records the value in result, sets
 * label's sign bit and calls stopPlayback(false, this), returning whatever that returns; flag and
 * utteranceId are not read here.
 */
package app.tts;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PauseContinuation extends ContinuationImpl {
    public boolean flag;
    public int label;
    public final TtsPlayer owner;
    public Object result;
    public String utteranceId;

    public PauseContinuation(TtsPlayer ttsPlayer, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        owner = ttsPlayer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.stopPlayback(false, this);
    }
}
