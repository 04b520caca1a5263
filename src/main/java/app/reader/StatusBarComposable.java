/*
 * Holds the arguments for ReaderMenuKt.sectionTitle and calls it with them and the composer when
 * invoked.
 */
package app.reader;

public final class StatusBarComposable implements va.e_2 {
    public final String text;
    public final float fontSize;
    public final int color;
    public final int maxLines;
    /**
     * These three are boxed Integers, so any of them may be null, and null goes to sectionTitle
     * unchanged.
     */
    public final Integer minWidth;
    public final Integer maxWidth;
    public final Integer height;
    public final long duration;
    public final int flags;

    public StatusBarComposable(String text, float fontSize, int color, int maxLines, Integer minWidth, Integer maxWidth, Integer height, long duration, int flags) {
        this.text = text;
        this.fontSize = fontSize;
        this.color = color;
        this.maxLines = maxLines;
        this.minWidth = minWidth;
        this.maxWidth = maxWidth;
        this.height = height;
        this.duration = duration;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        b1.l0_2 composer = (b1.l0_2) o;
        ((Integer) o1).getClass();
        // flags with its lowest bit set feeds the changed value; for example, 2 becomes 3.
        int changed = b1.t_2.L(flags | 1);
        ReaderMenuKt.sectionTitle(text, this.fontSize, color, maxLines, minWidth, maxWidth, height, this.duration, composer, changed);
        return ha.p_2.a;
    }
}
