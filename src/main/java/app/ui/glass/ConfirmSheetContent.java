/*
 * Captures a count, a checked flag and dismiss and confirm callbacks, and on invoke passes them to
 * BookDownloadUiKt.DeleteDownloadDialog together with the b1.l0_2 argument and changed | 1 run
 * through b1.t_2.L.
 */
package app.ui.glass;

public final class ConfirmSheetContent implements va.e_2 {
    public final int count;
    public final boolean checked;
    public final va.a_2 onDismiss;
    public final va.c_2 onConfirm;
    public final int changed;

    public ConfirmSheetContent(int i, boolean z, va.a_2 function0, va.c_2 function1, int i2) {
        this.count = i;
        this.checked = z;
        this.onDismiss = function0;
        this.onConfirm = function1;
        this.changed = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        b1.l0_2 composer = (b1.l0_2) obj;
        ((Number) obj2).intValue();
        BookDownloadUiKt.DeleteDownloadDialog(this.count, this.checked, this.onDismiss, this.onConfirm, composer, b1.t_2.L(this.changed | 1));
        return ha.p_2.a;
    }
}
