/*
 * Implements a two-argument function that passes its stored title, size, range, weight, two
 * content functions and action to a SliderRow. Kind 0 calls the ReaderScreenContent version and
 * any other kind calls the TtsSectionContent version. The incoming int is only unboxed, which
 * throws if it is null. The changed value passed on comes from the stored flags.
 */
package app.ui;

import app.reader.TtsSectionContent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ScreenWrapperLambda implements Function2 {
    public final int kind;
    public final String title;
    public final float size;
    public final bb.a_2 range;
    public final float weight;
    public final Function1 startContent;
    public final Function1 endContent;
    public final Function0 action;
    /**
     * Bit 0 is always set on flags before it reaches L. For example, flags 4 becomes L(5), and
     * flags 5 stays L(5).
     */
    public final int flags;

    public ScreenWrapperLambda(final String title, final float size, final bb.a_2 range, final float weight, final Function1 startContent, final Function1 endContent, final Function0 action, final int flags, final int kind) {
        this.kind = kind;
        this.title = title;
        this.size = size;
        this.range = range;
        this.weight = weight;
        this.startContent = startContent;
        this.endContent = endContent;
        this.action = action;
        this.flags = flags;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        switch (this.kind) {
            case 0: {
                final b1.l0_2 composer = (b1.l0_2) o;
                ((Integer) o2).getClass();
                final int changed = b1.t_2.L(this.flags | 0x1);
                ReaderScreenContent.SliderRow(this.title, this.size, this.range, this.weight, this.startContent, this.endContent, this.action, composer, changed);
                return Unit.INSTANCE;
            }
            default: {
                final b1.l0_2 composer = (b1.l0_2) o;
                ((Integer) o2).getClass();
                final int changed = b1.t_2.L(this.flags | 0x1);
                // This call takes the same arguments in the same order as kind 0; only the
                // receiving SliderRow differs.
                TtsSectionContent.SliderRow(this.title, this.size, this.range, this.weight, this.startContent, this.endContent, this.action, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }
}
