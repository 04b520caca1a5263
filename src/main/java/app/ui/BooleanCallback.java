/*
 * Runs a stored callback with a value derived from a stored boolean, as a no-argument action whose
 * behaviour depends on mode.
 */
package app.ui;

public final class BooleanCallback implements va.a_2 {
    public final int mode;
    public final va.c_2 callback;
    public final boolean value;

    public BooleanCallback(int mode, va.c_2 callback, boolean value) {
        this.mode = mode;
        this.callback = callback;
        this.value = value;
    }

    @Override
    public final Object a() {
        int mode = this.mode;
        ha.p_2 unit = ha.p_2.a;
        va.c_2 callback = this.callback;
        boolean value = this.value;
        switch (mode) {
            case 0:
                // Mode 0 does nothing when value is true and passes an empty string when value is
                // false.
                if (value) {
                    break;
                }
                callback.invoke("");
                return unit;
            case 1:
                // Modes 1 and above pass the negated value, so a stored true sends false. Only
                // mode 2 accepts a null callback.
                callback.invoke(Boolean.valueOf(!value));
                return unit;
            case 2:
                if (callback != null) {
                    callback.invoke(Boolean.valueOf(!value));
                    return unit;
                }
                return unit;
            default:
                callback.invoke(Boolean.valueOf(!value));
                return unit;
        }
        return unit;
    }

    /**
     * Shorthand constructor that always sets mode 0.
     */
    public BooleanCallback(va.c_2 callback, boolean value) {
        this.mode = 0;
        this.value = value;
        this.callback = callback;
    }
}
