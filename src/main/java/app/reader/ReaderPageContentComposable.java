/*
 * A Function2 that calls ReaderUtilsKt.renderPageContent again with the captured html, value,
 * range, step and two change callbacks, using the composer passed as its first argument.
 */
package app.reader;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ReaderPageContentComposable implements Function2 {
    public final String $html;
    public final float $value;
    public final bb.a_2 $range;
    public final float $step;
    public final Function1 $onValueChange;
    public final Function1 $onValueChangeFinished;
    public final int $flags;

    public ReaderPageContentComposable(String str, float f, bb.a_2 range, float f2, Function1 function1, Function1 function12, int i) {
        this.$html = str;
        this.$value = f;
        this.$range = range;
        this.$step = f2;
        this.$onValueChange = function1;
        this.$onValueChangeFinished = function12;
        this.$flags = i;
    }

    @Override
    public final Object invoke(Object composer2, Object obj) {
        b1.l0_2 composer = (b1.l0_2) composer2;
        ((Number) obj).intValue();
        // The stored flags are ORed with 1 before b1.t_2.L is applied. For example, $flags 0
        // becomes 1, and $flags 4 becomes 5.
        int updatedFlags = b1.t_2.L(this.$flags | 1);
        // Arguments follow renderPageContent's parameter order, which matches the field order
        // here.
        ReaderUtilsKt.renderPageContent(this.$html, this.$value, this.$range, this.$step, this.$onValueChange, this.$onValueChangeFinished, composer, updatedFlags);
        return Unit.INSTANCE;
    }
}
