/*
 * Sets visibleState to false, then passes the stored float, boxed, to the callback and returns
 * ha.p_2.a.
 */
package app.reader;

public final class ResetAndInvokeAction implements va.a_2 {
    public final va.c_2 callback;
    public final float value;
    public final b1.g1_2 visibleState;

    public ResetAndInvokeAction(va.c_2 callback, float value, b1.g1_2 visibleState) {
        this.callback = callback;
        this.value = value;
        this.visibleState = visibleState;
    }

    @Override
    public final Object a() {
        // Set first, so the callback already sees the false state.
        this.visibleState.setValue(Boolean.FALSE);
        va.c_2 function1 = this.callback;
        Float f = Float.valueOf(this.value);
        function1.invoke(f);
        return ha.p_2.a;
    }
}
