/*
 * Resume frame for the static TtsPlayer.handleCommand. invokeSuspend stores the resumed value,
 * sets label's sign bit and calls handleCommand with the engine fixed at construction, null and
 * itself.
 */
package app.tts;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SpeakContinuation extends ContinuationImpl {
    public final TtsPlayer engine;
    /**
     * Not read in this class; unlike engine it is mutable.
     */
    public TtsPlayer speaker;
    public int label;
    public Object result;

    public SpeakContinuation(TtsPlayer ttsPlayer, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.engine = ttsPlayer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object handleCommand = TtsPlayer.handleCommand(this.engine, null, this);
        // A suspension marker is returned as is. Any other value is wrapped in a kotlin Result.
        return handleCommand == CoroutineSingletons.COROUTINE_SUSPENDED ? handleCommand : new Result(handleCommand);
    }
}
