/*
 * Captures every argument of TabBarKt.TabBarRow so invoke can rerun the tab bar row with the
 * b1.l0_2 it receives; it returns Unit.INSTANCE.
 */
package app.ui.glass;

import ha.Unit;
import va.Function0;
import va.Function1;
import va.Function2;

public final class SegmentContent implements Function2 {
    public final int $changed;
    public final int $changedDefault;
    /**
     * Colours are kept as long values and forwarded without conversion.
     */
    public final long activeColor;
    public final boolean animate;
    public final boolean enabled;
    public final long inactiveColor;
    public final float indicatorOffset;
    public final r1.q_2 modifier;
    public final Function0 onClick;
    public final Function1 onSelected;
    /**
     * selectedIndex and indicatorOffset are forwarded first, then the two colours, the selection
     * callback, the two flags, onClick and modifier.
     */
    public final int selectedIndex;

    public SegmentContent(int selectedIndex, float indicatorOffset, long activeColor, long inactiveColor, Function1 onSelected, boolean enabled, boolean animate, Function0 onClick, r1.q_2 modifier, int changed, int changedDefault) {
        this.selectedIndex = selectedIndex;
        this.indicatorOffset = indicatorOffset;
        this.activeColor = activeColor;
        this.inactiveColor = inactiveColor;
        this.onSelected = onSelected;
        this.enabled = enabled;
        this.animate = animate;
        this.onClick = onClick;
        this.modifier = modifier;
        this.$changed = changed;
        this.$changedDefault = changedDefault;
    }

    @Override // va.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        b1.l0_2 composer = (b1.l0_2) composerArg;
        ((Number) changedArg).intValue();
        // Bit 0 is set on $changed before b1.t_2.L, while $changedDefault goes to TabBarRow
        // unchanged.
        int changedFlags = b1.t_2.L(this.$changed | 1);
        TabBarKt.TabBarRow(this.selectedIndex, this.indicatorOffset, this.activeColor, this.inactiveColor, this.onSelected, this.enabled, this.animate, this.onClick, this.modifier, composer, changedFlags, this.$changedDefault);
        return Unit.INSTANCE;
    }
}
