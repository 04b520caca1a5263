/*
 * Implements a two-argument function that, for kinds 0, 1 and 3 and above, passes its two actions
 * to DialogActions, PaletteActions or showPermissionDialog. For kind 2 it builds the dialog
 * buttons itself. The two-argument constructor fixes kind at 2. In that branch an ignore-version
 * TextButton appears only when updateAction is non-null. A "later" TextButton wired to laterAction
 * always follows, and both buttons use ThemeColors.accent.
 */
package app.ui;

import app.theme.ThemeColors;
import app.ui.glass.AppDialogsKt;
import com.alrevio.lumibooks.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class UpdateDialogLambda implements Function2 {
    public final int kind;
    public final Function0 updateAction;
    public final Function0 laterAction;

    public UpdateDialogLambda(final Function0 updateAction, final Function0 laterAction) {
        this.kind = 2;
        this.updateAction = updateAction;
        this.laterAction = laterAction;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        switch (this.kind) {
            case 0: {
                final b1.l0_2 composer = (b1.l0_2) o;
                ((Integer) o2).getClass();
                final int changed = b1.t_2.L(1);
                ChannelDiscoverySettings.DialogActions(this.updateAction, this.laterAction, composer, changed);
                return Unit.INSTANCE;
            }
            case 1: {
                final b1.l0_2 composer = (b1.l0_2) o;
                ((Integer) o2).getClass();
                // Kind 1 passes L(7), while the other forwarding kinds pass L(1).
                final int changed = b1.t_2.L(7);
                ColorPalette.PaletteActions(this.updateAction, this.laterAction, composer, changed);
                return Unit.INSTANCE;
            }
            case 2: {
                final b1.l0_2 composer = (b1.l0_2) o;
                final int changed = (Integer) o2;
                // This uses the same low-two-bit check as elsewhere. For example, changed = 2
                // means V runs and no buttons are built.
                if (!composer.S(changed & 0x1, (changed & 0x3) != 0x2)) {
                    composer.V();
                    return Unit.INSTANCE;
                }
                final Function0 updateAction = this.updateAction;
                // A missing updateAction and a present one open different group keys, 731102587
                // and 731102588. Each case is followed by p(false), so the button appears or
                // disappears in its own group.
                if (updateAction == null) {
                    composer.a0(731102587);
                    composer.p(false);
                }
                else {
                    composer.a0(731102588);
                    AppDialogsKt.TextButton(t1.b_2.u(R.string.app_update_ignore_version, composer), updateAction, null, false, null, ThemeColors.accent(composer), composer, 0, 60);
                    composer.p(false);
                }
                final String later = t1.b_2.u(R.string.later, composer);
                final long laterColor = ThemeColors.accent(composer);
                // This button comes after the optional one and is built on every pass through kind
                // 2.
                AppDialogsKt.TextButton(later, this.laterAction, null, false, null, laterColor, composer, 0, 60);
                return Unit.INSTANCE;
            }
            default: {
                final b1.l0_2 composer = (b1.l0_2) o;
                ((Integer) o2).getClass();
                final int changed = b1.t_2.L(1);
                AppDialogsKt.showPermissionDialog(this.updateAction, this.laterAction, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * This constructor lets the caller choose kind, which is the only way to reach the forwarding
     * branches.
     */
    public UpdateDialogLambda(final Function0 updateAction, final Function0 laterAction, final int flags, final int kind) {
        this.kind = kind;
        this.updateAction = updateAction;
        this.laterAction = laterAction;
    }
}
