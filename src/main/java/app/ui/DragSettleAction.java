/*
 * Runs when a panel drag ends. It damps the current offset relative to the bounds 0 and
 * -maxOffset, writes back exactly 0 or -maxOffset, and clears drag mode.
 */
package app.ui;

import java.util.List;

public final class DragSettleAction implements va.a_2 {
    public final b1.g1_2 $isInDragMode$delegate;
    public final float $maxOffset;
    public final b1.m1_2 $offset$delegate;
    public final o3.c_2 $screenHeight;

    public DragSettleAction(float f, b1.m1_2 mutableFloatState, o3.c_2 c0Var, b1.g1_2 mutableState) {
        this.$maxOffset = f;
        this.$offset$delegate = mutableFloatState;
        this.$screenHeight = c0Var;
        this.$isInDragMode$delegate = mutableState;
    }

    @Override
    public final Object a() {
        List entries = DragPanel.entries;
        float h = this.$offset$delegate.h();
        float maxOffset = this.$maxOffset;
        float f3 = -maxOffset;
        // Damp the overshoot past either bound, capped at 14 dp, then snap open or closed.
        if (h < f3) {
            float overshoot = (1.0f - 1.0f / ((f3 - h) * 0.7f / maxOffset + 1.0f)) * maxOffset;
            float cap = this.$screenHeight.O(14);
            h = f3 - (overshoot > cap ? cap : overshoot);
        } else if (h > 0.0f) {
            h = (1.0f - 1.0f / (h * 0.7f / maxOffset + 1.0f)) * maxOffset;
            float cap = this.$screenHeight.O(14);
            if (h > cap) {
                h = cap;
            }
        }
        // Snaps to -maxOffset only when the damped value is below 35% of it. With maxOffset 100
        // and h -150, damping gives about -125.9 (or -100 minus the cap if that is smaller), which
        // is below -35, so the offset becomes -100. With h -30 there is no damping, and -30 is not
        // below -35, so the offset becomes 0.
        this.$offset$delegate.i(!(h < 0.35f * f3) ? 0.0f : f3);
        Boolean b = Boolean.FALSE;
        this.$isInDragMode$delegate.setValue(b);
        return ha.p_2.a;
    }
}
