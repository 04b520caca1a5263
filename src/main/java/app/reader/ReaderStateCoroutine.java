/*
 * Suspend lambda with two behaviours selected by $kind: kind 0 sets the held state to null, and
 * any other kind only calls e6.s_2.K on the resumed value. Neither body has a suspension point, so
 * invoke builds a fresh instance through create and runs it straight to the end, returning Unit.
 */
package app.reader;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ReaderStateCoroutine extends SuspendLambda implements Function2 {
    public final MutableState<Object> $state;
    public final int $kind;

    public ReaderStateCoroutine(MutableState mutableState, Continuation continuation, int value) {
        super(2, continuation);
        this.$kind = value;
        this.$state = mutableState;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // create copies the state and the kind into a new instance bound to the given
        // continuation; the scope argument is not kept.
        switch (this.$kind) {
            case 0:
                return new ReaderStateCoroutine(this.$state, continuation, 0);
            default:
                return new ReaderStateCoroutine(this.$state, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int value = this.$kind;
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation callback = (Continuation) obj2;
        switch (value) {
            case 0:
                ((ReaderStateCoroutine) create(coroutineScope, callback)).invokeSuspend(Unit.INSTANCE);
                // The return value of invokeSuspend is ignored, and Unit is returned in both
                // branches.
                return Unit.INSTANCE;
            default:
                ((ReaderStateCoroutine) create(coroutineScope, callback)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int value = this.$kind;
        Unit unit = Unit.INSTANCE;
        switch (value) {
            case 0: {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                e6.s_2.K(obj);
                // This runs after e6.s_2.K, so the state is cleared only when that call returns
                // normally.
                this.$state.setValue(null);
                return unit;
            }
            default: {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                e6.s_2.K(obj);
                return unit;
            }
        }
    }
}
