/*
 * Composable callback that renders ReaderMenuKt.NoteHighlightList from the visibility,
 * editability, menu state, entries and three callbacks fixed at construction; both kind branches
 * make the same call.
 */
package app.reader;

import java.util.List;

import menu.MenuState;

public final class ReaderOptionsAction implements va.e_2 {
    public final int kind;
    public final boolean visible;
    public final boolean editable;
    public final MenuState state;
    /**
     * Kept by reference, so changes the caller makes to the list show up at the next invocation.
     */
    public final List entries;
    public final va.c_2 onSelect;
    public final va.c_2 onLongSelect;
    public final va.a_2 onDismiss;

    /**
     * onSelect and onLongSelect are both va.c_2, so swapping them here still compiles but swaps
     * which callback NoteHighlightList receives in each position.
     */
    public ReaderOptionsAction(boolean visible, boolean editable, MenuState state, List entries, va.c_2 onSelect, va.c_2 onLongSelect, va.a_2 onDismiss, int flags, int kind) {
        this.kind = kind;
        this.visible = visible;
        this.editable = editable;
        this.state = state;
        this.entries = entries;
        this.onSelect = onSelect;
        this.onLongSelect = onLongSelect;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.kind) {
            case 0: {
                b1.l0_2 composer2 = (b1.l0_2) composer;
                int changed2 = b1.t_2.L(1572865);
                // Arguments go in constructor order, with the composer and changed flags added at
                // the end.
                ReaderMenuKt.NoteHighlightList(this.visible, this.editable, this.state, this.entries, this.onSelect, this.onLongSelect, this.onDismiss, composer2, changed2);
                break;
            }
            default: {
                b1.l0_2 composer3 = (b1.l0_2) composer;
                int changed3 = b1.t_2.L(1572865);
                ReaderMenuKt.NoteHighlightList(this.visible, this.editable, this.state, this.entries, this.onSelect, this.onLongSelect, this.onDismiss, composer3, changed3);
                break;
            }
        }
        return ha.p_2.a;
    }
}
