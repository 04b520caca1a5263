/*
 * Holds the arguments of a sheet call so the call can be run again later. invoke casts its first
 * argument to b1.l0_2 and passes it on with enabled, interactionSource and modifier. Which
 * SheetLayout method it calls depends on index, and it returns Unit.INSTANCE. Index 1 selects
 * drawSheetContent; 0 and every other value select drawSheet with a fixed true.
 */
package app.ui.glass;

import ha.Unit;
import va.Function1;
import va.Function2;

public final class ChipContent implements Function2 {
    /**
     * Stored flag word; invoke sets bit 0 on it before passing the result through b1.t_2.L.
     */
    public final int $changed;
    public final boolean enabled;
    public final int index;
    public final Function1 interactionSource;
    public final r1.q_2 modifier;

    public ChipContent(boolean enabled, Function1 interactionSource, r1.q_2 modifier, int changed, int index) {
        this.index = index;
        this.enabled = enabled;
        this.interactionSource = interactionSource;
        this.modifier = modifier;
        this.$changed = changed;
    }

    @Override // va.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        // Case 0 and default make the same call, so any index other than 1 draws the full sheet.
        switch (this.index) {
            case 0:
                b1.l0_2 composer = (b1.l0_2) composerArg;
                ((Number) changedArg).intValue();
                int changedFlags = b1.t_2.L(this.$changed | 1);
                SheetLayout.drawSheet(this.enabled, this.interactionSource, this.modifier, true, composer, changedFlags);
                break;
            case 1:
                b1.l0_2 composer2 = (b1.l0_2) composerArg;
                ((Number) changedArg).intValue();
                int changedFlags2 = b1.t_2.L(this.$changed | 1);
                SheetLayout.drawSheetContent(this.enabled, this.interactionSource, this.modifier, composer2, changedFlags2);
                break;
            default:
                b1.l0_2 composer3 = (b1.l0_2) composerArg;
                ((Number) changedArg).intValue();
                int changedFlags3 = b1.t_2.L(this.$changed | 1);
                SheetLayout.drawSheet(this.enabled, this.interactionSource, this.modifier, true, composer3, changedFlags3);
                break;
        }
        return Unit.INSTANCE;
    }
}
