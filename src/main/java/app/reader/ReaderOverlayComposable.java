/*
 * A Function2 that calls Functions.ProgressBar with the captured source, reader style, modifier
 * and back callback, taking the composer from its first argument. Every variant makes the same
 * call with flags from b1.t_2.L(385).
 */
package app.reader;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ReaderOverlayComposable implements Function2 {
    public final r1.q_2 $modifier;
    public final x.y_2 $source;
    public final int $readerStyle;
    public final va.f_2 $onBack;
    public final int variant;


    public ReaderOverlayComposable(x.y_2 source, int readerStyle, r1.q_2 modifier, va.f_2 onBack, int flags, int i) {
        this.variant = i;
        this.$source = source;
        this.$readerStyle = readerStyle;
        this.$modifier = modifier;
        this.$onBack = onBack;
    }
    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The second argument must be a boxed Number. Any other type throws ClassCastException
        // before the call below.
        int i2 = ((Number) obj2).intValue();
        switch (this.variant) {

            case 0:
                b1.l0_2 composer = (b1.l0_2) obj;
                int updatedFlags = b1.t_2.L(385);
                // The flags passed on come from the fixed literal, not from any stored field.
                Functions.ProgressBar(this.$source, this.$readerStyle, this.$modifier, this.$onBack, composer, updatedFlags);
                return Unit.INSTANCE;

            default:
                b1.l0_2 composer2 = (b1.l0_2) obj;
                int updatedFlags2 = b1.t_2.L(385);
                Functions.ProgressBar(this.$source, this.$readerStyle, this.$modifier, this.$onBack, composer2, updatedFlags2);
                return Unit.INSTANCE;
        }
    }
}
