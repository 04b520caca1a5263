/*
 * Resume frame for VoiceRepository.selectVoice. It records the resumed value, sets label's sign
 * bit and re-enters selectVoice(null, this), returning its value unchanged.
 */
package app.tts;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class VoiceSelectContinuation extends ContinuationImpl {
    public int label;
    public final VoiceRepository owner;
    public Object result;

    public VoiceSelectContinuation(VoiceRepository voiceRepository, Continuation continuation) {
        super(continuation);
        owner = voiceRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.selectVoice(null, this);
    }
}
