/*
 * Replays one of two LiquidGlassKt sheet calls with captured arguments: index 0 calls
 * LiquidGlassSheet and any other index calls LiquidGlassSheetContent. What differs between the two
 * is the untyped style field. It is cast to v.j_2 for the first call and to r1.d_2 for the second,
 * so the caller must store an object of the type its index expects or the cast throws
 * ClassCastException.
 */
package app.ui.glass;

import ha.Unit;
import m8.ContentStyle;
import va.Function2;

public final class DispatchContent implements Function2 {
    public final r1.q_2 arrangement;
    public final l1.g_2 child;
    public final d0.d_2 content;
    public final int index;
    public final r1.q_2 modifier;
    public final long shape;
    public final ContentStyle state;
    /**
     * Declared as Object because its type depends on index; see the casts in invoke.
     */
    public final Object style;

    public DispatchContent(long shape, d0.d_2 content, r1.q_2 arrangement, r1.q_2 modifier, ContentStyle state, Object style, l1.g_2 child, int changed, int changedDefault, int index) {
        this.index = index;
        this.shape = shape;
        this.content = content;
        this.arrangement = arrangement;
        this.modifier = modifier;
        this.state = state;
        this.style = style;
        this.child = child;
        this.$changed = changed;
        this.$changedDefault = changedDefault;
    }

    public final int $changed;
    public final int $changedDefault;

    @Override // va.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.index) {
            case 0:
                v.j_2 sheetScope = (v.j_2) this.style;
                b1.l0_2 composer = (b1.l0_2) composerArg;
                ((Number) changedArg).intValue();
                // Bit 0 is set on $changed before it goes through b1.t_2.L, while $changedDefault
                // is passed unchanged; the other branch does the same.
                int changedFlags = b1.t_2.L(this.$changed | 1);
                LiquidGlassKt.LiquidGlassSheet(this.shape, this.content, this.arrangement, this.modifier, this.state, sheetScope, this.child, composer, changedFlags, this.$changedDefault);
                break;
            default:
                r1.d_2 sheetAlignment = (r1.d_2) this.style;
                b1.l0_2 composer2 = (b1.l0_2) composerArg;
                ((Number) changedArg).intValue();
                int changedFlags2 = b1.t_2.L(this.$changed | 1);
                LiquidGlassKt.LiquidGlassSheetContent(this.shape, this.content, this.arrangement, this.modifier, this.state, sheetAlignment, this.child, composer2, changedFlags2, this.$changedDefault);
                break;
        }
        return Unit.INSTANCE;
    }
}
