/*
 * Holds the arguments for LibraryScreenKt.FavoriteMenu and makes that call when invoked as a
 * two-argument function with a Composer.
 */
package app.library.ui;

import b1.Composer;
import ha.Unit;
import va.Function1;
import va.Function2;

public final class LibraryBodyContent implements Function2 {
    public final boolean scrollState;
    /**
     * Holds the r1.q_2 passed first to the constructor. viewMode holds the float, and the three
     * booleans keep constructor order when forwarded.
     */
    public final r1.q_2 viewModel;
    public final float viewMode;
    public final boolean renameInput$delegate;
    public final boolean firstVisibleIndex$delegate;
    public final Function1 commit;

    public LibraryBodyContent(r1.q_2 modifier, float f, boolean z, boolean z2, boolean z3, Function1 function1, int i) {
        this.viewModel = modifier;
        this.viewMode = f;
        this.scrollState = z;
        this.renameInput$delegate = z2;
        this.firstVisibleIndex$delegate = z3;
        this.commit = function1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // The value 7 is fixed here and passed through b1.t_2.L.
        LibraryScreenKt.FavoriteMenu(this.viewModel, this.viewMode, this.scrollState, this.renameInput$delegate, this.firstVisibleIndex$delegate, this.commit, composer, b1.t_2.L(7));
        return Unit.INSTANCE;
    }
}
