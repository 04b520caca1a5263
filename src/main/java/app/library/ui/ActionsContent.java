/*
 * Wraps one call to LibraryScreenKt.SearchEngineSection as a two-argument function. The
 * constructor captures a SearchEngine, three flags and three callbacks, and invoke passes them on
 * together with the Composer it receives.
 */
package app.library.ui;

import b1.Composer;
import ha.Unit;
import va.Function0;
import va.Function1;
import va.Function2;

public final class ActionsContent implements Function2 {
    public final SearchEngine commit;
    public final boolean firstVisibleIndex$delegate;
    public final boolean renameInput$delegate;
    public final boolean scrollState;
    public final Function1 scrollState$delegate;
    public final Function0 showImportChoice$delegate;
    public final Function0 topSection;

    /**
     * The last int parameter is not stored. The three booleans go into renameInput$delegate,
     * scrollState and firstVisibleIndex$delegate in that order, which is also the order invoke
     * forwards them in.
     */
    public ActionsContent(SearchEngine searchEngine, boolean z, boolean z2, boolean z3, Function1 function1, Function0 function0, Function0 function02, int i) {
        this.commit = searchEngine;
        this.renameInput$delegate = z;
        this.scrollState = z2;
        this.firstVisibleIndex$delegate = z3;
        this.scrollState$delegate = function1;
        this.showImportChoice$delegate = function0;
        this.topSection = function02;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        LibraryScreenKt.SearchEngineSection(this.commit, this.renameInput$delegate, this.scrollState, this.firstVisibleIndex$delegate, this.scrollState$delegate, this.showImportChoice$delegate, this.topSection, composer, b1.t_2.L(1));
        return Unit.INSTANCE;
    }
}
