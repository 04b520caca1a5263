/*
 * Resume frame for VolumeController.setLanguage. On resumption it stores the value and re-enters
 * setLanguage(null, this); languageTag, locale and label are not read here.
 */
package app.tts;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SetLanguageContinuation extends ContinuationImpl {
    public int label;
    public String languageTag;
    public qb.a_2 locale;
    public final VolumeController owner;
    public Object result;
    public int state;

    public SetLanguageContinuation(VolumeController volumeController, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        owner = volumeController;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit goes into state, not label; setLanguage must check this field to see the
        // re-entry.
        this.state |= Integer.MIN_VALUE;
        return this.owner.setLanguage(null, this);
    }
}
