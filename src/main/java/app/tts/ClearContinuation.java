/*
 * Resume frame for PlaybackViewModel.clear. invokeSuspend stores the resumed value in result, then
 * sets label's sign bit so clear can tell it is being re-entered with this frame. It then calls
 * clear again and returns what clear returns.
 */
package app.tts;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ClearContinuation extends ContinuationImpl {
    public int label;
    public final PlaybackViewModel owner;
    public Object result;

    public ClearContinuation(PlaybackViewModel playbackViewModel, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        owner = playbackViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return PlaybackViewModel.clear(this.owner, this);
    }
}
