/*
 * Composable wrapper that renders ReaderMenuKt.NoteDivider for the captured id and ignores
 * invoke's second argument.
 */
package app.reader;

import b1.Composer;
import b1.t_2;
import ha.Unit;
import va.Function2;

public final class ReaderLambda implements Function2 {
    public final long id;

    public final int changedFlags;

    public ReaderLambda(long id, int i) {
        this.id = id;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        long j = this.id;
        // Bit 1 is forced into the stored flags before t_2.updateChangedFlags, so 6 becomes 7.
        int iUpdateChangedFlags = t_2.updateChangedFlags(this.changedFlags | 1);
        ReaderMenuKt.NoteDivider(j, (Composer) obj, iUpdateChangedFlags);
        return Unit.INSTANCE;
    }
}
