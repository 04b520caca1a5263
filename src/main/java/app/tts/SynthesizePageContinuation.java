/*
 * Holds the text, synthesizer, key, location, counters and timestamp of a suspended
 * TtsPlayer.synthesizePage call. On resume it re-enters synthesizePage with null and zero
 * arguments and this object, and returns the result unchanged.
 */
package app.tts;

import app.suspend.ContinuationImpl;

public final class SynthesizePageContinuation extends ContinuationImpl {
    public final TtsPlayer owner;
    public String text;
    public PageSynthesizer synthesizer;
    public String key;
    public TtsPageLocation location;
    public int index;
    public int count;
    public int attempt;
    public int position;
    public long timestamp;
    public int label;
    public Object result;

    public SynthesizePageContinuation(TtsPlayer owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.synthesizePage(null, 0, 0, 0L, this);
    }
}
