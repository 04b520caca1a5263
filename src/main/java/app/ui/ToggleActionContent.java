/*
 * Composable lambda holding a book id, an active flag and an action. On invoke it forwards them
 * with the composer to ReaderScreenContent.ToggleAction, passing b1.t_2.L(1) as flags in place of
 * the received int.
 */
package app.ui;

import ha.Unit;
import va.Function2;

public final class ToggleActionContent implements Function2 {
    public final long $bookId;
    public final boolean $isActive;
    public final va.a_2 $onAction;

    public ToggleActionContent(long j10, boolean z10, va.a_2 function0, int i10) {
        this.$bookId = j10;
        this.$isActive = z10;
        this.$onAction = function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        b1.l0_2 composer = (b1.l0_2) obj;
        ((Integer) obj2).intValue();
        int iUpdateChangedFlags = b1.t_2.L(1);
        ReaderScreenContent.ToggleAction(this.$bookId, this.$isActive, this.$onAction, composer, iUpdateChangedFlags);
        return Unit.INSTANCE;
    }
}
