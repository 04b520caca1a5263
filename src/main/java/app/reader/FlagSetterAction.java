/*
 * Zero-argument action that writes into one shared b1.g1_2 state slot, with the kind fixed at
 * construction choosing what is written. Most kinds store Boolean.TRUE, and several store null.
 * Kinds 22 and 23 store a String. Kind 28 and every kind not listed store Boolean.FALSE. Kind 11
 * flips the current Boolean, and kind 19 runs an action held in the state instead of writing. The
 * object keeps nothing but its two final fields, so one instance can run any number of times.
 */
package app.reader;

public final class FlagSetterAction implements va.a_2 {
    public final int kind;
    public final b1.g1_2 state;

    public FlagSetterAction(int kind, b1.g1_2 state) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object a() {
        switch (kind) {
            case 0:
                this.state.setValue(Boolean.TRUE);
                break;
            case 1:
                this.state.setValue(Boolean.TRUE);
                break;
            case 2:
                this.state.setValue(Boolean.TRUE);
                break;
            case 3:
                this.state.setValue(Boolean.TRUE);
                break;
            case 4:
                this.state.setValue(Boolean.TRUE);
                break;
            case 5:
                this.state.setValue(null);
                break;
            case 6:
                this.state.setValue(null);
                break;
            case 7:
                this.state.setValue(Boolean.TRUE);
                break;
            case 8:
                this.state.setValue(Boolean.TRUE);
                break;
            case 9:
                this.state.setValue(Boolean.TRUE);
                break;
            case 10:
                this.state.setValue(Boolean.TRUE);
                break;
            case 11:
                {
                    // The current value is cast to Boolean and unboxed, so for this kind the state
                    // must already hold a non-null Boolean. Otherwise the cast or the unboxing
                    // throws before anything is written.
                    b1.g1_2 state = this.state;
                    state.setValue(!(Boolean) state.getValue());
                    break;
                }
            case 12:
                // This kind writes through ReaderMenuKt.setStateTrue instead of calling setValue
                // here.
                ReaderMenuKt.setStateTrue(this.state);
                break;
            case 13:
                this.state.setValue(Boolean.TRUE);
                break;
            case 14:
                this.state.setValue(null);
                break;
            case 15:
                this.state.setValue(Boolean.TRUE);
                break;
            case 16:
                this.state.setValue(Boolean.TRUE);
                break;
            case 17:
                this.state.setValue(Boolean.TRUE);
                break;
            case 18:
                this.state.setValue(Boolean.TRUE);
                break;
            case 19:
                {
                    ((va.a_2) this.state.getValue()).a();
                    break;
                }
            case 20:
                this.state.setValue(null);
                break;
            case 21:
                this.state.setValue(Boolean.TRUE);
                break;
            case 22:
                // Kinds 22 and 23 put text into the slot, so a state used with them holds a String
                // rather than a Boolean.
                this.state.setValue("toc");
                break;
            case 23:
                this.state.setValue("bookmark");
                break;
            case 24:
                this.state.setValue(Boolean.TRUE);
                break;
            case 25:
                this.state.setValue(null);
                break;
            case 26:
                this.state.setValue(null);
                break;
            case 27:
                this.state.setValue(Boolean.TRUE);
                break;
            case 28:
                this.state.setValue(Boolean.FALSE);
                break;
            default:
                // Catches every kind outside 0 to 28, including negative values, and writes FALSE.
                this.state.setValue(Boolean.FALSE);
                break;
        }
        return ha.p_2.a;
    }
}
