/*
 * Replays a stored call to LiquidGlassMenuDefaults.LiquidGlassMenu: a float value with its change
 * callback and bb.a_2 range, track and thumb sizes, active and inactive colours packed as longs,
 * an enabled flag and a drag-end callback. On invoke these are passed with the b1.l0_2 argument,
 * changed | 1 through b1.t_2.L, and defaults.
 */
package app.ui.glass;

public final class ImageLayoutContent implements va.e_2 {
    public final float value;
    public final va.c_2 onValueChange;
    public final bb.a_2 valueRange;
    public final r1.q_2 modifier;
    public final float trackHeight;
    public final float thumbSize;
    public final long activeColor;
    public final long inactiveColor;
    public final boolean enabled;
    public final va.c_2 onDragEnd;
    public final int changed;
    public final int defaults;

    public ImageLayoutContent(float f, va.c_2 function1, bb.a_2 range, r1.q_2 modifier, float f2, float f3, long j, long j2, boolean z, va.c_2 function12, int i, int i2) {
        this.value = f;
        this.onValueChange = function1;
        this.valueRange = range;
        this.modifier = modifier;
        this.trackHeight = f2;
        this.thumbSize = f3;
        this.activeColor = j;
        this.inactiveColor = j2;
        this.enabled = z;
        this.onDragEnd = function12;
        this.changed = i;
        this.defaults = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        b1.l0_2 composer = (b1.l0_2) obj;
        ((Number) obj2).intValue();
        // Arguments keep the constructor's order; value is not clamped to valueRange here, so any
        // such limit is left to LiquidGlassMenu.
        LiquidGlassMenuDefaults.LiquidGlassMenu(this.value, this.onValueChange, this.valueRange, this.modifier, this.trackHeight, this.thumbSize, this.activeColor, this.inactiveColor, this.enabled, this.onDragEnd, composer, b1.t_2.L(this.changed | 1), this.defaults);
        return ha.p_2.a;
    }
}
