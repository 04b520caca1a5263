/*
 * Stores a StateHolder, a MenuItemList, three float measurements and two flag ints, and on invoke
 * passes them to AppDialogsKt.LoadingIndicator with the b1.l0_2 argument. variant comes from the
 * constructor's last int, but both switch cases make the same call.
 */
package app.ui.glass;

import app.ui.menu.MenuItemList;
import app.ui.state.StateHolder;

public final class GridContentLambda implements va.e_2 {
    public final int variant;
    public final StateHolder holder;
    public final MenuItemList items;
    public final float width;
    public final float height;
    public final float spacing;
    public final int changed;
    public final int defaults;

    public GridContentLambda(StateHolder stateHolder, MenuItemList menuItemList, float f, float f2, float f3, int i, int i2, int i3) {
        this.variant = i3;
        this.holder = stateHolder;
        this.items = menuItemList;
        this.width = f;
        this.height = f2;
        this.spacing = f3;
        // changed has bit 0 set before it goes through b1.t_2.L, and defaults is forwarded as is;
        // neither value is changed between calls.
        this.changed = i;
        this.defaults = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                {
                    b1.l0_2 composer = (b1.l0_2) obj;
                    ((Number) obj2).intValue();
                    // width, height and spacing are forwarded in constructor order, so swapping
                    // the constructor's f, f2 and f3 would swap them here.
                    AppDialogsKt.LoadingIndicator(this.holder, this.items, this.width, this.height, this.spacing, composer, b1.t_2.L(this.changed | 1), this.defaults);
                    break;
                }
            default:
                {
                    b1.l0_2 composer2 = (b1.l0_2) obj;
                    ((Number) obj2).intValue();
                    AppDialogsKt.LoadingIndicator(this.holder, this.items, this.width, this.height, this.spacing, composer2, b1.t_2.L(this.changed | 1), this.defaults);
                    break;
                }
        }
        return ha.p_2.a;
    }
}
