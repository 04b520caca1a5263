/*
 * Compose function object that keeps the arguments of ReaderMenuKt.NoteSurface (three colours
 * packed as longs, a selected flag and a va.a_2 click callback) and calls NoteSurface with them
 * each time it is invoked.
 */
package app.reader;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ReaderPageTurnAction implements Function2 {
    public final long $containerColor;
    public final long $borderColor;
    public final long $contentColor;
    public final boolean $selected;
    public final va.a_2 $onClick;

    public ReaderPageTurnAction(long containerColor, long borderColor, long contentColor, boolean selected, va.a_2 onClick, int mask) {
        this.$containerColor = containerColor;
        this.$borderColor = borderColor;
        this.$contentColor = contentColor;
        this.$selected = selected;
        this.$onClick = onClick;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        b1.l0_2 composer = (b1.l0_2) composerArg;
        ((Integer) changedArg).intValue();
        // The value handed to b1.t_2.L is always 1; neither changedArg nor the constructor's last
        // argument affects it.
        int changed = b1.t_2.L(1);
        ReaderMenuKt.NoteSurface(this.$containerColor, this.$borderColor, this.$contentColor, this.$selected, this.$onClick, composer, changed);
        return Unit.INSTANCE;
    }
}
