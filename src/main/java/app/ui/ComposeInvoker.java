/*
 * Defers one of two composable calls and replays it with the composer that invoke receives: mode 0
 * draws ReaderScreenContent.ContentFrame with stored content and state, and mode 1 draws
 * LibraryScreenKt.FolderLabel with a stored title.
 */
package app.ui;

import app.library.ui.LibraryScreenKt;

public final class ComposeInvoker implements va.e_2 {
    public final int mode;
    public final Object name;
    public final r1.q_2 state;
    /**
     * ORed with 1 before b1.t_2.L, so 4 becomes 5. count is passed through unchanged as the last
     * argument in both modes.
     */
    public final int index;
    public final int count;

    /**
     * The type of the first parameter picks the mode: content first gives mode 0, and a String
     * first gives mode 1.
     */
    public ComposeInvoker(r1.q_2 state, l1.g_2 name, int index, int count) {
        this.mode = 0;
        this.state = state;
        this.name = name;
        this.index = index;
        this.count = count;
    }

    @Override
    public final Object invoke(Object composerValue, Object changed) {
        switch (mode) {
            case 0: {
                l1.g_2 content = (l1.g_2) this.name;
                b1.l0_2 composer = (b1.l0_2) composerValue;
                ((Integer) changed).intValue();
                int updateChangedFlags = b1.t_2.L(index | 1);
                ReaderScreenContent.ContentFrame(state, content, composer, updateChangedFlags, count);
                break;
            }
            default: {
                String title = (String) this.name;
                b1.l0_2 composer = (b1.l0_2) composerValue;
                ((Integer) changed).intValue();
                int updateChangedFlags = b1.t_2.L(index | 1);
                LibraryScreenKt.FolderLabel(title, state, composer, updateChangedFlags, count);
                break;
            }
        }
        return ha.p_2.a;
    }

    public ComposeInvoker(String name, r1.q_2 state, int index, int count) {
        this.mode = 1;
        this.name = name;
        this.state = state;
        this.index = index;
        this.count = count;
    }
}
