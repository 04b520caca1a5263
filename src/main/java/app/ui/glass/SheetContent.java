package app.ui.glass;

import app.ui.composables.DefaultSpacing;

/**
 * Composable body that chooses by variant how to use two booleans and a stored function. Variants
 * 0 and 1 cast content to l1.g_2 and call BackdropKt.LifecycleBackdrop; any other variant casts it
 * to va.a_2 and calls DefaultSpacing.Section.
 */
public final class SheetContent implements va.e_2 {
    public final int variant;
    public final boolean visible;
    public final boolean enabled;
    public final ha.c_2 content;

    /**
     * variant comes from the last argument; the caller must pass a content object that fits the
     * chosen variant, or invoke throws ClassCastException.
     */
    public SheetContent(boolean z, boolean z2, ha.c_2 function, int i, int i2) {
        this.variant = i2;
        this.visible = z;
        this.enabled = z2;
        this.content = function;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                {
                    l1.g_2 composableLambda = (l1.g_2) this.content;
                    b1.l0_2 composer = (b1.l0_2) obj;
                    ((Number) obj2).intValue();
                    // The flags value is fixed at b1.t_2.L(384 | 1), that is L(385), rather than
                    // coming from a field.
                    BackdropKt.LifecycleBackdrop(this.visible, this.enabled, composableLambda, composer, b1.t_2.L(384 | 1));
                    break;
                }
            case 1:
                {
                    l1.g_2 composableLambda = (l1.g_2) this.content;
                    b1.l0_2 composer2 = (b1.l0_2) obj;
                    ((Number) obj2).intValue();
                    BackdropKt.LifecycleBackdrop(this.visible, this.enabled, composableLambda, composer2, b1.t_2.L(384 | 1));
                    break;
                }
            default:
                {
                    va.a_2 function0 = (va.a_2) this.content;
                    b1.l0_2 composer3 = (b1.l0_2) obj;
                    ((Number) obj2).intValue();
                    // The flags here are fixed at b1.t_2.L(0 | 1), that is L(1).
                    DefaultSpacing.Section(this.visible, this.enabled, function0, composer3, b1.t_2.L(0 | 1));
                    break;
                }
        }
        return ha.p_2.a;
    }
}
