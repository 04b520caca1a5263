/*
 * Captures the arguments of LibraryScreenKt.CoverCropAnimation and, on invoke, passes them on with
 * the first argument cast to b1.l0_2 and a constant flag word.
 */
package app.library.ui;

import va.Function1;
import va.Function2;
import ha.Unit;

public final class ReaderOverlayComposable implements Function2 {
    public final boolean visible;
    public final x1.b_2 theme;
    public final long seed;
    public final Function1 onDismiss;
    public final r1.q_2 modifier;
    public final float alpha;
    public final boolean enabled;

    /**
     * The last int is not stored.
     */
    public ReaderOverlayComposable(boolean visible, x1.b_2 theme, long seed, Function1 onDismiss,
            r1.q_2 modifier, float alpha, boolean enabled, int unused) {
        this.visible = visible;
        this.theme = theme;
        this.seed = seed;
        this.onDismiss = onDismiss;
        this.modifier = modifier;
        this.alpha = alpha;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        b1.l0_2 composer = (b1.l0_2) o;
        ((Integer) o1).getClass();
        // The flag word is a constant, so it never reflects the caller's flags; the second
        // argument only has its type checked.
        int changedFlags = b1.t_2.L(27649);
        LibraryScreenKt.CoverCropAnimation(visible, this.theme, seed, onDismiss, modifier, alpha, enabled, composer,
                changedFlags);
        return Unit.INSTANCE;
    }
}
