/*
 * Turns a raw Float slider position into a stepped int, stores it through valueHolder.i and then
 * reports it with key to callback. The mode only decides whether selectedState is set to false
 * (mode 0) or to true (any other mode).
 */
package app.ui;

public final class SliderStepListener implements va.c_2 {
    public final int mode;
    public final bb.d_2 sliderState;
    public final b1.g1_2 selectedState;
    public final int steps;
    public final va.e_2 callback;
    public final String key;
    public final b1.m1_2 valueHolder;

    public SliderStepListener(bb.d_2 sliderState, int steps, va.e_2 callback, String key, b1.g1_2 selectedState, b1.m1_2 valueHolder, int mode) {
        this.mode = mode;
        this.sliderState = sliderState;
        this.steps = steps;
        this.callback = callback;
        this.key = key;
        this.selectedState = selectedState;
        this.valueHolder = valueHolder;
    }

    @Override
    public final Object invoke(Object value) {
        int mode = this.mode;
        // The argument must be a Float; anything else fails this cast.
        float floatValue = (Float) value;
        switch (mode) {
            case 0: {
                this.selectedState.setValue(Boolean.FALSE);
                // Worked case: with sliderState.h at 10 and steps 5, a raw 23.0 gives (23 - 10) /
                // 5 = 2.6 before xa.a_2.N. The result of xa.a_2.N is then multiplied by 5 and
                // offset by 10 again.
                int start = this.sliderState.h;
                // The division is done in float, so steps of 0 gives infinity or NaN instead of
                // throwing ArithmeticException.
                int steps = this.steps;
                // Snap to the nearest step and keep the result inside the range.
                int snapped = nd.b_2.t(xa.a_2.N((floatValue - start) / steps) * steps + start, this.sliderState);
                // valueHolder.i receives the value before callback is invoked with key and the
                // same value.
                this.valueHolder.i(snapped);
                this.callback.invoke(this.key, snapped);
                break;
            }
            default: {
                this.selectedState.setValue(Boolean.TRUE);
                int start = this.sliderState.h;
                int steps = this.steps;
                int snapped = nd.b_2.t(xa.a_2.N((floatValue - start) / steps) * steps + start, this.sliderState);
                this.valueHolder.i(snapped);
                this.callback.invoke(this.key, snapped);
                break;
            }
        }
        return ha.p_2.a;
    }
}
