package app.ui.glass;

/**
 * Stores every argument for AppDialogsKt.IconButton (icon, label, click action, modifier, two
 * sizes, three colours packed as longs, a y1.v_2 tint and three booleans) and makes that call on
 * invoke. The two flag ints go through b1.t_2.L separately, and defaults is passed unchanged.
 * variant comes from the last constructor argument, but both cases make the same call.
 */
public final class ProgressBarContent implements va.e_2 {
    public final int variant;
    public final e2.f_2 icon;
    public final String label;
    public final va.a_2 onClick;
    public final r1.q_2 modifier;
    public final float size;
    public final float iconSize;
    public final long containerColor;
    public final long contentColor;
    public final long labelColor;
    /**
     * tint is a y1.v_2 object, whereas containerColor, contentColor and labelColor are raw longs.
     */
    public final y1.v_2 tint;
    public final boolean enabled;
    public final boolean selected;
    public final boolean showLabel;
    public final int changed;
    /**
     * changed1 is the second flags word; unlike changed, it is passed to b1.t_2.L without bit 0
     * being set.
     */
    public final int changed1;
    public final int defaults;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                {
                    b1.l0_2 composer = (b1.l0_2) obj;
                    ((Number) obj2).intValue();
                    // Only the first flags word gets | 1; for example, changed 4 and changed1 4
                    // reach L as 5 and 4.
                    int updateChangedFlags = b1.t_2.L(this.changed | 1);
                    int updateChangedFlags2 = b1.t_2.L(this.changed1);
                    AppDialogsKt.IconButton(this.icon, this.label, this.onClick, this.modifier, this.size, this.iconSize, this.containerColor, this.contentColor, this.labelColor, this.tint, this.enabled, this.selected, this.showLabel, composer, updateChangedFlags, updateChangedFlags2, this.defaults);
                    break;
                }
            default:
                {
                    b1.l0_2 composer2 = (b1.l0_2) obj;
                    ((Number) obj2).intValue();
                    int updateChangedFlags3 = b1.t_2.L(this.changed | 1);
                    int updateChangedFlags4 = b1.t_2.L(this.changed1);
                    AppDialogsKt.IconButton(this.icon, this.label, this.onClick, this.modifier, this.size, this.iconSize, this.containerColor, this.contentColor, this.labelColor, this.tint, this.enabled, this.selected, this.showLabel, composer2, updateChangedFlags3, updateChangedFlags4, this.defaults);
                    break;
                }
        }
        return ha.p_2.a;
    }

    /**
     * Arguments are stored in declaration order, and the last int sets variant rather than a flag.
     */
    public ProgressBarContent(e2.f_2 icon, String str, va.a_2 function0, r1.q_2 modifier, float f, float f2, long j, long j2, long j3, y1.v_2 color, boolean z, boolean z2, boolean z3, int i, int i2, int i3, int i4) {
        this.variant = i4;
        this.icon = icon;
        this.label = str;
        this.onClick = function0;
        this.modifier = modifier;
        this.size = f;
        this.iconSize = f2;
        this.containerColor = j;
        this.contentColor = j2;
        this.labelColor = j3;
        this.tint = color;
        this.enabled = z;
        this.selected = z2;
        this.showLabel = z3;
        this.changed = i;
        this.changed1 = i2;
        this.defaults = i3;
    }
}
