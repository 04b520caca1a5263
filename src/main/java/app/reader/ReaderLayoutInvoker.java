/*
 * Compose content lambda that forwards a long, a boolean, a string and two callbacks to
 * TtsSectionContent.SectionContent, along with the composer and two int values.
 */
package app.reader;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ReaderLayoutInvoker implements Function2 {
    public final long animated;
    public final boolean isRunning;
    public final String previous;
    public final Function0 selectedId;
    public final Function2 viewModel;
    public final int current;
    public final int $$default;

    public ReaderLayoutInvoker(long j, boolean z, String str, Function0 function0, Function2 function2, int i, int i2) {
        this.animated = j;
        this.isRunning = z;
        this.previous = str;
        this.selectedId = function0;
        this.viewModel = function2;
        this.current = i;
        this.$$default = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        b1.l0_2 composer = (b1.l0_2) obj;
        ((Integer) obj2).intValue();
        // current gets its low bit set before b1.t_2.L, so 4 becomes 5; $$default is passed on as
        // stored.
        int keyHash = b1.t_2.L(this.current | 1);
        TtsSectionContent.SectionContent(this.animated, this.isRunning, this.previous, this.selectedId, this.viewModel, composer, keyHash, this.$$default);
        return Unit.INSTANCE;
    }
}
