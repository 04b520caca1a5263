/*
 * Holds a string and a one-argument callback so that calling a() later delivers the string to the
 * callback and returns ha.p_2.a.
 */
package app.ui;

public final class StringCallbackAction2 implements va.a_2 {
    public final int variant;
    public final va.c_2 callback;
    public final String value;

    public StringCallbackAction2(int i, String str, va.c_2 function1) {
        this.variant = i;
        this.callback = function1;
        this.value = str;
    }

    @Override
    public final Object a() {
        // Every variant passes the captured string to the callback.
        switch (this.variant) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            default:
                this.callback.invoke(this.value);
                break;
        }
        return ha.p_2.a;
    }
}
