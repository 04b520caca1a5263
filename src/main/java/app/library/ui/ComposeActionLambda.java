/*
 * Wraps one of two composable calls as a function of (Composer, Integer) for later invocation.
 * Mode 0 renders LibraryScreenKt.CoverSearch, and any other mode renders
 * AppDialogsKt.showAlertDialog. Both get the same path, name and confirm callback.
 */
package app.library.ui;

import androidx.compose.runtime.Composer;

import app.ui.glass.AppDialogsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposeActionLambda implements Function2 {

    /**
     * 0 selects CoverSearch; every other value takes the default alert-dialog branch.
     */
    public final int mode;
    public final String path;
    public final String name;
    public final Function0 onConfirm;

    public ComposeActionLambda(String path, String name, Function0 onConfirm, int extra, int mode) {
        this.mode = mode;
        this.path = path;
        this.name = name;
        this.onConfirm = onConfirm;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int mode = this.mode;
        Composer composer = (Composer) p1;
        ((Integer) p2).getClass();
        switch (mode) {
            case 0: {
                // The flags value comes from the constant 1 in both branches, so no stored state
                // affects it.
                int changedFlags = b1.t_2.L(1);
                LibraryScreenKt.CoverSearch(this.path, this.name, this.onConfirm, composer, changedFlags);
                break;
            }
            default: {
                int changedFlags = b1.t_2.L(1);
                AppDialogsKt.showAlertDialog(this.path, this.name, this.onConfirm, composer, changedFlags);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
