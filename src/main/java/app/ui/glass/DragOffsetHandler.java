/*
 * Handles one drag step delivered as a packed long and updates three things. It moves the
 * PagerState by the step divided by distance, adds the raw step to the running total in range, and
 * writes into spacing a shift that grows with that total, bounded by what offsetAnim.O(4) returns.
 */
package app.ui.glass;

import ha.Unit;
import va.Function1;

public final class DragOffsetHandler implements Function1 {
    public final float distance;
    public final PagerState input;
    public final float maxOffset;
    public final o3.c_2 offsetAnim;
    public final boolean offsetRange;
    public final b1.m1_2 range;
    public final b1.m1_2 spacing;

    public DragOffsetHandler(boolean offsetRange, PagerState pagerState, float distance, float maxOffset, o3.c_2 density, b1.m1_2 range, b1.m1_2 spacing) {
        this.offsetRange = offsetRange;
        this.input = pagerState;
        this.distance = distance;
        this.maxOffset = maxOffset;
        this.offsetAnim = density;
        this.range = range;
        this.spacing = spacing;
    }

    @Override // va.Function1
    public final Object invoke(Object obj) {
        // The step is the float whose bits are the high 32 bits of this long.
        long packedOffset = ((x1.a_2) obj).a;
        // A false offsetRange flips the sign of the pager movement only; range always receives the
        // raw, unflipped step.
        float direction = this.offsetRange ? 1.0f : -1.0f;
        PagerState pagerState = this.input;
        // Example: a step of 30, distance 300 and offsetRange true add 0.1 to the current drag
        // offset.
        pagerState.dragTo(pagerState.dragOffset.h() + ((Float.intBitsToFloat((int) (packedOffset >> 32)) / this.distance) * direction));
        b1.m1_2 totalDrag = this.range;
        totalDrag.i(totalDrag.h() + Float.intBitsToFloat((int) (packedOffset >> 32)));
        float dragged = totalDrag.h();
        float maxShift = this.offsetAnim.O(4);
        float limit = this.maxOffset;
        float shift = 0.0f;
        // the shift eases towards maxShift as the drag approaches the limit
        if (!(limit <= 0.0f) && !(maxShift <= 0.0f)) {
            float remaining = 1.0f - nd.b_2.r(Math.abs(dragged) / limit, 0.0f, 1.0f);
            // Example: remaining 0.5 and maxShift 8 give 8 × (1 − 0.25) = 6, carrying the sign of
            // the total drag.
            shift = Math.signum(dragged) * maxShift * (1.0f - (remaining * remaining));
        }
        this.spacing.i(shift);
        return Unit.INSTANCE;
    }
}
