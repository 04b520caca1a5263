/*
 * Adapts a zero-argument action to a return value chosen by an integer variant. Most variants run
 * the action and return Unit, while variants 6, 8 and 9 return Boolean.TRUE. Variants 10 and 11
 * convert the action's result to a float and bound it. The variant is fixed at construction, and
 * any value outside 0–25, including a negative one, takes the default branch and returns Unit.
 */
package app.ui;

import ha.Unit;
import va.Function0;

// Calls the wrapped action; variants 10 and 11 clamp its float result to [0, 1].
public final class ActionWrapper implements Function0 {
    /**
     * Selects the branch in invoke. It is set once in the constructor and never changed.
     */
    public final int variant;
    /**
     * Invoked once per invoke call in every branch. Its return value is used only in variants 10
     * and 11.
     */
    public final Function0 action;

    public ActionWrapper(int variant, Function0 action) {
        this.variant = variant;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        int variant = this.variant;
        Function0 action = this.action;
        Unit unit = Unit.INSTANCE;
        switch (variant) {
            case 0:
                action.invoke();
                return unit;
            case 1:
                action.invoke();
                return unit;
            case 2:
                action.invoke();
                return unit;
            case 3:
                action.invoke();
                return unit;
            case 4:
                action.invoke();
                return unit;
            case 5:
                action.invoke();
                return unit;
            case 6:
                action.invoke();
                // Returns TRUE whatever the action returned; the action runs only for its side
                // effects.
                return Boolean.TRUE;
            case 7:
                action.invoke();
                return unit;
            case 8:
                action.invoke();
                return Boolean.TRUE;
            case 9:
                action.invoke();
                return Boolean.TRUE;
            case 10: {
                // The action must return a Number here, or the cast throws ClassCastException. A
                // null result throws NullPointerException at floatValue.
                float value = ((Number) action.invoke()).floatValue();
                if (value < 0.0f) {
                    value = 0.0f;
                }
                // Example: -0.3 becomes 0.0, 1.7 becomes 1.0, and 0.4 passes through, boxed as a
                // Float. NaN fails both comparisons and is returned unchanged.
                return value > 1.0f ? 1.0f : value;
            }
            case 11: {
                // Same conversion and bound as variant 10, with the same exceptions on a
                // non-Number or null result.
                float value = ((Number) action.invoke()).floatValue();
                if (value < 0.0f) {
                    value = 0.0f;
                }
                return value > 1.0f ? 1.0f : value;
            }
            case 12:
                action.invoke();
                return unit;
            case 13:
                action.invoke();
                return unit;
            case 14:
                action.invoke();
                return unit;
            case 15:
                action.invoke();
                return unit;
            case 16:
                action.invoke();
                return unit;
            case 17:
                action.invoke();
                return unit;
            case 18:
                action.invoke();
                return unit;
            case 19:
                action.invoke();
                return unit;
            case 20:
                action.invoke();
                return unit;
            case 21:
                action.invoke();
                return unit;
            case 22:
                action.invoke();
                return unit;
            case 23:
                action.invoke();
                return unit;
            case 24:
                action.invoke();
                return unit;
            case 25:
                action.invoke();
                return unit;
            default:
                // Reached by every variant above 25 and by any negative variant.
                action.invoke();
                return unit;
        }
    }
}
