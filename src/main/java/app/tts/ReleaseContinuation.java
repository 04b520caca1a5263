/*
 * Resume frame for VolumeController.release. invokeSuspend stores the resumed value, flags label's
 * sign bit and re-enters release with this frame.
 */
package app.tts;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReleaseContinuation extends ContinuationImpl {
    public int label;
    public final VolumeController owner;
    public Object result;

    public ReleaseContinuation(VolumeController volumeController, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        owner = volumeController;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object a = this.owner.release(this);
        // COROUTINE_SUSPENDED is returned untouched. Any other value is returned boxed in a kotlin
        // Result.
        return a == CoroutineSingletons.COROUTINE_SUSPENDED ? a : new Result(a);
    }
}
