/*
 * Compose function object that stores every argument of ReaderMenuKt.cornerContentRow and replays
 * them when it is invoked with a b1.l0_2 value and an Integer. Each call hands the same stored
 * title, font scale, line limits, paddings, spacings, four corner contents, container colour and
 * $modifier to cornerContentRow, so the row can be drawn again without the caller rebuilding its
 * inputs.
 */
package app.reader;

import com.alrevio.lumibooks.domain.model.ReaderCornerContent;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ReaderCornerLayoutAction implements Function2 {
    public final ReaderCornerContent $bottomLeft;
    public final ReaderCornerContent $bottomRight;
    public final long $containerColor;
    public final float $fontScale;
    public final int $maxLines;
    public final int $minLines;
    /**
     * The three paddings are boxed Integers that may be null, and they are passed on unchanged.
     */
    public final Integer $paddingBottom;
    public final Integer $paddingEnd;
    public final Integer $paddingStart;
    public final float $spacingEnd;
    public final float $spacingStart;
    public final String $title;
    public final ReaderCornerContent $topLeft;
    public final ReaderCornerContent $topRight;
    public final r1.q_2 $modifier;

    /**
     * Arguments are stored in the same order they are later passed; the final int argument is not
     * kept.
     */
    public ReaderCornerLayoutAction(String title, float fontScale, int maxLines, int minLines, Integer paddingBottom, Integer paddingEnd, Integer paddingStart, float spacingStart, float spacingEnd, ReaderCornerContent topLeft, ReaderCornerContent topRight, ReaderCornerContent bottomLeft, ReaderCornerContent bottomRight, long containerColor, r1.q_2 modifier, int mask) {
        this.$title = title;
        this.$fontScale = fontScale;
        this.$maxLines = maxLines;
        this.$minLines = minLines;
        this.$paddingBottom = paddingBottom;
        this.$paddingEnd = paddingEnd;
        this.$paddingStart = paddingStart;
        this.$spacingStart = spacingStart;
        this.$spacingEnd = spacingEnd;
        this.$topLeft = topLeft;
        this.$topRight = topRight;
        this.$bottomLeft = bottomLeft;
        this.$bottomRight = bottomRight;
        this.$containerColor = containerColor;
        this.$modifier = modifier;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        b1.l0_2 composer = (b1.l0_2) composerArg;
        ((Integer) changedArg).intValue();
        // changedArg is only unboxed, so a non-Integer argument throws ClassCastException; the
        // value handed to L is always 1, whatever the caller passed.
        int changed = b1.t_2.L(1);
        ReaderMenuKt.cornerContentRow(this.$title, this.$fontScale, this.$maxLines, this.$minLines, this.$paddingBottom, this.$paddingEnd, this.$paddingStart, this.$spacingStart, this.$spacingEnd, this.$topLeft, this.$topRight, this.$bottomLeft, this.$bottomRight, this.$containerColor, this.$modifier, composer, changed);
        return Unit.INSTANCE;
    }
}
