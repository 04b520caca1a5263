/*
 * Holds the arguments of one of two composable calls and replays them when invoked with a
 * composer: kind 0 shows an app icon option through ColorPalette, and kind 1 shows a
 * ConfirmDialog. The constructor that is used fixes kind. Both shapes share the same fields, so
 * the field names only fit kind 0.
 */
package app.ui;

import com.alrevio.lumibooks.domain.model.AppIconStyle;

import app.reader.ConfirmDialog;

public final class AppIconStyleContent implements va.e_2 {
    public final int kind;
    public final Object style;
    public final String label;
    public final int iconSize;
    public final boolean selected;
    public final ha.c_2 onSelect;
    public final Object modifier;
    public final int flags;

    public AppIconStyleContent(AppIconStyle style, String label, int iconSize, boolean selected, va.c_2 onSelect, r1.q_2 modifier, int flags) {
        this.kind = 0;
        this.style = style;
        this.label = label;
        this.iconSize = iconSize;
        this.selected = selected;
        this.onSelect = onSelect;
        this.modifier = modifier;
        this.flags = flags;
    }

    /**
     * Kind 1 stores onDismiss in style, onConfirm in onSelect, content in modifier and its changed
     * bits in iconSize, and invoke casts them back in that order.
     */
    public AppIconStyleContent(String label, boolean selected, va.a_2 onDismiss, va.a_2 onConfirm, l1.g_2 content, int changed, int flags) {
        this.kind = 1;
        this.label = label;
        this.selected = selected;
        this.style = onDismiss;
        this.onSelect = onConfirm;
        this.modifier = content;
        this.iconSize = changed;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.kind) {
            case 0:
                ColorPalette.showAppIconOption((AppIconStyle) style, this.label, iconSize, selected, (va.c_2) onSelect,
                        (r1.q_2) modifier, (b1.l0_2) p0, b1.t_2.L(flags | 1));
                return ha.p_2.a;
            default:
                // For kind 1 the changed bits live in iconSize, so iconSize is the value ORed with
                // 1 here, and flags is passed on unchanged.
                int changed = b1.t_2.L(iconSize | 1);
                ConfirmDialog.show(this.label, selected, (va.a_2) style, (va.a_2) onSelect, (l1.g_2) modifier,
                        (b1.l0_2) p0, changed, flags);
                return ha.p_2.a;
        }
    }
}
