/*
 * Continuation used when ErrorToastCollector.handleEvent suspends. On resume it records the
 * result, sets the sign bit of the label and re-enters handleEvent with null as the first argument
 * and itself as the continuation.
 */
package app.library.ui;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RetryingContinuation extends ContinuationImpl {

    public final ErrorToastCollector owner;
    public int label;
    public Object result;

    public RetryingContinuation(ErrorToastCollector owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit marks the continuation as resumed for the state machine
        label |= 0x80000000;
        return owner.handleEvent(null, this);
    }
}
