/*
 * Two-argument callback that forwards a name and an action to one of two screen functions chosen
 * by mode. It passes the composer and b1.t_2.L(flags | 1), then returns ha.p_2.a.
 */
package app.ui;

import app.library.ui.LibraryScreenKt;

public final class SyncContentAction implements va.e_2 {
    public final int mode;
    public final String name;
    public final va.a_2 onAction;
    public final int flags;

    public SyncContentAction(String name, va.a_2 onAction, int flags, int mode) {
        this.mode = mode;
        this.name = name;
        this.onAction = onAction;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerObject, Object changed) {
        int i = this.mode;
        b1.l0_2 composer = (b1.l0_2) composerObject;
        ((Integer) changed).intValue();
        // changed is cast and unboxed before the switch, so a non-Integer fails in either mode.
        // Mode 0 renders ReaderScreenContent.syncContent; any other mode renders the library title
        // bar.
        switch (i) {
            case 0:
                ReaderScreenContent.syncContent(this.name, this.onAction, composer, b1.t_2.L(this.flags | 1));
                return ha.p_2.a;
            default:
                LibraryScreenKt.ScreenTitleBar(this.name, this.onAction, composer, b1.t_2.L(this.flags | 1));
                return ha.p_2.a;
        }
    }
}
