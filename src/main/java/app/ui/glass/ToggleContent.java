/*
 * Captures the arguments of TabBarKt.Section for one tab so invoke can redraw that section with
 * the b1.l0_2 it receives. It returns Unit.INSTANCE. Both switch branches make the same call, so
 * index has no effect on the outcome.
 */
package app.ui.glass;

import ha.Unit;
import va.Function0;
import va.Function2;

public final class ToggleContent implements Function2 {
    public final boolean animate;
    public final int index;
    /**
     * The TabItem passed first to Section.
     */
    public final TabItem item;
    public final r1.q_2 modifier;
    public final Function0 onClick;
    public final Function0 onLongClick;
    public final boolean selected;
    /**
     * selectedColor and unselectedColor are long colour values, passed on in that order after
     * showLabel.
     */
    public final long selectedColor;
    public final boolean showLabel;
    public final long unselectedColor;

    /**
     * Unlike the other fields, index is only a branch selector and is never forwarded.
     */
    public ToggleContent(TabItem item, boolean selected, boolean showLabel, long selectedColor, long unselectedColor, boolean animate, Function0 onClick, Function0 onLongClick, r1.q_2 modifier, int changed, int index) {
        this.index = index;
        this.item = item;
        this.selected = selected;
        this.showLabel = showLabel;
        this.selectedColor = selectedColor;
        this.unselectedColor = unselectedColor;
        this.animate = animate;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.modifier = modifier;
        this.$changed = changed;
    }

    public final int $changed;

    @Override // va.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.index) {
            case 0:
                b1.l0_2 composer = (b1.l0_2) composerArg;
                ((Number) changedArg).intValue();
                // Bit 0 of $changed is set before b1.t_2.L; there is no second flag word.
                TabBarKt.Section(this.item, this.selected, this.showLabel, this.selectedColor, this.unselectedColor, this.animate, this.onClick, this.onLongClick, this.modifier, composer, b1.t_2.L(this.$changed | 1));
                return Unit.INSTANCE;
            default:
                b1.l0_2 composer2 = (b1.l0_2) composerArg;
                ((Number) changedArg).intValue();
                TabBarKt.Section(this.item, this.selected, this.showLabel, this.selectedColor, this.unselectedColor, this.animate, this.onClick, this.onLongClick, this.modifier, composer2, b1.t_2.L(this.$changed | 1));
                return Unit.INSTANCE;
        }
    }
}
