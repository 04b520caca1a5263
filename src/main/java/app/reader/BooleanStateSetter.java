/*
 * Zero-argument callback that writes to one state holder. By mode it stores FALSE, TRUE or null,
 * or hands the holder to ReaderMenuKt.updateState, and each call returns Unit.
 */
package app.reader;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BooleanStateSetter implements Function0 {
    /**
     * Read on every invoke. Values 0 to 28 have their own case, and any other value, negatives
     * included, falls to the default branch, which stores TRUE.
     */
    public final int mode;
    /**
     * The single holder every mode acts on; it must accept null as well as Boolean, since four
     * modes store null.
     */
    public final b1.g1_2 value;

    public BooleanStateSetter(int i, b1.g1_2 state) {
        this.mode = i;
        this.value = state;
    }

    @Override
    public final Object invoke() {
        // Modes 0, 4, 5, 8, 9, 12, 16, 20, 21, 24, 26 and 27 store FALSE; 3, 6, 7, 10, 11, 13, 14,
        // 15, 19, 23, 25 and 28 store TRUE; 1, 17, 18 and 22 store null; only 2 delegates. A
        // mode's number is its only link to the action it selects.
        switch (this.mode) {
            case 0:
                this.value.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 1:
                // Null here clears the holder instead of setting a Boolean, as modes 17, 18 and 22
                // also do.
                this.value.setValue(null);
                return Unit.INSTANCE;
            case 2:
                // Unlike the other modes this one writes no constant; what ends up in the holder
                // is decided inside updateState.
                ReaderMenuKt.updateState(this.value);
                return Unit.INSTANCE;
            case 3:
                this.value.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 4:
                this.value.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 5:
                this.value.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 6:
                this.value.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 7:
                this.value.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 8:
                this.value.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 9:
                this.value.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 10:
                this.value.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 11:
                this.value.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 12:
                this.value.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 13:
                this.value.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 14:
                this.value.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 15:
                this.value.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 16:
                this.value.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 17:
                this.value.setValue(null);
                return Unit.INSTANCE;
            case 18:
                this.value.setValue(null);
                return Unit.INSTANCE;
            case 19:
                this.value.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 20:
                this.value.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 21:
                this.value.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 22:
                this.value.setValue(null);
                return Unit.INSTANCE;
            case 23:
                this.value.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 24:
                this.value.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 25:
                this.value.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 26:
                this.value.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 27:
                this.value.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 28:
                this.value.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            // Reached for any mode outside 0 to 28, for example 29 or -1, so an out-of-range mode
            // quietly stores TRUE rather than failing.
            default:
                this.value.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
        }
    }
}
