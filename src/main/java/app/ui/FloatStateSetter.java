/*
 * Writes each incoming value into one shared float state, choosing by kind how the value is turned
 * into a float.
 */
package app.ui;

public final class FloatStateSetter implements va.c_2 {
    public final int kind;
    public final b1.m1_2 state;

    public FloatStateSetter(b1.m1_2 mutableFloatState, int kind) {
        this.kind = kind;
        this.state = mutableFloatState;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kinds 0 and 2 take a packed o3.l_2, kind 1 takes a Float passed through nd.b_2.r with
        // bounds 0 and 1, and every other kind stores a Float as is; a wrong type throws
        // ClassCastException and a null Float throws NullPointerException on unboxing.
        switch (this.kind) {
            case 0:
                // low 32 bits of the packed size
                int i = (int) (((o3.l_2) obj).a & 4294967295L);
                // The int widens to float, so a packed value of (7L << 32) | 300 stores 300.0, and
                // a low half of 0x80000000 or more turns negative after the cast.
                this.state.i(i);
                break;
            case 1:
                float clamp = nd.b_2.r((Float) obj, 0.0f, 1.0f);
                this.state.i(clamp);
                break;
            case 2:
                int i2 = (int) (((o3.l_2) obj).a & 4294967295L);
                this.state.i(i2);
                break;
            case 3:
                float floatValue = (Float) obj;
                this.state.i(floatValue);
                break;
            case 4:
                float floatValue2 = (Float) obj;
                this.state.i(floatValue2);
                break;
            case 5:
                float floatValue3 = (Float) obj;
                this.state.i(floatValue3);
                break;
            case 6:
                float floatValue4 = (Float) obj;
                this.state.i(floatValue4);
                break;
            case 7:
                float floatValue5 = (Float) obj;
                this.state.i(floatValue5);
                break;
            case 8:
                float floatValue6 = (Float) obj;
                this.state.i(floatValue6);
                break;
            default:
                float floatValue7 = (Float) obj;
                this.state.i(floatValue7);
                break;
        }
        return ha.p_2.a;
    }
}
