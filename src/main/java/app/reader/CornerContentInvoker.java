/*
 * Holds everything needed to draw a pair of reader corner items and, when invoked with a composer,
 * forwards it to ReaderMenuKt.showCornerPair.
 */
package app.reader;

import com.alrevio.lumibooks.domain.model.ReaderCornerContent;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CornerContentInvoker implements Function2 {
    /**
     * Despite its name, this int does not select a branch. invoke ORs it with 1 and passes it to
     * b1.t_2.L, and that result becomes the last argument of showCornerPair.
     */
    public final int stateIndex;
    public final ReaderCornerContent topLeft;
    public final ReaderCornerContent topRight;
    public final String label;
    public final float scale;
    public final int paddingStart;
    public final int paddingEnd;
    public final Integer startColor;
    public final Integer endColor;
    public final Integer textColor;
    public final long fontSize;
    public final r1.q_2 textStyle;

    public CornerContentInvoker(ReaderCornerContent topLeft, ReaderCornerContent topRight, String label, float scale, int paddingStart, int paddingEnd, Integer startColor, Integer endColor, Integer textColor, long fontSize, r1.q_2 textStyle, int v) {
        stateIndex = v;
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.label = label;
        this.scale = scale;
        this.paddingStart = paddingStart;
        this.paddingEnd = paddingEnd;
        this.startColor = startColor;
        this.endColor = endColor;
        this.textColor = textColor;
        this.fontSize = fontSize;
        this.textStyle = textStyle;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // The second argument must be a non-null Integer: the cast and getClass throw otherwise,
        // and its value is not read.
        b1.l0_2 composer = (b1.l0_2) p1;
        ((Integer) p2).getClass();
        int changed = b1.t_2.L(stateIndex | 1);
        // Captured values go through in constructor order, with the composer and the computed int
        // last.
        ReaderMenuKt.showCornerPair(topLeft, topRight, label, scale, paddingStart, paddingEnd,
                startColor, endColor, textColor, fontSize, textStyle, composer, changed);
        return Unit.INSTANCE;
    }
}
