/*
 * Calls ReaderMenuKt.PageLabel with a footnote bubble, an offset and a scale. Mode 0 first asks
 * the composer whether to run it or skip. Mode 1 always runs it.
 */
package app.reader;

public final class ReaderOverlayComposable2 implements va.e_2 {
    public final int mode;
    public final ReaderFootnoteBubble scrollState;
    public final long pageOffset;
    public final float scale;

    public ReaderOverlayComposable2(ReaderFootnoteBubble scrollState, long pageOffset, float scale) {
        mode = 0;
        this.scrollState = scrollState;
        this.pageOffset = pageOffset;
        this.scale = scale;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        switch (mode) {
            case 0:
                {
                    b1.l0_2 composer = (b1.l0_2) o;
                    int intValue = (Integer) o1;
                    // Bit 0 of the second argument, and whether its low two bits equal 2, go to
                    // composer.S; for example, 2 gives (0, false) and 3 gives (1, true). When S
                    // returns false, V is called and PageLabel is not.
                    if (composer.S(intValue & 1, (intValue & 3) != 2)) {
                        ReaderMenuKt.PageLabel(this.scrollState, pageOffset, scale, composer, 0);
                    } else {
                        composer.V();
                    }
                    return ha.p_2.a;
                }
            default:
                {
                    b1.l0_2 composer = (b1.l0_2) o;
                    ((Integer) o1).getClass();
                    // Mode 1 derives its changed value from the fixed constant 1 rather than from
                    // the second argument.
                    int changed = b1.t_2.L(1);
                    ReaderMenuKt.PageLabel(this.scrollState, pageOffset, scale, composer, changed);
                    return ha.p_2.a;
                }
        }
    }

    public ReaderOverlayComposable2(ReaderFootnoteBubble scrollState, long pageOffset, float scale, int mode) {
        // Always sets mode 1, so which constructor is used, not its last argument, decides the
        // mode.
        this.mode = 1;
        this.scrollState = scrollState;
        this.pageOffset = pageOffset;
        this.scale = scale;
    }
}
