/*
 * Stores every argument for AppDialogsKt.ActionButton in final fields and makes that call when
 * invoke receives a b1.l0_2 and a number, then returns ha.p_2.a. The constructor's last int
 * becomes variant, but both switch cases pass the same arguments, so the result does not depend on
 * variant.
 */
package app.ui.glass;

public final class ClickableContent implements va.e_2 {
    public final int variant;
    public final va.a_2 onClick;
    public final r1.q_2 modifier;
    public final boolean enabled;
    public final y1.u0 shape;
    public final y1.v_2 color;
    public final boolean selected;
    public final long contentColor;
    public final va.f_2 content;
    /**
     * changed is forwarded with its lowest bit forced on before b1.t_2.L (for example, 6 becomes
     * 7), while defaults is passed through unchanged.
     */
    public final int changed;
    public final int defaults;

    public ClickableContent(va.a_2 function0, r1.q_2 modifier, boolean z, y1.u0 shape, y1.v_2 color, boolean z2, long j, va.f_2 function3, int i, int i2, int i3) {
        this.variant = i3;
        this.onClick = function0;
        this.modifier = modifier;
        this.enabled = z;
        this.shape = shape;
        this.color = color;
        this.selected = z2;
        this.contentColor = j;
        this.content = function3;
        this.changed = i;
        this.defaults = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                {
                    // obj must be a b1.l0_2 and obj2 a Number, or these casts throw
                    // ClassCastException; the number is read and then discarded.
                    b1.l0_2 composer = (b1.l0_2) obj;
                    ((Number) obj2).intValue();
                    AppDialogsKt.ActionButton(this.onClick, this.modifier, this.enabled, this.shape, this.color, this.selected, this.contentColor, this.content, composer, b1.t_2.L(this.changed | 1), this.defaults);
                    break;
                }
            default:
                {
                    b1.l0_2 composer2 = (b1.l0_2) obj;
                    ((Number) obj2).intValue();
                    AppDialogsKt.ActionButton(this.onClick, this.modifier, this.enabled, this.shape, this.color, this.selected, this.contentColor, this.content, composer2, b1.t_2.L(this.changed | 1), this.defaults);
                    break;
                }
        }
        return ha.p_2.a;
    }
}
