/*
 * Holds the arguments for ReaderMenuKt.ActionCapsule and calls it with them and the composer when
 * invoked.
 */
package app.reader;

public final class ReaderPageComposable implements va.e_2 {
    public final e2.f_2 modifier;
    public final String label;
    public final long color;
    public final long backgroundColor;
    public final long contentColor;
    public final boolean enabled;
    public final r1.q_2 shape;
    public final boolean selected;
    public final va.a_2 onClick;
    public final int flags;

    public ReaderPageComposable(e2.f_2 modifier, String label, long color, long backgroundColor, long contentColor, boolean enabled, r1.q_2 shape, boolean selected, va.a_2 onClick, int flags) {
        this.modifier = modifier;
        this.label = label;
        this.color = color;
        this.backgroundColor = backgroundColor;
        this.contentColor = contentColor;
        this.enabled = enabled;
        this.shape = shape;
        this.selected = selected;
        this.onClick = onClick;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        b1.l0_2 composer = (b1.l0_2) o;
        ((Integer) o1).getClass();
        // The stored flags with the lowest bit forced on feed the changed value; for example, 6
        // becomes 7, and odd flags stay the same.
        int changed = b1.t_2.L(flags | 1);
        // The three colors are all long, so a swapped pair would still compile. Keep this order in
        // step with ActionCapsule's parameters.
        ReaderMenuKt.ActionCapsule(modifier, this.label, color, backgroundColor, contentColor, enabled, shape, this.selected, onClick, composer, changed);
        return ha.p_2.a;
    }
}
