/*
 * Holds a title, subtitle, click action and changed value, and on invoke passes them with the
 * composer to one of two row functions. Variant 0 selects ColorPalette.HeaderRow, and any other
 * value selects BookScreens.InfoRow. The second argument must be an Integer.
 */
package app.ui;

import app.library.BookScreens;

public final class ComposeCallWrapper implements va.e_2 {
    public final int variant;
    public final String title;
    public final String subtitle;
    public final va.a_2 onClick;
    public final int changed;

    public ComposeCallWrapper(String title, String subtitle, va.a_2 onClick, int changed, int variant) {
        this.variant = variant;
        this.title = title;
        this.subtitle = subtitle;
        this.onClick = onClick;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        b1.l0_2 composer = (b1.l0_2) obj;
        ((Integer) obj2).getClass();
        switch (variant) {
            case 0: {
                // Sets the lowest bit of the stored changed value before it goes through b1.t_2.L.
                // For example, 4 becomes 5, and 5 stays 5.
                int updatedChanged = b1.t_2.L(this.changed | 1);
                ColorPalette.HeaderRow(this.title, this.subtitle, this.onClick, composer, updatedChanged);
                break;
            }
            default: {
                int updatedChanged = b1.t_2.L(this.changed | 1);
                BookScreens.InfoRow(this.title, this.subtitle, this.onClick, composer, updatedChanged);
                break;
            }
        }
        return ha.p_2.a;
    }
}
