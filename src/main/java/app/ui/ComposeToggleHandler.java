/*
 * Composable content for a toggle row. Kind 0 draws StateActions.SpeechToggleRow with
 * b1.t_2.L(49), and any other kind draws ColorPalette.DetailToggleRow with b1.t_2.L(1); both
 * receive the stored boolean and the two callbacks in the same order.
 */
package app.ui;

public final class ComposeToggleHandler implements va.e_2 {
    public final int kind;
    public final boolean enabled;
    public final va.a_2 first;
    public final va.a_2 second;

    /**
     * The kind comes from the last int; the fourth argument is not stored.
     */
    public ComposeToggleHandler(boolean z, va.a_2 function0, va.a_2 function02, int i, int i2) {
        this.enabled = z;
        this.first = function0;
        this.second = function02;
        this.kind = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                b1.l0_2 composer = (b1.l0_2) obj;
                int iL = b1.t_2.L(49);
                ((Integer) obj2).intValue();
                StateActions.SpeechToggleRow(this.enabled, this.first, this.second, composer, iL);
                break;
            default:
                b1.l0_2 composer2 = (b1.l0_2) obj;
                int iL2 = b1.t_2.L(1);
                ((Integer) obj2).intValue();
                ColorPalette.DetailToggleRow(this.enabled, this.first, this.second, composer2, iL2);
                break;
        }
        return ha.p_2.a;
    }
}
