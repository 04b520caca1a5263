package app.ui.glass;

import app.ui.state.StateHolder;

/**
 * Holds the nineteen arguments of LiquidGlassKt.LiquidGlassSurface, from shape and colours through
 * blur, corner, shadow and elevation values to the alignment and content lambda, and on invoke
 * makes that call with the b1.l0_2 argument. The flags are split into two words that go through
 * b1.t_2.L, with bit 0 set only on the first, and defaults is forwarded unchanged.
 */
public final class ReaderImageSection implements va.e_2 {
    public final y1.u0 shape;
    public final long color;
    public final r1.q_2 modifier;
    public final StateHolder holder;
    public final long tintColor;
    public final y1.v_2 overlayColor;
    /**
     * alpha is a boxed Float, so it can hold null, and it is passed on without a check.
     */
    public final Float alpha;
    public final boolean enabled;
    public final boolean interactive;
    public final va.a_2 onClick;
    public final boolean blurEnabled;
    public final boolean highlight;
    public final float cornerRadius;
    public final float blurRadius;
    public final long shadowColor;
    public final float elevation;
    /**
     * contentModifier is stored separately from modifier and takes its own slot in the call, after
     * elevation.
     */
    public final r1.q_2 contentModifier;
    public final r1.d_2 alignment;
    public final va.f_2 content;
    public final int changed;
    public final int changed1;
    public final int defaults;

    public ReaderImageSection(y1.u0 shape, long j, r1.q_2 modifier, StateHolder holder, long j2, y1.v_2 color, Float f, boolean z, boolean z2, va.a_2 function0, boolean z3, boolean z4, float f2, float f3, long j3, float f4, r1.q_2 modifier2, r1.d_2 alignment, va.f_2 function3, int i, int i2, int i3) {
        this.shape = shape;
        this.color = j;
        this.modifier = modifier;
        this.holder = holder;
        this.tintColor = j2;
        this.overlayColor = color;
        this.alpha = f;
        this.enabled = z;
        this.interactive = z2;
        this.onClick = function0;
        this.blurEnabled = z3;
        this.highlight = z4;
        this.cornerRadius = f2;
        this.blurRadius = f3;
        this.shadowColor = j3;
        this.elevation = f4;
        this.contentModifier = modifier2;
        this.alignment = alignment;
        this.content = function3;
        this.changed = i;
        this.changed1 = i2;
        this.defaults = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        b1.l0_2 composer = (b1.l0_2) obj;
        ((Number) obj2).intValue();
        // Argument order has to match the constructor's, because many neighbouring parameters
        // share a type (several floats, longs and booleans) and a swap would not fail at compile
        // time.
        LiquidGlassKt.LiquidGlassSurface(this.shape, this.color, this.modifier, this.holder, this.tintColor, this.overlayColor, this.alpha, this.enabled, this.interactive, this.onClick, this.blurEnabled, this.highlight, this.cornerRadius, this.blurRadius, this.shadowColor, this.elevation, this.contentModifier, this.alignment, this.content, composer, b1.t_2.L(this.changed | 1), b1.t_2.L(this.changed1), this.defaults);
        return ha.p_2.a;
    }
}
