/*
 * Captures the five arguments of AppDialogsKt.ProgressIndicator and a flag word so invoke can
 * repeat the call with the b1.l0_2 it receives, returning Unit.INSTANCE.
 */
package app.ui.glass;

import m8.ContentStyle;
import n8.MenuItemList;
import ha.Unit;
import va.Function2;

public final class IndicatorContent implements Function2 {
    public final int $changed;
    public final float endOffset;
    public final float progress;
    public final MenuItemList shape;
    public final ContentStyle style;
    /**
     * startOffset, endOffset and progress are forwarded in that order after shape.
     */
    public final float startOffset;

    public IndicatorContent(ContentStyle style, MenuItemList shape, float startOffset, float endOffset, float progress, int changed) {
        this.style = style;
        this.shape = shape;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.progress = progress;
        this.$changed = changed;
    }

    @Override // va.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        b1.l0_2 composer = (b1.l0_2) composerArg;
        ((Number) changedArg).intValue();
        // Bit 0 is set on the stored flags before they pass through b1.t_2.L.
        int changedFlags = b1.t_2.L(this.$changed | 1);
        AppDialogsKt.ProgressIndicator(this.style, this.shape, this.startOffset, this.endOffset, this.progress, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
