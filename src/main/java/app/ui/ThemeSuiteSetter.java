/*
 * Callback that writes a captured reader theme suite into a state holder. Kinds 0 and 1 store the
 * suite object itself, and any other kind stores only its id string.
 */
package app.ui;

import com.alrevio.lumibooks.domain.model.ReaderThemeSuite;

import core.UnitValue;
import functions.Action0;
import runtime.StateHolder;
import screens.ThemeScreen;

public final class ThemeSuiteSetter implements Action0 {
    public final int kind;
    public final StateHolder state;
    public final ReaderThemeSuite suite;

    /**
     * Arguments are the suite, the target state, then the kind.
     */
    public ThemeSuiteSetter(ReaderThemeSuite readerThemeSuite, StateHolder stateHolder, int i) {
        this.kind = i;
        this.suite = readerThemeSuite;
        this.state = stateHolder;
    }

    @Override
    public final Object call() {
        int i = this.kind;
        UnitValue unit = UnitValue.INSTANCE;
        ReaderThemeSuite readerThemeSuite = this.suite;
        StateHolder mutableState = this.state;
        switch (i) {
            case 0:
                mutableState.setValue(readerThemeSuite);
                return unit;
            case 1:
                mutableState.setValue(readerThemeSuite);
                return unit;
            default:
                {
                    // The state type differs by kind: kinds 0 and 1 need a state that holds
                    // suites, while this branch needs a state that holds ids; the suite must be
                    // non-null for getId.
                    String id = readerThemeSuite.getId();
                    int defaultIndex = ThemeScreen.defaultIndex;
                    mutableState.setValue(id);
                    return unit;
                }
        }
    }
}
