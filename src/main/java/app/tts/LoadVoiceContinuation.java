/*
 * Resume frame for TtsPlayer.playCurrentSegment. invokeSuspend stores the resumed value, sets
 * label's sign bit and re-enters playCurrentSegment with this frame, returning its value
 * unchanged.
 */
package app.tts;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadVoiceContinuation extends ContinuationImpl {
    /**
     * This field and voice, L$0 to L$3 are not read in this class; they are slots left for
     * playCurrentSegment to fill between suspensions.
     */
    public long J$0;
    public int label;
    public final TtsPlayer owner;
    public Object result;
    public SpeechSegment voice;
    public PlaybackState L$0;
    public PlaybackState L$1;
    public String L$2;
    public SelectionInfo2 L$3;

    public LoadVoiceContinuation(TtsPlayer ttsPlayer, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        owner = ttsPlayer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.playCurrentSegment(this);
    }
}
