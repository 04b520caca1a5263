/*
 * A coroutine body that passes two blocks, in order, to hb.a0_2.x with the stored scope: a
 * StepAnimation over listState, then a SaveBrightnessCoroutine over pagerState and targetOffset.
 * invoke() goes through create(), which copies the three fields into a fresh instance and stores
 * the scope, and then calls invokeSuspend on that instance directly.
 */
package app.library.ui;

import app.animation2.StepAnimation;
import app.ui.SaveBrightnessCoroutine;

public final class LaunchScrollCoroutine extends na.i_2 implements va.e_2 {
    public Object scope;
    public final n.c_2 listState;
    public final n.c_2 pagerState;
    public final float targetOffset;

    public LaunchScrollCoroutine(n.c_2 animatable, n.c_2 animatable2, float f, la.c_2 continuation) {
        super(2, continuation);
        this.listState = animatable;
        this.pagerState = animatable2;
        this.targetOffset = f;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        hb.x_2 coroutineScope = (hb.x_2) this.scope;
        ma.a_2 coroutineSingletons = ma.a_2.COROUTINE_SUSPENDED;
        // e6.s_2.K is applied to the resumed value before either block is handed on.
        e6.s_2.K(obj);
        hb.a0_2.x(coroutineScope, null, null, new StepAnimation(this.listState, null, 7), 3);
        // invokeSuspend returns the result of this second call, and the first call's result is
        // discarded.
        return hb.a0_2.x(coroutineScope, null, null, new SaveBrightnessCoroutine(this.pagerState, this.targetOffset, null, 1), 3);
    }

    @Override
    public final la.c_2 create(Object obj, la.c_2 continuation) {
        LaunchScrollCoroutine launchScrollCoroutine = new LaunchScrollCoroutine(this.listState, this.pagerState, this.targetOffset, continuation);
        // scope must be set before invokeSuspend runs, because that method casts it to hb.x_2.
        launchScrollCoroutine.scope = obj;
        return launchScrollCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LaunchScrollCoroutine) create((hb.x_2) obj, (la.c_2) obj2)).invokeSuspend(ha.p_2.a);
    }
}
