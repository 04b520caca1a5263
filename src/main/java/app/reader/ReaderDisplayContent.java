/*
 * Composable lambda that replays a stored call to PageTurnStyle.ColoredLabel: text, three colours,
 * an enabled flag, a modifier, an alignment and an index are captured once and forwarded whenever
 * Compose invokes it.
 */
package app.reader;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ReaderDisplayContent implements Function2 {
    public final long $backgroundColor;
    public final long $borderColor;
    public final boolean $enabled;
    public final String $text;
    public final Modifier $modifier;
    public final r1.d_2 $alignment;
    public final long $textColor;
    public final int $index;
    /**
     * OR-ed with 1 before it is handed on in invoke, while $$default is forwarded unchanged.
     */
    public final int $$changed;
    public final int $$default;

    public ReaderDisplayContent(
        String str,
        long j,
        long j2,
        long j3,
        boolean z,
        Modifier modifier,
        r1.d_2 alignment,
        int index,
        int i,
        int i2
    ) {
        this.$text = str;
        // The constructor takes the colours in background, text, border order. That differs from
        // the field declaration order, and since all three are longs, a swapped call site compiles
        // silently.
        this.$backgroundColor = j;
        this.$textColor = j2;
        this.$borderColor = j3;
        this.$enabled = z;
        this.$modifier = modifier;
        this.$alignment = alignment;
        this.$index = index;
        this.$$changed = i;
        this.$$default = i2;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // Only the Composer is used. The second argument is unboxed and discarded, so anything
        // other than a Number there throws ClassCastException.
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();

        PageTurnStyle.ColoredLabel(
            this.$text,
            this.$backgroundColor,
            this.$textColor,
            this.$borderColor,
            this.$enabled,
            this.$modifier,
            this.$alignment,
            this.$index,
            composer,
            b1.t_2.L(this.$$changed | 1),
            this.$$default
        );
        return Unit.INSTANCE;
    }
}
