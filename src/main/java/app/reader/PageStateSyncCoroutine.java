/*
 * A suspend lambda that, when run, passes its six captured MutableState holders to
 * Functions.resetState and completes with Unit without suspending. create copies the captured
 * states into a fresh instance bound to the new continuation. invoke calls create and then
 * invokeSuspend on that new instance, so each run works on its own copy while sharing the same
 * state holders.
 */
package app.reader;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class PageStateSyncCoroutine extends SuspendLambda implements Function2 {

    public final MutableState menuState;
    public final MutableState pageState;
    public final MutableState selectionState;
    public final MutableState toolbarState;
    public final MutableState scrollState;
    public final MutableState zoomState;

    public PageStateSyncCoroutine(MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5, MutableState mutableState6, Continuation continuation) {

        // Arity 2 matches Function2: the coroutine scope plus the continuation.
        super(2, continuation);
        this.pageState = mutableState;
        this.zoomState = mutableState2;
        this.scrollState = mutableState3;
        this.selectionState = mutableState4;
        this.menuState = mutableState5;
        this.toolbarState = mutableState6;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The constructor order is page, zoom, scroll, selection, menu, toolbar. This call keeps
        // that order so each state lands in the same field of the copy.
        return new PageStateSyncCoroutine(this.pageState, this.zoomState, this.scrollState, this.selectionState, this.menuState, this.toolbarState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PageStateSyncCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        e6.s_2.K(obj);
        // resetState receives the states by position. Swapping two arguments here would reset one
        // state in place of another.
        Functions.resetState(this.pageState, this.zoomState, this.scrollState, this.selectionState, this.menuState, this.toolbarState);
        return Unit.INSTANCE;
    }
}
