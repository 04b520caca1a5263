/*
 * A composable callback that calls ReaderMenuKt.ColorMarker again with the stored index, color and
 * modifier, using the composer it gets as its first argument.
 */
package app.reader;

import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ReaderLayoutLambda implements Function2 {
    public final int index;
    public final long color;
    public final Modifier modifier;
    public final int flags;

    public ReaderLayoutLambda(int index, int flags, long color, Modifier modifier) {
        this.index = index;
        this.color = color;
        this.modifier = modifier;
        this.flags = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        b1.l0_2 composer = (b1.l0_2) obj;
        ((Number) obj2).intValue();
        // Bit 0 is set on the stored flags before b1.t_2.L gets them; for example, flags 6 become
        // 7.
        int updatedFlags = b1.t_2.L(this.flags | 1);
        ReaderMenuKt.ColorMarker(this.index, this.color, this.modifier, composer, updatedFlags);
        return Unit.INSTANCE;
    }
}
