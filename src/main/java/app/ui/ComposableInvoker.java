/*
 * Packages the arguments of one of two composable calls so they can be rerun later through a
 * two-argument invoke that receives the composer and an Integer. Kind 0, set by the first
 * constructor, draws ColorPalette.ColorPaletteItem; kind 1, set by the second, draws
 * SheetLayout.drawSheet. Both kinds share the same six fields, and invoke casts title and onClick
 * back to the right types by kind.
 */
package app.ui;

import app.ui.glass.SheetLayout;

public final class ComposableInvoker implements va.e_2 {
    public final int kind;
    public final int changedFlags;
    public final boolean enabled;
    public final boolean isSelected;
    public final Object onClick;
    public final Object title;

    public ComposableInvoker(boolean enabled, String title, boolean isSelected, va.a_2 onClick, int changedFlags) {
        this.kind = 0;
        this.enabled = enabled;
        this.title = title;
        this.isSelected = isSelected;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
    }

    /**
     * Kind 1 stores onChange in title and modifier in onClick, so those fields only match their
     * names for kind 0.
     */
    public ComposableInvoker(boolean enabled, va.c_2 onChange, r1.q_2 modifier, boolean isSelected, int changedFlags) {
        this.kind = 1;
        this.enabled = enabled;
        this.title = onChange;
        this.onClick = modifier;
        this.isSelected = isSelected;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        Object second = this.onClick;
        boolean selected = this.isSelected;
        boolean enabled = this.enabled;
        Object first = this.title;
        switch (kind) {
            case 0:
                String str = (String) first;
                va.a_2 clickAction = (va.a_2) second;
                b1.l0_2 composer = (b1.l0_2) obj;
                ((Integer) obj2).intValue();
                // Ors 1 into the captured flags before b1.t_2.L, so captured flags of 6 become 7
                // here.
                int updateChangedFlags = b1.t_2.L(this.changedFlags | 1);
                ColorPalette.ColorPaletteItem(enabled, str, selected, clickAction, composer, updateChangedFlags);
                break;
            default:
                va.c_2 changeAction = (va.c_2) first;
                r1.q_2 modifier = (r1.q_2) second;
                b1.l0_2 composer2 = (b1.l0_2) obj;
                ((Integer) obj2).getClass();
                int updateChangedFlags2 = b1.t_2.L(this.changedFlags | 1);
                SheetLayout.drawSheet(enabled, changeAction, modifier, selected, composer2, updateChangedFlags2);
                break;
        }
        return ha.p_2.a;
    }
}
