/*
 * Zero-argument callback that makes one fixed write to a single state holder, with the write
 * chosen by the kind number. The write either clears the state to null, sets TRUE or FALSE,
 * negates a Boolean, stores a MineruMode, delegates to ColorPalette.setState, or flips a
 * NavDirection. Because the kind is fixed at construction, one class serves many call sites; for
 * example, PageAnimationSettingsContent uses kind 26 to set its visibility state to TRUE.
 */
package app.ui;

import core.UnitValue;
import functions.Action0;
import app.book.importer.MineruMode;
import runtime.StateHolder;

public final class StateSetter implements Action0 {
    public final int kind;
    public final StateHolder state;

    /**
     * The kind is stored once and read on every call.
     */
    public StateSetter(int kind, StateHolder stateHolder) {
        this.kind = kind;
        this.state = stateHolder;
    }

    // Each kind applies one fixed update to the held state.
    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                // Kinds 0, 16, 23, 24 and 28 clear the state to null.
                this.state.setValue(null);
                break;
            case 1:
                // Kinds 1, 3, 9, 11, 18, 20, 22 and 25 set FALSE.
                this.state.setValue(Boolean.FALSE);
                break;
            case 2:
                {
                    StateHolder mutableState = this.state;
                    // Kinds 2, 4, 5, 14 and 15 negate the current value, which must be a non-null
                    // Boolean or the cast or unboxing throws.
                    mutableState.setValue(!((Boolean) mutableState.getValue()).booleanValue());
                    break;
                }
            case 3:
                this.state.setValue(Boolean.FALSE);
                break;
            case 4:
                {
                    StateHolder mutableState = this.state;
                    mutableState.setValue(!((Boolean) mutableState.getValue()).booleanValue());
                    break;
                }
            case 5:
                {
                    StateHolder mutableState = this.state;
                    mutableState.setValue(!((Boolean) mutableState.getValue()).booleanValue());
                    break;
                }
            case 6:
                // Kinds 6, 17, 19, 21, 26 and 27 set TRUE.
                this.state.setValue(Boolean.TRUE);
                break;
            case 7:
                // Kind 7 passes true, and kinds 8 and 10 pass false, to ColorPalette.setState.
                ColorPalette.setState(this.state, true);
                break;
            case 8:
                ColorPalette.setState(this.state, false);
                break;
            case 9:
                this.state.setValue(Boolean.FALSE);
                break;
            case 10:
                ColorPalette.setState(this.state, false);
                break;
            case 11:
                this.state.setValue(Boolean.FALSE);
                break;
            case 12:
                // Kinds 12 and 13 store a MineruMode constant rather than a Boolean, so their
                // state must hold that type.
                this.state.setValue(MineruMode.AGENT);
                break;
            case 13:
                this.state.setValue(MineruMode.PRECISE);
                break;
            case 14:
                {
                    StateHolder mutableState = this.state;
                    mutableState.setValue(!((Boolean) mutableState.getValue()).booleanValue());
                    break;
                }
            case 15:
                {
                    StateHolder mutableState = this.state;
                    mutableState.setValue(!((Boolean) mutableState.getValue()).booleanValue());
                    break;
                }
            case 16:
                this.state.setValue(null);
                break;
            case 17:
                this.state.setValue(Boolean.TRUE);
                break;
            case 18:
                this.state.setValue(Boolean.FALSE);
                break;
            case 19:
                this.state.setValue(Boolean.TRUE);
                break;
            case 20:
                this.state.setValue(Boolean.FALSE);
                break;
            case 21:
                this.state.setValue(Boolean.TRUE);
                break;
            case 22:
                this.state.setValue(Boolean.FALSE);
                break;
            case 23:
                this.state.setValue(null);
                break;
            case 24:
                this.state.setValue(null);
                break;
            case 25:
                this.state.setValue(Boolean.FALSE);
                break;
            case 26:
                this.state.setValue(Boolean.TRUE);
                break;
            case 27:
                this.state.setValue(Boolean.TRUE);
                break;
            case 28:
                this.state.setValue(null);
                break;
            default:
                {
                    StateHolder mutableState = this.state;
                    // Every kind above 28, and any negative kind, lands here. BACKGROUND becomes
                    // NONE, and any other value, null included, becomes BACKGROUND.
                    NavDirection value = (NavDirection) mutableState.getValue();
                    NavDirection background = NavDirection.BACKGROUND;
                    mutableState.setValue(value == background ? NavDirection.NONE : background);
                    break;
                }
        }
        return UnitValue.INSTANCE;
    }
}
