/*
 * Passes a title, current value, range, step count and two value callbacks, with the composer, to
 * ReaderScreenContent.SliderSetting when invoked. Apart from the Integer cast, the second argument
 * has no effect; the fixed 3073 goes through b1.t_2.L in its place.
 */
package app.ui;

public final class ScreenContentLambda implements va.e_2 {
    public final String title;
    public final float value;
    public final bb.a_2 range;
    public final int steps;
    public final va.c_2 onValueChange;
    public final va.c_2 onValueCommitted;

    public ScreenContentLambda(String title, float value, bb.a_2 range, int steps, va.c_2 onValueChange, va.c_2 onValueCommitted, int unusedFlags) {
        this.title = title;
        this.value = value;
        this.range = range;
        this.steps = steps;
        this.onValueChange = onValueChange;
        this.onValueCommitted = onValueCommitted;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        b1.l0_2 composer = (b1.l0_2) obj;
        ((Integer) obj2).getClass();
        int updatedChanged = b1.t_2.L(3073);
        // Every call passes the same captured values, so repeated invocations differ only in the
        // composer given.
        ReaderScreenContent.SliderSetting(this.title, this.value, this.range, this.steps, this.onValueChange, this.onValueCommitted, composer, updatedChanged);
        return ha.p_2.a;
    }
}
