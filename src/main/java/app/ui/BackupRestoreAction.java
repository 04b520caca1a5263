/*
 * Adapter whose two-argument invoke forwards its stored path, enabled flag and onDone callback to
 * one of two screen functions chosen by mode. It passes along the composer argument and
 * b1.t_2.L(1), then returns ha.p_2.a.
 */
package app.ui;

public final class BackupRestoreAction implements va.e_2 {
    public final int mode;
    public final String path;
    public final boolean enabled;
    public final va.a_2 onDone;

    public BackupRestoreAction(String path, boolean enabled, va.a_2 onDone, int flags, int mode) {
        this.mode = mode;
        this.path = path;
        this.enabled = enabled;
        this.onDone = onDone;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // Mode 0 goes to ReaderScreenContent.backupSection; every other value goes to
        // DefaultTabList.switchRow.
        switch (this.mode) {
            case 0:
                ((Integer) changed).intValue();
                ReaderScreenContent.backupSection(this.path, this.enabled, this.onDone, (b1.l0_2) composer, b1.t_2.L(1));
                return ha.p_2.a;
            default:
                ((Integer) changed).intValue();
                DefaultTabList.switchRow(this.path, this.enabled, this.onDone, (b1.l0_2) composer, b1.t_2.L(1));
                return ha.p_2.a;
        }
    }
}
