/*
 * Holds the arguments for ReaderMenuKt.contextMenu and calls it with them and the composer when
 * invoked.
 */
package app.reader;

public final class ReaderScreenComposable implements va.e_2 {
    public final ReaderFootnoteBubble state;
    public final float progress;
    public final long startColor;
    public final long endColor;
    public final boolean animated;
    public final m8.a_2 brush;
    public final long offsetX;
    public final long offsetY;
    public final float radius;
    public final va.a_2 onClick;

    public ReaderScreenComposable(ReaderFootnoteBubble state, float progress, long startColor, long endColor, boolean animated, m8.a_2 brush, long offsetX, long offsetY, float radius, va.a_2 onClick, int unused) {
        this.state = state;
        this.progress = progress;
        this.startColor = startColor;
        this.endColor = endColor;
        this.animated = animated;
        this.brush = brush;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.radius = radius;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        b1.l0_2 composer = (b1.l0_2) o;
        ((Integer) o1).getClass();
        // The changed value comes from a fixed constant, so it varies neither with the fields nor
        // with the second argument.
        int changed = b1.t_2.L(805306369);
        // startColor, endColor, offsetX and offsetY are all long. A wrong order would compile, so
        // this order must stay aligned with contextMenu's parameters.
        ReaderMenuKt.contextMenu(state, this.progress, startColor, endColor, animated, brush, offsetX, this.offsetY, radius, onClick, composer, changed);
        return ha.p_2.a;
    }
}
