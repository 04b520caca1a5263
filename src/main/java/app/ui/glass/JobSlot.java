/*
 * Holds at most one LiquidGlassMenuSpec in a state value that starts as null, and calls the spec's
 * onDismiss whenever a different spec or null takes its place.
 */
package app.ui.glass;

public final class JobSlot {
    public final b1.q1_2 state = b1.t_2.z(null);

    /**
     * Calls onDismiss on the current spec, if any, before emptying the slot; calling it on an
     * empty slot just stores null again.
     */
    public final void clear() {
        b1.q1_2 animatedValueState = this.state;
        LiquidGlassMenuSpec liquidGlassMenuSpec = (LiquidGlassMenuSpec) animatedValueState.getValue();
        if (liquidGlassMenuSpec != null) {
            liquidGlassMenuSpec.onDismiss.a();
        }
        animatedValueState.setValue(null);
    }

    public final void replace(LiquidGlassMenuSpec liquidGlassMenuSpec) {
        b1.q1_2 animatedValueState = this.state;
        // dismiss the previous spec only when a different one takes its place
        if ((LiquidGlassMenuSpec) animatedValueState.getValue() != liquidGlassMenuSpec) {
            LiquidGlassMenuSpec liquidGlassMenuSpec2 = (LiquidGlassMenuSpec) animatedValueState.getValue();
            if (liquidGlassMenuSpec2 != null) {
                liquidGlassMenuSpec2.onDismiss.a();
            }
        }
        animatedValueState.setValue(liquidGlassMenuSpec);
    }
}
