/*
 * Implements a no-argument action that reads or writes one state object fixed at construction,
 * with kind choosing the operation. Most kinds store TRUE, FALSE or null and return Unit. Kind 2
 * flips a Boolean, and kind 7 stores WelcomePage.SUPPORT. Kinds 3, 4 and 8 to 10 return the
 * current value instead of Unit. Any kind outside 0 to 28 falls to the default and stores FALSE.
 */
package app.ui;

import app.ui.composables.WelcomePage;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StateToggleAction implements Function0 {
    public final int kind;
    /**
     * The stored value must match what kind expects: a Boolean for kinds 2 and 4, a List for 3,
     * and a p2.w_2 for 8 to 10. Any other value makes the cast throw ClassCastException.
     */
    public final b1.g1_2 state;

    public StateToggleAction(final int kind, final b1.g1_2 booleanState) {
        this.kind = kind;
        this.state = booleanState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                // FALSE is stored by kinds 0, 5, 6, 11, 13, 14, 18, 24 and the default.
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            case 1: {
                // TRUE is stored by kinds 1, 15 to 17 and 20 to 23.
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            }
            case 2: {
                final b1.g1_2 state = this.state;
                // This flips TRUE to FALSE and FALSE to TRUE. A null value throws
                // NullPointerException when unboxed.
                state.setValue(!(Boolean) state.getValue());
                return Unit.INSTANCE;
            }
            case 3: {
                final b1.y2_2 state = this.state;
                // Kind 3 returns the List held by the state, or null if the state reference itself
                // is null.
                return state != null ? (List) state.getValue() : null;
            }
            case 4: {
                final Boolean value = (Boolean) this.state.getValue();
                // Calling booleanValue throws on a null value, so kind 4 returns only a non-null
                // Boolean.
                value.booleanValue();
                return value;
            }
            case 5: {
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            case 6: {
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            case 7: {
                this.state.setValue(WelcomePage.SUPPORT);
                return Unit.INSTANCE;
            }
            case 8:
            case 9:
            case 10: {
                final p2.w_2 value = (p2.w_2) this.state.getValue();
                // Kinds 8 to 10 return a non-null value. A null value instead leads to d with the
                // message "Required value was null." and then a thrown d7.e_2.
                if (value != null) {
                    return value;
                }
                u.a_2.d("Required value was null.");
                throw new d7.e_2(0);
            }
            case 11: {
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            case 12: {
                // null is stored by kinds 12, 19 and 25 to 28.
                this.state.setValue(null);
                return Unit.INSTANCE;
            }
            case 13: {
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            case 14: {
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            case 15: {
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            }
            case 16: {
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            }
            case 17: {
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            }
            case 18: {
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            case 19: {
                this.state.setValue(null);
                return Unit.INSTANCE;
            }
            case 20: {
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            }
            case 21: {
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            }
            case 22: {
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            }
            case 23: {
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            }
            case 24: {
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            case 25: {
                this.state.setValue(null);
                return Unit.INSTANCE;
            }
            case 26: {
                this.state.setValue(null);
                return Unit.INSTANCE;
            }
            case 27: {
                this.state.setValue(null);
                return Unit.INSTANCE;
            }
            case 28: {
                this.state.setValue(null);
                return Unit.INSTANCE;
            }
            default: {
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
        }
    }
}
