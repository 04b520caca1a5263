/*
 * Coroutine body that passes two StepAnimation objects, one per stored n.c_2 value, to hb.a0_2.x
 * with the scope it runs in. The mode picks the integer pair given to StepAnimation: 3/4, 5/6,
 * 8/9, 22/23, 24/25 or 26/27 for modes 0 to 5. The mode also decides whether the result of the
 * second call or Unit is returned. invoke first copies the instance through create, which records
 * the scope, then runs invokeSuspend on that copy.
 */
package app.library.ui;

import app.animation2.StepAnimation;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class SyncLaunchCoroutine extends SuspendLambda implements Function2 {

    /**
     * Any value outside 0 to 4 behaves as mode 5 in every switch, and create rebuilds such copies
     * with mode 5 explicitly.
     */
    public final int mode;
    public final n.c_2 first;
    public final n.c_2 second;
    /**
     * Null on instances built directly by the constructor. Only copies made by create have it set
     * before invokeSuspend reads it.
     */
    public Object scope;

    public SyncLaunchCoroutine(n.c_2 first, n.c_2 second, Continuation completion, int mode) {
        super(2, completion);
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Every branch builds the same copy apart from the mode literal. Each call yields a fresh
        // instance with its own scope.
        switch (mode) {
            case 0: {
                n.c_2 second = this.second;
                SyncLaunchCoroutine copy = new SyncLaunchCoroutine(this.first, second, completion, 0);
                copy.scope = value;
                return copy;
            }
            case 1: {
                n.c_2 second = this.second;
                SyncLaunchCoroutine copy = new SyncLaunchCoroutine(this.first, second, completion, 1);
                copy.scope = value;
                return copy;
            }
            case 2: {
                n.c_2 second = this.second;
                SyncLaunchCoroutine copy = new SyncLaunchCoroutine(this.first, second, completion, 2);
                copy.scope = value;
                return copy;
            }
            case 3: {
                n.c_2 second = this.second;
                SyncLaunchCoroutine copy = new SyncLaunchCoroutine(this.first, second, completion, 3);
                copy.scope = value;
                return copy;
            }
            case 4: {
                n.c_2 second = this.second;
                SyncLaunchCoroutine copy = new SyncLaunchCoroutine(this.first, second, completion, 4);
                copy.scope = value;
                return copy;
            }
            default: {
                n.c_2 second = this.second;
                SyncLaunchCoroutine copy = new SyncLaunchCoroutine(this.first, second, completion, 5);
                copy.scope = value;
                return copy;
            }
        }
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int mode = this.mode;
        CoroutineScope scope = (CoroutineScope) p1;
        Continuation completion = (Continuation) p2;
        // Modes 0, 1, 3 and 4 return whatever invokeSuspend returns, which is the result of the
        // second hb.a0_2.x call. Modes 2 and 5 run the body only for its effect and return Unit.
        switch (mode) {
            case 0:
                return ((SyncLaunchCoroutine) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((SyncLaunchCoroutine) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
            case 2: {
                SyncLaunchCoroutine copy = (SyncLaunchCoroutine) create(scope, completion);
                Unit unit = Unit.INSTANCE;
                copy.invokeSuspend(unit);
                return unit;
            }
            case 3:
                return ((SyncLaunchCoroutine) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
            case 4:
                return ((SyncLaunchCoroutine) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
            default: {
                SyncLaunchCoroutine copy = (SyncLaunchCoroutine) create(scope, completion);
                Unit unit = Unit.INSTANCE;
                copy.invokeSuspend(unit);
                return unit;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        int mode = this.mode;
        Unit unit = Unit.INSTANCE;
        n.c_2 first = this.first;
        n.c_2 second = this.second;
        switch (mode) {
            case 0: {
                CoroutineScope scope = (CoroutineScope) this.scope;
                // No branch awaits anything between its two calls. The call for first is always
                // made before the call for second, with the same scope, the same null arguments
                // and the same trailing 3.
                CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                e6.s_2.K(result);
                hb.a0_2.x(scope, null, null, new StepAnimation(first, null, 3), 3);
                return hb.a0_2.x(scope, null, null, new StepAnimation(second, null, 4), 3);
            }
            case 1: {
                CoroutineScope scope = (CoroutineScope) this.scope;
                CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                e6.s_2.K(result);
                hb.a0_2.x(scope, null, null, new StepAnimation(first, null, 5), 3);
                return hb.a0_2.x(scope, null, null, new StepAnimation(second, null, 6), 3);
            }
            case 2: {
                CoroutineScope scope = (CoroutineScope) this.scope;
                CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                e6.s_2.K(result);
                // Mode 2 returns Unit even from invokeSuspend, so the result of the second call is
                // dropped, unlike in modes 0, 1, 3 and 4.
                hb.a0_2.x(scope, null, null, new StepAnimation(first, null, 8), 3);
                hb.a0_2.x(scope, null, null, new StepAnimation(second, null, 9), 3);
                return unit;
            }
            case 3: {
                CoroutineScope scope = (CoroutineScope) this.scope;
                CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                e6.s_2.K(result);
                // For mode 3, first gets StepAnimation(first, null, 22) and second gets
                // StepAnimation(second, null, 23).
                hb.a0_2.x(scope, null, null, new StepAnimation(first, null, 22), 3);
                return hb.a0_2.x(scope, null, null, new StepAnimation(second, null, 23), 3);
            }
            case 4: {
                CoroutineScope scope = (CoroutineScope) this.scope;
                CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                e6.s_2.K(result);
                hb.a0_2.x(scope, null, null, new StepAnimation(first, null, 24), 3);
                return hb.a0_2.x(scope, null, null, new StepAnimation(second, null, 25), 3);
            }
            default: {
                CoroutineScope scope = (CoroutineScope) this.scope;
                CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                e6.s_2.K(result);
                // Reached for mode 5 and for any out-of-range mode; it returns Unit like mode 2.
                hb.a0_2.x(scope, null, null, new StepAnimation(first, null, 26), 3);
                hb.a0_2.x(scope, null, null, new StepAnimation(second, null, 27), 3);
                return unit;
            }
        }
    }
}
