/*
 * Replays a call that takes a label and an action: mode 0 draws
 * StorageScreenKt.showAccentColorRow, and any other mode draws
 * FontSettingsSection.showBackupSection.
 */
package app.ui;

import app.library.FontSettingsSection;

public final class ModeActionLambda implements va.e_2 {
    public final int mode;
    public final String label;
    public final va.a_2 action;

    public ModeActionLambda(String label, va.a_2 action, int changed, int mode) {
        this.mode = mode;
        this.label = label;
        this.action = action;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        b1.l0_2 composer = (b1.l0_2) p0;
        switch (this.mode) {
            case 0:
                // Both branches read only p0 and pass a fixed b1.t_2.L(1) as the last argument.
                StorageScreenKt.showAccentColorRow(label, action, composer, b1.t_2.L(1));
                return ha.p_2.a;
            default:
                FontSettingsSection.showBackupSection(label, action, composer, b1.t_2.L(1));
                return ha.p_2.a;
        }
    }
}
