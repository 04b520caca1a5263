/*
 * One-argument slider callback that writes the new Float into a MutableFloatState before
 * forwarding that same boxed Float to onChange. Because of this order, the state already holds the
 * new value when onChange runs. All three variant branches do identical work.
 */
package app.ui;

import b1.MutableFloatState;
import ha.Unit;
import va.Function1;

// Stores the new slider value, then passes it on to the callback.
public final class FloatSliderCallback implements Function1 {
    public final int variant;
    public final Function1 onChange;
    /**
     * Written on every invoke, before onChange is called.
     */
    public final MutableFloatState sliderState;

    public FloatSliderCallback(Function1 onChange, MutableFloatState sliderState, int variant) {
        this.variant = variant;
        this.onChange = onChange;
        this.sliderState = sliderState;
    }

    @Override
    public final Object invoke(Object obj) {
        int variant = this.variant;
        // The argument must be a Float. A null value throws NullPointerException on unboxing,
        // before either the state or onChange is touched.
        Float f = (Float) obj;
        switch (variant) {
            case 0: {
                float value = f;
                sliderState.setFloatValue(value);
                onChange.invoke(f);
                break;
            }
            case 1: {
                float value = f;
                sliderState.setFloatValue(value);
                onChange.invoke(f);
                break;
            }
            default: {
                float value = f;
                sliderState.setFloatValue(value);
                onChange.invoke(f);
                break;
            }
        }
        // Returns Unit whatever onChange returned.
        return Unit.INSTANCE;
    }
}
