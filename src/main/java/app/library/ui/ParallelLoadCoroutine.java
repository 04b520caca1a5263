/*
 * Coroutine body that, given a CoroutineScope, passes a fixed group of LoadingAnimationCoroutine
 * instances to hb.a0_2.x one after another, all sharing the captured view model. kind chooses the
 * group: 0 uses LoadingAnimationCoroutine kinds 0 and 1, 1 uses kinds 2 to 4, and any other value
 * uses kinds 7 to 12. invoke goes through create to get a fresh instance holding the scope, then
 * runs invokeSuspend on it.
 */
package app.library.ui;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ParallelLoadCoroutine extends SuspendLambda implements Function2 {
    /**
     * Holds the object given to create. invokeSuspend casts it back, so it must be a
     * CoroutineScope.
     */
    public Object value;
    public final int kind;
    public final FabAnimationController $viewModel;
    /**
     * The 2 passed to super is the arity, matching the two arguments of invoke.
     */
    public ParallelLoadCoroutine(FabAnimationController viewModel, Continuation continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.$viewModel = viewModel;
    }
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Copies keep kind 0 and kind 1, but every other kind is normalised to 2. For example,
        // kind 5 yields a copy of kind 2, which takes the same default path in invokeSuspend.
        switch (this.kind) {
            case 0:
                ParallelLoadCoroutine parallelloadcoroutine = new ParallelLoadCoroutine(this.$viewModel, continuation, 0);
                parallelloadcoroutine.value = obj;
                return parallelloadcoroutine;
            case 1:
                ParallelLoadCoroutine parallelloadcoroutine2 = new ParallelLoadCoroutine(this.$viewModel, continuation, 1);
                parallelloadcoroutine2.value = obj;
                return parallelloadcoroutine2;
            default:
                ParallelLoadCoroutine parallelloadcoroutine3 = new ParallelLoadCoroutine(this.$viewModel, continuation, 2);
                parallelloadcoroutine3.value = obj;
                return parallelloadcoroutine3;
        }
    }
    @Override
    public final Object invoke(Object obj, Object obj2) {
        // All three branches are identical: a new instance is made through create and run with
        // Unit as its starting value. Each invoke therefore starts from a fresh object and leaves
        // this one unchanged.
        switch (this.kind) {
            case 0:
                return ((ParallelLoadCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((ParallelLoadCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((ParallelLoadCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }
    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.kind) {
            case 0:
                CoroutineScope coroutineScope = (CoroutineScope) this.value;
                // throwOnFailure rethrows if obj is a failed Result, before any call to hb.a0_2.x
                // is made.
                ResultKt.throwOnFailure(obj);
                // Each call gets the same scope, null in the two middle slots, a
                // LoadingAnimationCoroutine with a null continuation, and 3. Only the last call's
                // return value is passed back.
                hb.a0_2.x(coroutineScope, null, null, new LoadingAnimationCoroutine(this.$viewModel, (Continuation) null, 0), 3);
                return hb.a0_2.x(coroutineScope, null, null, new LoadingAnimationCoroutine(this.$viewModel, (Continuation) null, 1), 3);
            case 1:
                CoroutineScope coroutineScope2 = (CoroutineScope) this.value;
                ResultKt.throwOnFailure(obj);
                hb.a0_2.x(coroutineScope2, null, null, new LoadingAnimationCoroutine(this.$viewModel, (Continuation) null, 2), 3);
                hb.a0_2.x(coroutineScope2, null, null, new LoadingAnimationCoroutine(this.$viewModel, (Continuation) null, 3), 3);
                return hb.a0_2.x(coroutineScope2, null, null, new LoadingAnimationCoroutine(this.$viewModel, (Continuation) null, 4), 3);
            default:
                CoroutineScope coroutineScope3 = (CoroutineScope) this.value;
                ResultKt.throwOnFailure(obj);
                hb.a0_2.x(coroutineScope3, null, null, new LoadingAnimationCoroutine(this.$viewModel, (Continuation) null, 7), 3);
                hb.a0_2.x(coroutineScope3, null, null, new LoadingAnimationCoroutine(this.$viewModel, (Continuation) null, 8), 3);
                hb.a0_2.x(coroutineScope3, null, null, new LoadingAnimationCoroutine(this.$viewModel, (Continuation) null, 9), 3);
                hb.a0_2.x(coroutineScope3, null, null, new LoadingAnimationCoroutine(this.$viewModel, (Continuation) null, 10), 3);
                hb.a0_2.x(coroutineScope3, null, null, new LoadingAnimationCoroutine(this.$viewModel, (Continuation) null, 11), 3);
                return hb.a0_2.x(coroutineScope3, null, null, new LoadingAnimationCoroutine(this.$viewModel, (Continuation) null, 12), 3);
        }
    }
}
