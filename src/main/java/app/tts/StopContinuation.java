/*
 * Resume frame for TtsApiClient.fetchAuthorization. On resumption it stores the value in result,
 * sets label's sign bit and re-enters fetchAuthorization(null, this).
 */
package app.tts;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StopContinuation extends ContinuationImpl {
    public int label;
    public final TtsApiClient owner;
    public Object result;

    public StopContinuation(TtsApiClient ttsApiClient, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        owner = ttsApiClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object fetchAuthorization = this.owner.fetchAuthorization(null, this);
        // A suspension marker is returned unchanged. Any other result is boxed in a kotlin Result
        // so the caller can unwrap success or failure.
        return fetchAuthorization == CoroutineSingletons.COROUTINE_SUSPENDED ? fetchAuthorization : new Result(fetchAuthorization);
    }
}
