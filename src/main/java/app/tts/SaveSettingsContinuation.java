/*
 * Resume frame for PlaybackViewModel.saveSettings. It saves the resumed value, sets label's sign
 * bit and re-enters saveSettings with three nulls, 0L and itself.
 */
package app.tts;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SaveSettingsContinuation extends ContinuationImpl {
    public int label;
    public final PlaybackViewModel owner;
    public Object result;

    public SaveSettingsContinuation(PlaybackViewModel playbackViewModel, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        owner = playbackViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object c = this.owner.saveSettings(null, null, null, 0L, this);
        // A suspension marker goes back unchanged. Any other return value is wrapped in a kotlin
        // Result.
        return c == CoroutineSingletons.COROUTINE_SUSPENDED ? c : new Result(c);
    }
}
