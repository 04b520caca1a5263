/*
 * Replays one of three calls chosen by the constructor that was used: a tab icon for a TabItem,
 * the font list for a List, or the book screen for a Function1. The list field holds whichever
 * object was given, and invoke casts it back according to index. Because each constructor sets
 * both fields together, index and list always match.
 */
package app.ui.glass;

import app.library.BookScreens;
import app.library.FontSettingsSection;
import ha.Unit;
import java.util.List;
import va.Function1;
import va.Function2;

public final class TabContent implements Function2 {
    /**
     * Set only by the constructors: 0 for TabItem, 1 for List, 2 for Function1.
     */
    public final int index;
    public final int selectedTab;
    public final int $changed;
    public final Object list;

    public TabContent(int selectedTab, int changed, TabItem tabItem) {
        this.index = 0;
        this.selectedTab = selectedTab;
        this.$changed = changed;
        this.list = tabItem;
    }

    public TabContent(int selectedTab, int changed, Function1 function1) {
        this.index = 2;
        this.selectedTab = selectedTab;
        this.list = function1;
        this.$changed = changed;
    }

    public TabContent(List list, int selectedTab, int changed) {
        this.index = 1;
        this.list = list;
        this.selectedTab = selectedTab;
        this.$changed = changed;
    }

    @Override // va.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.index) {
            case 0:
                TabItem tabItem = (TabItem) this.list;
                b1.l0_2 composer = (b1.l0_2) composerArg;
                // Unlike the other branches, this one reads the second argument as an Integer and
                // uses its low two bits.
                int changed = (Integer) changedArg;
                // S receives bit 0 and whether bits 0–1 differ from 2; when it returns false, V is
                // called and no icon is emitted.
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    // this tab is drawn with its selected icon when it matches the stored index
                    x0.e1_2.b(this.selectedTab == this.$changed ? tabItem.selectedIcon : tabItem.unselectedIcon, t1.b_2.u(tabItem.titleRes, composer), null, 0L, composer, 0, 12);
                } else {
                    composer.V();
                }
                return Unit.INSTANCE;
            case 1:
                b1.l0_2 composer2 = (b1.l0_2) composerArg;
                ((Number) changedArg).intValue();
                // Bit 0 is set on $changed before b1.t_2.L, as in the Function1 branch.
                FontSettingsSection.FontList((List) this.list, this.selectedTab, composer2, b1.t_2.L(this.$changed | 1));
                return Unit.INSTANCE;
            default:
                Function1 function1 = (Function1) this.list;
                b1.l0_2 composer3 = (b1.l0_2) composerArg;
                ((Number) changedArg).intValue();
                BookScreens.BookScreen(this.selectedTab, function1, composer3, b1.t_2.L(this.$changed | 1));
                return Unit.INSTANCE;
        }
    }
}
