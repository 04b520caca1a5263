/*
 * Forwards stored text and styling arguments to one of two calls: LibraryScreenKt.IconActionButton
 * for mode 0 and ReaderMenuKt.showCornerContent for mode 1. Mode 0 reuses the padding fields for
 * other data. There, content, leftPadding, topPadding and rightPadding hold an icon, a label, a
 * click action and a tint. invoke casts them back per branch and returns Unit.
 */
package app.library.ui;

import com.alrevio.lumibooks.domain.model.ReaderCornerContent;

import ha.Unit;
import va.Function0;
import va.Function2;
import app.reader.ReaderMenuKt;

public final class ReaderCornerTextComposable implements Function2 {
    public final int mode;
    public final Object content;
    public final String text;
    public final float fontSize;
    public final int color;
    public final int style;
    public final Object leftPadding;
    public final Object topPadding;
    public final Object rightPadding;
    public final long duration;
    public final boolean bold;
    public final int changed;

    /**
     * The three paddings are kept as boxed Integers and handed on without unboxing, so a null
     * reaches showCornerContent as null.
     */
    public ReaderCornerTextComposable(ReaderCornerContent content, String text, float fontSize, int color, int style,
            Integer leftPadding, Integer topPadding, Integer rightPadding, long duration, boolean bold, int changed) {
        mode = 1;
        this.content = content;
        this.text = text;
        this.fontSize = fontSize;
        this.color = color;
        this.style = style;
        this.leftPadding = leftPadding;
        this.topPadding = topPadding;
        this.rightPadding = rightPadding;
        this.duration = duration;
        this.bold = bold;
        this.changed = changed;
    }

    /**
     * In mode 0, style is the flag word that goes through b1.t_2.L, and changed is forwarded raw
     * after the composer as a second flag word.
     */
    public ReaderCornerTextComposable(e2.f_2 icon, String text, Function0 onClick, String label, float fontSize,
            y1.v_2 tint, long duration, boolean bold, int color, int style, int changed) {
        mode = 0;
        this.content = icon;
        this.text = text;
        this.topPadding = onClick;
        this.leftPadding = label;
        this.fontSize = fontSize;
        this.rightPadding = tint;
        this.duration = duration;
        this.bold = bold;
        this.color = color;
        this.style = style;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        switch (mode) {
            case 0:
                {
                    e2.f_2 icon = (e2.f_2) content;
                    Function0 onClick = (Function0) topPadding;
                    String label = (String) leftPadding;
                    y1.v_2 tint = (y1.v_2) rightPadding;
                    b1.l0_2 composer = (b1.l0_2) o;
                    ((Integer) o1).getClass();
                    int changedFlags = b1.t_2.L(style | 1);
                    LibraryScreenKt.IconActionButton(icon, this.text, onClick, label, fontSize, tint, duration, bold,
                            color, composer, changedFlags, this.changed);
                    break;
                }
            default:
                {
                    // Any mode other than 0 lands here, so the fields must be laid out as the
                    // ReaderCornerContent constructor fills them.
                    ReaderCornerContent cornerContent = (ReaderCornerContent) content;
                    Integer leftPad = (Integer) leftPadding;
                    Integer topPad = (Integer) topPadding;
                    Integer rightPad = (Integer) rightPadding;
                    b1.l0_2 composer = (b1.l0_2) o;
                    ((Integer) o1).getClass();
                    // Here changed feeds b1.t_2.L and style goes through as an ordinary argument,
                    // the reverse of mode 0.
                    int changedFlags = b1.t_2.L(this.changed | 1);
                    ReaderMenuKt.showCornerContent(cornerContent, this.text, fontSize, color, style, leftPad, topPad,
                            rightPad, duration, bold, composer, changedFlags);
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
