/*
 * Extends na.c_2 and holds a TtsPageTurnRequest, a result and a label for LocationPageCollector.
 * On invokeSuspend it stores the value, sets the label's top bit and calls owner.a(null, this).
 */
package app.reader;

import app.tts.TtsPageTurnRequest;

public final class ReaderStateContinuation4 extends na.c_2 {
    public TtsPageTurnRequest stateHolder;
    public Object result;
    public int resumeLabel;
    public final LocationPageCollector owner;

    /**
     * Its completion is typed la.c_2, while the other classes here that extend na.c_2 take an
     * na.c_2.
     */
    public ReaderStateContinuation4(LocationPageCollector owner, la.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        resumeLabel |= 0x80000000;
        return owner.a(null, this);
    }
}
