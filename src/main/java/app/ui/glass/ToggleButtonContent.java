/*
 * Captures the arguments of AppDialogsKt.TextButton so invoke can repeat the button call with the
 * b1.l0_2 it receives, returning Unit.INSTANCE.
 */
package app.ui.glass;

import ha.Unit;
import va.Function0;
import va.Function2;

public final class ToggleButtonContent implements Function2 {
    public final int $changed;
    public final int $changedDefault;
    public final y1.v_2 colors;
    /**
     * Function0 passed as TextButton's second argument.
     */
    public final Function0 elevation;
    public final boolean enabled;
    public final String label;
    public final r1.q_2 modifier;
    /**
     * A long forwarded as TextButton's sixth argument, after colors.
     */
    public final long padding;

    public ToggleButtonContent(String label, Function0 elevation, r1.q_2 modifier, boolean enabled, y1.v_2 colors, long padding, int changed, int changedDefault) {
        this.label = label;
        this.elevation = elevation;
        this.modifier = modifier;
        this.enabled = enabled;
        this.colors = colors;
        this.padding = padding;
        this.$changed = changed;
        this.$changedDefault = changedDefault;
    }

    @Override // va.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        b1.l0_2 composer = (b1.l0_2) composerArg;
        ((Number) changedArg).intValue();
        // Bit 0 is set on $changed before b1.t_2.L; $changedDefault goes through unchanged.
        int changedFlags = b1.t_2.L(this.$changed | 1);
        AppDialogsKt.TextButton(this.label, this.elevation, this.modifier, this.enabled, this.colors, this.padding, composer, changedFlags, this.$changedDefault);
        return Unit.INSTANCE;
    }
}
