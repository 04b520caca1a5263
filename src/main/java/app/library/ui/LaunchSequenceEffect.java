/*
 * A suspendable effect that, when run in a CoroutineScope, calls hb.a0_2.x once for each
 * SequenceCoroutine it creates, all bound to the same DismissibleOverlay. The variant fixes which
 * ids are used: 0 uses ids 0 and 1, 1 uses ids 2 to 4, and any other value uses ids 6 to 11.
 * create copies the overlay and variant into a new instance that holds the scope. invoke runs that
 * new instance's invokeSuspend with Unit.
 */
package app.library.ui;

import dispatch.CoroutineScope;
import la.Continuation;
import ma.CoroutineSingletons;
import na.SuspendLambda;
import ha.Unit;
import va.Function2;

public final class LaunchSequenceEffect extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    // Selects how many child coroutines are launched.
    public final int variant;
    public final DismissibleOverlay overlay;
    /**
     * Set by create from its first argument and cast to CoroutineScope in invokeSuspend. An
     * instance built directly by the constructor still has a null scope.
     */
    public Object scope;

    public LaunchSequenceEffect(DismissibleOverlay dismissibleOverlay, Continuation continuation, int i) {
        super(2, continuation);
        this.variant = i;
        this.overlay = dismissibleOverlay;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each branch passes its own variant number except the fall-through, which always builds
        // variant 2. So a variant of 5 becomes 2 in the copy, and the copy still takes the default
        // path.
        switch (variant) {
            case 0:
                LaunchSequenceEffect invokeSuspend = new LaunchSequenceEffect(overlay, continuation, 0);
                invokeSuspend.scope = obj;
                return invokeSuspend;
            case 1:
                LaunchSequenceEffect invokeSuspend2 = new LaunchSequenceEffect(overlay, continuation, 1);
                invokeSuspend2.scope = obj;
                return invokeSuspend2;
        }
        LaunchSequenceEffect invokeSuspend3 = new LaunchSequenceEffect(overlay, continuation, 2);
        invokeSuspend3.scope = obj;
        return invokeSuspend3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call builds a fresh instance through create and runs it at once, so invoke never
        // reads this object's own scope field.
        switch (variant) {
            case 0:
                return ((LaunchSequenceEffect) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((LaunchSequenceEffect) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }
        return ((LaunchSequenceEffect) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        DismissibleOverlay dismissibleOverlay = overlay;
        // Each branch makes its calls in ascending id order and returns the result of the last
        // call. For example, variant 1 makes three calls with ids 2, 3 and 4 and returns the third
        // result.
        switch (variant) {
            case 0:
                CoroutineScope coroutineScope = (CoroutineScope) scope;
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                e6.s_2.K(obj);
                hb.a0_2.x(coroutineScope, null, null, new SequenceCoroutine(dismissibleOverlay, null, 0), 3);
                return hb.a0_2.x(coroutineScope, null, null, new SequenceCoroutine(dismissibleOverlay, null, 1), 3);
            case 1:
                CoroutineScope coroutineScope2 = (CoroutineScope) scope;
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                e6.s_2.K(obj);
                hb.a0_2.x(coroutineScope2, null, null, new SequenceCoroutine(dismissibleOverlay, null, 2), 3);
                hb.a0_2.x(coroutineScope2, null, null, new SequenceCoroutine(dismissibleOverlay, null, 3), 3);
                return hb.a0_2.x(coroutineScope2, null, null, new SequenceCoroutine(dismissibleOverlay, null, 4), 3);
        }
        CoroutineScope coroutineScope3 = (CoroutineScope) scope;
        CoroutineSingletons coroutineSingletons3 = CoroutineSingletons.COROUTINE_SUSPENDED;
        e6.s_2.K(obj);
        hb.a0_2.x(coroutineScope3, null, null, new SequenceCoroutine(dismissibleOverlay, null, 6), 3);
        hb.a0_2.x(coroutineScope3, null, null, new SequenceCoroutine(dismissibleOverlay, null, 7), 3);
        hb.a0_2.x(coroutineScope3, null, null, new SequenceCoroutine(dismissibleOverlay, null, 8), 3);
        hb.a0_2.x(coroutineScope3, null, null, new SequenceCoroutine(dismissibleOverlay, null, 9), 3);
        hb.a0_2.x(coroutineScope3, null, null, new SequenceCoroutine(dismissibleOverlay, null, 10), 3);
        return hb.a0_2.x(coroutineScope3, null, null, new SequenceCoroutine(dismissibleOverlay, null, 11), 3);
    }
}
