/*
 * Holds the state of a suspended TtsPlayer.synthesizeChapter call: the current and next page
 * locations, a target page, the synthesizer, the page content and segment list, two flags, a
 * timestamp and an index. On resume it re-enters synthesizeChapter with null and false arguments
 * and this object.
 */
package app.tts;

import java.util.List;

import app.suspend.ContinuationImpl;

public final class SynthesizeChapterContinuation extends ContinuationImpl {
    public final TtsPlayer owner;
    public TtsPageLocation location;
    public Integer targetPage;
    public PageSynthesizer synthesizer;
    public TtsPageLocation nextLocation;
    public TtsPageContent content;
    public List segments;
    public boolean resumed;
    public boolean preloaded;
    public long timestamp;
    public int index;
    public int label;
    public Object result;

    public SynthesizeChapterContinuation(TtsPlayer owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.synthesizeChapter(null, false, false, null, this);
    }
}
