/*
 * Compose function object that redraws ReaderMenuKt.ImageSpans for a stored text range. It passes
 * start, text and end in that order, together with $mask | 1 through b1.t_2.L, and discards the
 * value of the caller's changedArg.
 */
package app.reader;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ReaderTextPageAction implements Function2 {
    public final int $start;
    public final CharSequence $text;
    public final int $end;
    public final int $mask;

    public ReaderTextPageAction(CharSequence text, int start, int end, int mask) {
        this.$start = start;
        this.$text = text;
        this.$end = end;
        this.$mask = mask;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        b1.l0_2 composer = (b1.l0_2) composerArg;
        ((Integer) changedArg).intValue();
        int changed = b1.t_2.L(this.$mask | 1);
        ReaderMenuKt.ImageSpans(this.$start, this.$text, this.$end, composer, changed);
        return Unit.INSTANCE;
    }
}
