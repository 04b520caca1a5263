/*
 * Holds the page content, speech segment, text and label of a suspended TtsPlayer.prepareSource
 * call, and re-enters that call with this object when resumed.
 */
package app.tts;

import app.suspend.ContinuationImpl;

public final class PrepareSourceContinuation extends ContinuationImpl {
    public final TtsPlayer owner;
    public TtsPageContent content;
    public SpeechSegment segment;
    public String text;
    public int label;
    public Object result;

    public PrepareSourceContinuation(TtsPlayer owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.prepareSource(this);
    }
}
