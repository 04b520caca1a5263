/*
 * No-argument callback that dismisses the reader's menus and then sets a captured Boolean state to
 * true. All five switch branches do the same two steps, so the variant number chosen at
 * construction does not change the behaviour.
 */
package app.reader;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResetFlagAction implements Function0 {
    public final ReaderViewModel readerState;
    public final MutableState flagState;
    public final int stateIndex;

    /**
     * i selects the switch branch and is read nowhere else.
     */
    public ResetFlagAction(ReaderViewModel readerState, MutableState flagState, int i) {
        this.stateIndex = i;
        this.readerState = readerState;
        this.flagState = flagState;
    }


    @Override
    public Object invoke() {
        switch (stateIndex) {
            case 0: {
                readerState.dismissMenus();
                MutableState state = this.flagState;
                Boolean flag = true;
                // The flag is always set to true, never toggled, so repeated calls leave it true.
                state.setValue(flag);
                break;
            }
            case 1: {
                readerState.dismissMenus();
                MutableState state = this.flagState;
                Boolean flag = true;
                state.setValue(flag);
                break;
            }
            case 2: {
                readerState.dismissMenus();
                MutableState state = this.flagState;
                Boolean flag = true;
                state.setValue(flag);
                break;
            }
            case 3: {
                readerState.dismissMenus();
                MutableState state = this.flagState;
                Boolean flag = true;
                state.setValue(flag);
                break;
            }
            default: {
                readerState.dismissMenus();
                MutableState state = this.flagState;
                Boolean flag = true;
                state.setValue(flag);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
