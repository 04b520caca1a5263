/*
 * Captures every argument of LiquidGlassDialogKt.LiquidGlassDialog so the dialog call can be run
 * again from invoke, then returns Unit.INSTANCE. invoke forwards the fields unchanged, together
 * with the b1.l0_2 first argument and three flag words. Both switch branches make the same call,
 * so index does not change the outcome.
 */
package app.ui.glass;

import m8.ContentStyle;
import va.Function0;
import va.Function2;
import ha.Unit;

public final class ComposeContent implements Function2 {
    /**
     * Primary flag word; bit 0 is set on it before it goes through b1.t_2.L.
     */
    public final int $changed;
    /**
     * Second flag word; it passes through b1.t_2.L as stored, without bit 0 being set.
     */
    public final int $changedDefault;
    /**
     * Third flag word, handed to the dialog untouched.
     */
    public final int $changedThird;
    public final Function2 buttons;
    public final long containerColor;
    public final l1.g_2 content;
    public final long contentColor;
    public final float elevation;
    public final int index;
    public final r1.q_2 modifier;
    public final Function0 onDismiss;
    public final s3.s_2 properties;
    public final ContentStyle style;
    public final Function2 text;
    public final Function2 title;
    /**
     * Boxed Float, so it may be null; it is forwarded as is.
     */
    public final Float widthFraction;

    /**
     * Arguments keep the dialog's parameter order except the trailing index, which only picks a
     * switch branch and is never forwarded.
     */
    public ComposeContent(Function0 onDismiss, l1.g_2 content, r1.q_2 modifier, ContentStyle style, Function2 title, Function2 text, Function2 buttons, s3.s_2 properties, long containerColor, long contentColor, float elevation, Float widthFraction, int changed, int changedDefault, int changedThird, int index) {
        this.index = index;
        this.onDismiss = onDismiss;
        this.content = content;
        this.modifier = modifier;
        this.style = style;
        this.title = title;
        this.text = text;
        this.buttons = buttons;
        this.properties = properties;
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.elevation = elevation;
        this.widthFraction = widthFraction;
        this.$changed = changed;
        this.$changedDefault = changedDefault;
        this.$changedThird = changedThird;
    }

    @Override // va.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        // Index 0 and every other value reach identical code, so callers may pass any index.
        switch (this.index) {
            case 0:
                b1.l0_2 composer = (b1.l0_2) composerArg;
                ((Number) changedArg).intValue();
                int changedFlags = b1.t_2.L(this.$changed | 1);
                int changedFlags2 = b1.t_2.L(this.$changedDefault);
                LiquidGlassDialogKt.LiquidGlassDialog(this.onDismiss, this.content, this.modifier, this.style, this.title, this.text, this.buttons, this.properties, this.containerColor, this.contentColor, this.elevation, this.widthFraction, composer, changedFlags, changedFlags2, this.$changedThird);
                return Unit.INSTANCE;
            default:
                b1.l0_2 composer2 = (b1.l0_2) composerArg;
                ((Number) changedArg).intValue();
                int changedFlags3 = b1.t_2.L(this.$changed | 1);
                int changedFlags4 = b1.t_2.L(this.$changedDefault);
                LiquidGlassDialogKt.LiquidGlassDialog(this.onDismiss, this.content, this.modifier, this.style, this.title, this.text, this.buttons, this.properties, this.containerColor, this.contentColor, this.elevation, this.widthFraction, composer2, changedFlags3, changedFlags4, this.$changedThird);
                return Unit.INSTANCE;
        }
    }
}
