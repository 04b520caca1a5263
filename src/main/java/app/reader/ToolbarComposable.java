/*
 * Holds the arguments for PdfReaderUiKt.BookmarkFlagIndicator and calls it with them and the
 * composer when invoked. kind comes from the last constructor argument, but both branches make the
 * same call with the same changed value.
 */
package app.reader;

import java.util.List;

public final class ToolbarComposable implements va.e_2 {
    public final int kind;
    public final boolean enabled;
    public final List items;
    public final int initialIndex;
    public final va.c_2 onSelect;
    public final va.c_2 onDismiss;
    public final va.a_2 onAction;
    public final boolean isVisible;

    /**
     * onSelect and onDismiss are both va.c_2 and sit next to each other, so swapping them would
     * still compile.
     */
    public ToolbarComposable(boolean enabled, List items, int initialIndex, va.c_2 onSelect, va.c_2 onDismiss, va.a_2 onAction, boolean isVisible, int unused, int kind) {
        this.kind = kind;
        this.enabled = enabled;
        this.items = items;
        this.initialIndex = initialIndex;
        this.onSelect = onSelect;
        this.onDismiss = onDismiss;
        this.onAction = onAction;
        this.isVisible = isVisible;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        switch (kind) {
            case 0:
                {
                    b1.l0_2 composer = (b1.l0_2) o;
                    ((Integer) o1).getClass();
                    // changed comes from a fixed constant rather than from any field.
                    int changed = b1.t_2.L(196609);
                    // Arguments follow the field order, with composer and changed last.
                    PdfReaderUiKt.BookmarkFlagIndicator(this.enabled, items, initialIndex, onSelect, onDismiss, onAction, this.isVisible, composer, changed);
                    break;
                }
            default:
                {
                    b1.l0_2 composer = (b1.l0_2) o;
                    ((Integer) o1).getClass();
                    int changed = b1.t_2.L(196609);
                    PdfReaderUiKt.BookmarkFlagIndicator(this.enabled, items, initialIndex, onSelect, onDismiss, onAction, this.isVisible, composer, changed);
                    break;
                }
        }
        return ha.p_2.a;
    }
}
