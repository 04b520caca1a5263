/*
 * Applies one of seven fixed state changes to three shared state holders when run as a no-argument
 * action, with the change chosen by mode. The value types in the holders depend on the mode.
 * stateA is a Boolean except in mode 2, where it is set to a String. speedState takes Booleans in
 * modes 1 to 3 and PlaybackOption values in modes 5 and 6.
 */
package app.ui;

import app.reader.PdfReaderUiKt;
import app.reader.PlaybackOption;

public final class ToggleAction implements va.a_2 {
    public final int mode;
    public final b1.g1_2 stateA;
    public final b1.g1_2 stateB;
    public final b1.g1_2 speedState;

    public ToggleAction(b1.g1_2 stateA, b1.g1_2 stateB, b1.g1_2 speedState, int mode) {
        this.mode = mode;
        this.stateA = stateA;
        this.stateB = stateB;
        this.speedState = speedState;
    }

    @Override
    public final Object a() {
        int mode = this.mode;
        ha.p_2 unit = ha.p_2.a;
        b1.g1_2 stateB = this.stateB;
        b1.g1_2 stateA = this.stateA;
        switch (mode) {
            case 0:
                // Mode 0: a true stateA is cleared and speedState is passed to
                // StateActions.update. A false stateA skips to the end, where stateB becomes true,
                // and no other mode reaches that final line.
                if (!((Boolean) stateA.getValue())) {
                    break;
                } else {
                    stateA.setValue(Boolean.FALSE);
                    StateActions.update(this.speedState);
                    return unit;
                }
            case 1:
                stateA.setValue(Boolean.TRUE);
                StateActions.update(stateB);
                speedState.setValue(Boolean.FALSE);
                return unit;
            case 2:
                // Mode 2 stores an empty String in stateA, not a Boolean.
                stateA.setValue("");
                stateB.setValue(Boolean.FALSE);
                speedState.setValue(Boolean.TRUE);
                return unit;
            case 3:
                // The new stateA is the negation of what PdfReaderUiKt.isActiveState reports for
                // it.
                stateA.setValue(!PdfReaderUiKt.isActiveState(stateA));
                stateB.setValue((Object) Boolean.FALSE);
                speedState.setValue(Boolean.TRUE);
                return unit;
            case 4:
                // Mode 4 needs stateB to hold a Number. With stateA true and stateB at 3, stateB
                // becomes 4. With stateA false, only speedState changes.
                if (((Boolean) stateA.getValue()).booleanValue()) {
                    stateB.setValue((Object) Integer.valueOf(((Number) stateB.getValue()).intValue() + 1));
                    return unit;
                } else {
                    speedState.setValue(Boolean.TRUE);
                    return unit;
                }
            case 5:
                // Modes 5 and 6 toggle. When stateA is true, both flags are cleared. Otherwise
                // speedState is set to SPEED in mode 5 or TIMER in other modes, and then stateA is
                // raised and stateB cleared.
                if (((Boolean) stateA.getValue()).booleanValue()) {
                    stateA.setValue(Boolean.FALSE);
                    stateB.setValue(Boolean.FALSE);
                } else {
                    speedState.setValue(PlaybackOption.SPEED);
                    stateA.setValue(Boolean.TRUE);
                    stateB.setValue((Object) Boolean.FALSE);
                }
                return unit;
            default:
                if (((Boolean) stateA.getValue()).booleanValue()) {
                    stateB.setValue((Object) Boolean.FALSE);
                    stateA.setValue(Boolean.FALSE);
                } else {
                    speedState.setValue(PlaybackOption.TIMER);
                    stateA.setValue(Boolean.TRUE);
                    stateB.setValue((Object) Boolean.FALSE);
                }
                return unit;
        }
        stateB.setValue(Boolean.TRUE);
        return unit;
    }
}
