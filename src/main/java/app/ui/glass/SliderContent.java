/*
 * Holds the arguments of LiquidGlassDialogKt.LiquidGlassDialogContent so invoke can repeat that
 * call with the b1.l0_2 it receives, then return Unit.INSTANCE.
 */
package app.ui.glass;

import ha.Unit;
import m8.ContentStyle;
import va.Function0;
import va.Function2;

public final class SliderContent implements Function2 {
    public final r1.d_2 alignment;
    /**
     * Main flag word; invoke sets bit 0 on it before passing it through b1.t_2.L.
     */
    public final int changed;
    /**
     * Second flag word, passed to the dialog content as stored.
     */
    public final int changedDefault;
    public final long containerColor;
    public final l1.g_2 content;
    public final long contentColor;
    public final float elevation;
    public final r1.q_2 modifier;
    public final Function0 onDismiss;
    public final s3.s_2 properties;
    public final y1.u0 shape;
    public final ContentStyle style;
    /**
     * Boxed Float that may be null; forwarded as is.
     */
    public final Float widthFraction;

    /**
     * Parameters follow the exact order of the LiquidGlassDialogContent call, so a new parameter
     * must be added at the same position in both the constructor and invoke.
     */
    public SliderContent(Function0 onDismiss, r1.q_2 modifier, ContentStyle style, y1.u0 shape, r1.d_2 alignment, long containerColor, long contentColor, float elevation, Float widthFraction, s3.s_2 properties, l1.g_2 content, int changed, int changedDefault) {
        this.onDismiss = onDismiss;
        this.modifier = modifier;
        this.style = style;
        this.shape = shape;
        this.alignment = alignment;
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.elevation = elevation;
        this.widthFraction = widthFraction;
        this.properties = properties;
        this.content = content;
        this.changed = changed;
        this.changedDefault = changedDefault;
    }

    @Override // va.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        b1.l0_2 composer = (b1.l0_2) composerArg;
        ((Number) changedArg).intValue();
        int changedFlags = b1.t_2.L(this.changed | 1);
        LiquidGlassDialogKt.LiquidGlassDialogContent(this.onDismiss, this.modifier, this.style, this.shape, this.alignment, this.containerColor, this.contentColor, this.elevation, this.widthFraction, this.properties, this.content, composer, changedFlags, this.changedDefault);
        return Unit.INSTANCE;
    }
}
