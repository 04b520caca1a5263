/*
 * A composable callback that calls ReaderMenuKt.ComicCard again with the values stored here: the
 * Icon2 held in modifier, the title, four long values, three booleans, the Modifier held in
 * textStyle and the onClick action. It also passes the composer it gets as its first argument.
 */
package app.reader;

import androidx.compose.ui.Modifier;
import app.ui.icons.Icon2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ReaderScreenLambda2 implements Function2 {
    public final Icon2 modifier;
    public final String title;
    public final long startOffset;
    public final long endOffset;
    public final long dragThreshold;
    public final long animationDuration;
    public final boolean isVisible;
    public final boolean isInteractive;
    public final Modifier textStyle;
    public final Function0 onClick;
    public final boolean isCompact;
    public final int flags;

    /**
     * Arguments are kept in the order ComicCard receives them; the composer and the adjusted flags
     * are added at the end when invoke runs.
     */
    public ReaderScreenLambda2(Icon2 modifier, String title, long startOffset, long endOffset, long dragThreshold, long animationDuration, boolean isVisible, boolean isInteractive, Modifier textStyle, Function0 onClick, boolean isCompact, int flags) {
        this.modifier = modifier;
        this.title = title;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.dragThreshold = dragThreshold;
        this.animationDuration = animationDuration;
        this.isVisible = isVisible;
        this.isInteractive = isInteractive;
        this.textStyle = textStyle;
        this.onClick = onClick;
        this.isCompact = isCompact;
        this.flags = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        b1.l0_2 composer = (b1.l0_2) obj;
        ((Number) obj2).intValue();
        // Bit 0 is set on the stored flags before b1.t_2.L gets them; for example, 0 becomes 1 and
        // 4 becomes 5.
        int updatedFlags = b1.t_2.L(this.flags | 1);
        ReaderMenuKt.ComicCard(this.modifier, this.title, this.startOffset, this.endOffset, this.dragThreshold, this.animationDuration, this.isVisible, this.isInteractive, this.textStyle, this.onClick, this.isCompact, composer, updatedFlags);
        return Unit.INSTANCE;
    }
}
