/*
 * Captures the arguments of TabBarKt.LiquidGlassTabBar so invoke can redraw the tab bar with the
 * b1.l0_2 it receives, returning Unit.INSTANCE.
 */
package app.ui.glass;

import ha.Unit;
import m8.ContentStyle;
import va.Function1;
import va.Function2;

public final class SwitchContent implements Function2 {
    public final boolean enabled;
    public final ea.k_2 items;
    public final r1.q_2 modifier;
    public final Function1 onTabSelected;
    public final int selectedTab;
    public final ContentStyle style;

    /**
     * The changed argument is not stored; invoke uses a fixed flag value instead.
     */
    public SwitchContent(int selectedTab, Function1 onTabSelected, r1.q_2 modifier, ea.k_2 items, ContentStyle style, boolean enabled, int changed) {
        this.selectedTab = selectedTab;
        this.onTabSelected = onTabSelected;
        this.modifier = modifier;
        this.items = items;
        this.style = style;
        this.enabled = enabled;
    }

    @Override // va.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        b1.l0_2 composer = (b1.l0_2) composerArg;
        ((Number) changedArg).intValue();
        // 3073 goes through b1.t_2.L on every call, whatever the caller passed as changed.
        int changedFlags = b1.t_2.L(3073);
        TabBarKt.LiquidGlassTabBar(this.selectedTab, this.onTabSelected, this.modifier, this.items, this.style, this.enabled, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
