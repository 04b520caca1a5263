/*
 * Wraps a callback so that calling it also writes a Boolean into a MutableState. Variant 0 stores
 * true and then runs the callback, variant 1 stores false and then runs it, and any other variant
 * runs the callback first and stores true afterwards.
 */
package app.ui.composables;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import runtime.MutableState;

public final class BooleanSetterAction implements Function0 {

    public final Function0 action;
    public final MutableState state;
    public final int variant;

    public BooleanSetterAction(Function0 action, MutableState state, int variant) {
        this.variant = variant;
        this.action = action;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                this.state.setValue(Boolean.TRUE);
                this.action.invoke();
                break;
            case 1:
                this.state.setValue(Boolean.FALSE);
                this.action.invoke();
                break;
            // Here the callback still sees the old value, and if it throws, true is never stored.
            default:
                this.action.invoke();
                this.state.setValue(Boolean.TRUE);
                break;
        }
        return Unit.INSTANCE;
    }
}
