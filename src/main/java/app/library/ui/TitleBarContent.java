/*
 * Captures the arguments of LibraryScreenKt.ActionCard: a String, a Function1, a w1.u_2, a
 * Function0, three floats, a second Function1 and an r1.q_2. When invoked as a two-argument
 * function, it calls ActionCard with the Composer.
 */
package app.library.ui;

import b1.Composer;
import ha.Unit;
import va.Function0;
import va.Function1;
import va.Function2;

public final class TitleBarContent implements Function2 {
    public final String switchDrawer;
    public final Function1 onValueChange;
    public final w1.u_2 firstVisibleIndex$delegate;
    public final Function0 scrollState$delegate;
    public final float viewMode;
    public final float scrollState;
    public final float renameInput$delegate;
    public final Function1 commit;
    public final r1.q_2 viewModel;

    /**
     * The three floats keep their order: the first goes to viewMode, the second to scrollState and
     * the third to renameInput$delegate, and invoke passes them in that same order. The trailing
     * int is not kept.
     */
    public TitleBarContent(String str, Function1 function1, w1.u_2 state, Function0 function0, float f, float f2, float f3, Function1 function12, r1.q_2 modifier, int i) {
        this.switchDrawer = str;
        this.onValueChange = function1;
        this.firstVisibleIndex$delegate = state;
        this.scrollState$delegate = function0;
        this.viewMode = f;
        this.scrollState = f2;
        this.renameInput$delegate = f3;
        this.commit = function12;
        this.viewModel = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // 113246593 is passed as it is through b1.t_2.L.
        LibraryScreenKt.ActionCard(this.switchDrawer, this.onValueChange, this.firstVisibleIndex$delegate, this.scrollState$delegate, this.viewMode, this.scrollState, this.renameInput$delegate, this.commit, this.viewModel, composer, b1.t_2.L(113246593));
        return Unit.INSTANCE;
    }
}
