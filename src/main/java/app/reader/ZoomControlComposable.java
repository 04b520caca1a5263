/*
 * Holds the arguments for ReaderMenuKt.ColorPickerPanel and calls it with them and the composer
 * when invoked.
 */
package app.reader;

public final class ZoomControlComposable implements va.e_2 {
    public final float sizeDp;
    public final int count;
    public final long durationMs;
    public final m8.a_2 brush;
    public final boolean clipped;
    public final long delayMs;
    public final l1.g_2 layout;
    public final int maxLines;

    /**
     * durationMs and delayMs are both long, so their positions must be kept as they are.
     */
    public ZoomControlComposable(float sizeDp, int count, long durationMs, m8.a_2 brush, boolean clipped, long delayMs, l1.g_2 layout, int unused, int maxLines) {
        this.sizeDp = sizeDp;
        this.count = count;
        this.durationMs = durationMs;
        this.brush = brush;
        this.clipped = clipped;
        this.delayMs = delayMs;
        this.layout = layout;
        this.maxLines = maxLines;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        b1.l0_2 composer = (b1.l0_2) o;
        ((Integer) o1).getClass();
        // changed comes from a fixed constant, not from any field.
        int changed = b1.t_2.L(1572865);
        // Unlike the other holders here, maxLines goes after composer and changed, as the last
        // argument.
        ReaderMenuKt.ColorPickerPanel(sizeDp, this.count, durationMs, brush, clipped, delayMs, layout, composer, changed, this.maxLines);
        return ha.p_2.a;
    }
}
