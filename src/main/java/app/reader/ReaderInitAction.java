/*
 * Action that clears a visibility flag and then launches an animation in the captured scope. Kind
 * 0 picks SwipeSnapAnimation and any other kind picks PageScrollCoroutine. Both receive the same
 * Animatable, target value, offset state and page state.
 */
package app.reader;

import b1.MutableFloatState;
import b1.MutableState;
import dispatch.CoroutineScope;
import dispatch.a0_2;
import ha.Unit;
import n.Animatable;
import va.Function0;

public final class ReaderInitAction implements Function0 {

    public final int kind;

    public final CoroutineScope scope;

    public final MutableState visibleState;

    public final Animatable animatable;

    public final float targetValue;

    public final MutableFloatState offsetState;

    public final MutableState pageState;

    public ReaderInitAction(CoroutineScope coroutineScope, MutableState mutableState, Animatable animatable, float f, MutableFloatState mutableFloatState, MutableState mutableState2, int i) {
        this.kind = i;
        this.scope = coroutineScope;
        this.visibleState = mutableState;
        this.animatable = animatable;
        this.targetValue = f;
        this.offsetState = mutableFloatState;
        this.pageState = mutableState2;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        MutableState mutableState = this.visibleState;
        CoroutineScope coroutineScope = this.scope;
        switch (i) {
            case 0:
                int i2 = ReaderMenuKt.ImageLoadLimit;
                // The flag is cleared synchronously before the launch, so it already reads false
                // by the time the animation object is handed over.
                mutableState.setValue(Boolean.FALSE);
                // A new animation object is built on every invocation from the captured
                // targetValue, so the target is fixed when this action is constructed, not when it
                // runs.
                a0_2.x(coroutineScope, null, null, new SwipeSnapAnimation(this.animatable, this.targetValue, this.offsetState, this.pageState, null), 3);
                return unit;
            default:
                int i3 = ReaderMenuKt.ImageLoadLimit;
                mutableState.setValue(Boolean.FALSE);
                a0_2.x(coroutineScope, null, null, new PageScrollCoroutine(this.animatable, this.targetValue, this.offsetState, this.pageState, null), 3);
                return unit;
        }
    }
}
