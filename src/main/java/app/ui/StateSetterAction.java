/*
 * Maps an integer variant to one fixed write on the captured MutableState. Variant 0 toggles
 * between NavDirection.TEXT and NavDirection.NONE. Variants 1, 8 and 27 go through
 * StorageScreenKt.setExpanded, with true for 1 and false for 8 and 27. Variants 12, 20 and 23
 * store null, and every other variant stores Boolean TRUE or FALSE. The state's value type must
 * suit the write its variant performs.
 */
package app.ui;

import b1.MutableState;
import ha.Unit;
import va.Function0;

// Zero-argument action that updates a single MutableState.
public final class StateSetterAction implements Function0 {
    /**
     * Fixed at construction. Any value above 28, or a negative value, writes FALSE through the
     * default branch.
     */
    public final int variant;
    public final MutableState state;

    public StateSetterAction(int variant, MutableState state) {
        this.variant = variant;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        int variant = this.variant;
        MutableState state = this.state;
        Unit unit = Unit.INSTANCE;
        switch (variant) {
            case 0:
                NavDirection navDirection = NavDirection.TEXT;
                // Example: TEXT becomes NONE, while NONE or any other value, including null,
                // becomes TEXT.
                state.setValue(state.getValue() == navDirection ? NavDirection.NONE : navDirection);
                break;
            case 1:
                // Delegates to the helper rather than writing a value directly. Variants 8 and 27
                // call the same helper with false.
                StorageScreenKt.setExpanded(state, true);
                break;
            case 2:
                state.setValue(Boolean.FALSE);
                break;
            case 3:
                state.setValue(Boolean.FALSE);
                break;
            case 4:
                state.setValue(Boolean.FALSE);
                break;
            case 5:
                // Values 5, 7, 14, 16, 18 and 28 are the only ones that store TRUE directly.
                state.setValue(Boolean.TRUE);
                break;
            case 6:
                state.setValue(Boolean.FALSE);
                break;
            case 7:
                state.setValue(Boolean.TRUE);
                break;
            case 8:
                StorageScreenKt.setExpanded(state, false);
                break;
            case 9:
                state.setValue(Boolean.FALSE);
                break;
            case 10:
                state.setValue(Boolean.FALSE);
                break;
            case 11:
                state.setValue(Boolean.FALSE);
                break;
            case 12:
                // Stores null, so the state must accept a null value; variants 20 and 23 do the
                // same.
                state.setValue(null);
                break;
            case 13:
                state.setValue(Boolean.FALSE);
                break;
            case 14:
                state.setValue(Boolean.TRUE);
                break;
            case 15:
                state.setValue(Boolean.FALSE);
                break;
            case 16:
                state.setValue(Boolean.TRUE);
                break;
            case 17:
                state.setValue(Boolean.FALSE);
                break;
            case 18:
                state.setValue(Boolean.TRUE);
                break;
            case 19:
                state.setValue(Boolean.FALSE);
                break;
            case 20:
                state.setValue(null);
                break;
            case 21:
                state.setValue(Boolean.FALSE);
                break;
            case 22:
                state.setValue(Boolean.FALSE);
                break;
            case 23:
                state.setValue(null);
                break;
            case 24:
                state.setValue(Boolean.FALSE);
                break;
            case 25:
                state.setValue(Boolean.FALSE);
                break;
            case 26:
                state.setValue(Boolean.FALSE);
                break;
            case 27:
                StorageScreenKt.setExpanded(state, false);
                break;
            case 28:
                state.setValue(Boolean.TRUE);
                break;
            // Reached by every variant above 28 and by negative variants.
            default:
                state.setValue(Boolean.FALSE);
                break;
        }
        // Returns Unit for every variant.
        return unit;
    }
}
