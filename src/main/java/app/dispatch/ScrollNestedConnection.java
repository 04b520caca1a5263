/*
 * Bridges nested scroll events to a t0_2 state along one orientation, reading and writing 2-D
 * values packed into longs. C lets state.k take part of the available delta, but only when source
 * is 1 and the offset from state.d.c is not near zero. h0 aborts with CancellationException when
 * source is 2 and motion remains on the axis. b1 returns an o3.q_2 built from the available value.
 */
package app.dispatch;

import java.util.concurrent.CancellationException;

import app.animation.s1_2;

public final class ScrollNestedConnection implements k2.a_2 {
    public final t0_2 state;
    public final s1_2 orientation;

    public ScrollNestedConnection(t0_2 state, s1_2 orientation) {
        this.state = state;
        this.orientation = orientation;
    }

    @Override // k2.a_2
    public final long C(long available, int source) {
        if (source == 1) {
            t0_2 state = this.state;
            float offsetAbs = Math.abs(state.d.c.h());
            j0_2 position = state.d;
            // Offsets within 1e-6 of zero count as none, and the method returns 0L without
            // touching state.k.
            if (offsetAbs > 1e-6) {
                s1_2 horizontal = s1_2.Horizontal;
                s1_2 orientation = this.orientation;
                // Reads only the axis matching orientation: the high 32 bits for Horizontal, the
                // low 32 otherwise. A zero there skips consumption.
                if (Math.abs(Float.intBitsToFloat((int) (orientation == horizontal ? available >> 32 : available & 4294967295L))) > 0.0f) {
                    h0_2 layout = state.k();
                    float start = position.c.h() * state.m();
                    // For example, offset 0.2 with m() = 1000 and b + c = 1100 gives start 200 and
                    // end 200 - 1100 = -900. The positive offset then swaps them to -900 and 200.
                    float end = ((-Math.signum(position.c.h())) * (layout.b + layout.c)) + start;
                    // When layout.b + layout.c is not negative, this swap leaves start no greater
                    // than end for either sign of the offset.
                    if (position.c.h() > 0.0f) {
                        float previousStart = start;
                        start = end;
                        end = previousStart;
                    }
                    float coerced = nd.b_2.r(Float.intBitsToFloat((int) (orientation == horizontal ? available >> 32 : available & 4294967295L)), start, end);
                    // The delta is negated going into state.k.d, and the returned value is negated
                    // again.
                    float consumed = -state.k.d(-coerced);
                    // x bits in the high half, y bits in the low half
                    return (((long) Float.floatToRawIntBits(orientation == s1_2.Horizontal ? consumed : Float.intBitsToFloat((int) (available >> 32)))) << 32) | (Float.floatToRawIntBits(orientation == s1_2.Vertical ? consumed : Float.intBitsToFloat((int) (available & 4294967295L))) & 4294967295L);
                }
            }
        }
        // Zero bits in both halves, which is 0.0f on both axes.
        return 0L;
    }

    @Override // k2.a_2
    public final long h0(int source, long consumed, long available) {
        // The same axis selection as in C, applied to available rather than to the delta.
        if (source == 2 && Float.intBitsToFloat((int) (this.orientation == s1_2.Horizontal ? available >> 32 : available & 4294967295L)) != 0.0f) {
            throw new CancellationException("Scroll cancelled");
        }
        return 0L;
    }

    @Override // k2.a_2
    public final Object b1(long consumed, long available, la.c_2 continuation) {
        long velocity;
        s1_2 vertical = s1_2.Vertical;
        s1_2 orientation = this.orientation;
        if (orientation == vertical) {
            // Vertical passes 2 to o3.q_2.a, and any other orientation passes 1.
            velocity = o3.q_2.a(0.0f, 0.0f, 2, available);
        } else {
            velocity = o3.q_2.a(0.0f, 0.0f, 1, available);
        }
        return new o3.q_2(velocity);
    }
}
