/*
 * Handles slider value changes. Kind 0 sets the flag to true and any other kind sets it to false.
 * Both then store the new float into sliderState through i(...) and pass the same Float on to
 * callback, so the callback runs after both states are updated.
 */
package app.ui;

public final class SliderChangeHandler implements va.c_2 {
    public final int kind;
    public final va.c_2 callback;
    public final b1.g1_2 flag;
    public final b1.m1_2 sliderState;

    public SliderChangeHandler(va.c_2 function1, b1.g1_2 mutableState, b1.m1_2 mutableFloatState, int i) {
        this.kind = i;
        this.callback = function1;
        this.flag = mutableState;
        this.sliderState = mutableFloatState;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        Float f = (Float) obj;
        switch (i) {
            case 0:
                float fFloatValue = f.floatValue();
                this.flag.setValue(Boolean.TRUE);
                this.sliderState.i(fFloatValue);
                this.callback.invoke(f);
                break;
            default:
                float fFloatValue2 = f.floatValue();
                this.flag.setValue(Boolean.FALSE);
                this.sliderState.i(fFloatValue2);
                this.callback.invoke(f);
                break;
        }
        return ha.p_2.a;
    }
}
