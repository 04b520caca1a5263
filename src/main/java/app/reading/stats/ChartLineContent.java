/*
 * Content lambda with two modes chosen by constructor overload. In kind 0 it reads a
 * ReadingStatsState from its state holder, emits a layout node through the composer, and places
 * the header and a sized element inside it. In kind 1 it forwards the stored size and modifier to
 * w7.p_2.a. Both kinds return ha.p_2.a.
 */
package app.reading.stats;

import b1.g1_2;
import b1.l0_2;
import b1.u1_2;
import b1.y2_2;

import v.d2_2;

// kind 0: stats header in a column followed by a spacer sized by "size";
// kind 1: re-invokes a composable with the stored size and modifier.
public final class ChartLineContent implements va.e_2 {
    /**
     * Set only by the constructors: 0 for the g1_2 overload, 1 for the r1.q_2 overload.
     */
    public final int kind;
    public final float size;
    /**
     * Holds a g1_2 in kind 0 and an r1.q_2 in kind 1. invoke casts it according to kind.
     */
    public final Object state;

    /**
     * The flags argument is not stored; only size and the modifier are kept.
     */
    public ChartLineContent(float size, r1.q_2 state, int flags) {
        this.kind = 1;
        this.size = size;
        this.state = state;
    }

    public ChartLineContent(float size, g1_2 state) {
        this.kind = 0;
        this.size = size;
        this.state = state;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0:
                y2_2 stateValue = (g1_2) this.state;
                l0_2 composer = (l0_2) p1;
                int composeRunTime = (Integer) p2;
                // The branch depends on composer.S, called with the low bit of the changed flags
                // and whether the two low bits differ from 2. For example, 3 passes 1 and true,
                // and 2 passes 0 and false. When the call returns false, the else branch calls
                // composer.V() instead of emitting anything.
                if (composer.S(composeRunTime & 1, (composeRunTime & 3) != 2)) {
                    v.z_2 newMeasureBlocks = v.y_2.a(v.k_2.c, r1.b_2.t, composer, 0);
                    int hashCodeLong = Long.hashCode(composer.T);
                    u1_2 localMap = composer.l();
                    r1.n_2 composedModifier = r1.n_2.h;
                    r1.q_2 materialize = r1.a_2.c(composer, composedModifier);
                    r2.h_2.g.getClass();
                    r2.f_2 composeNodeFactory = r2.g_2.b;
                    // The composer.S field picks between k with the node factory and o0(). Either
                    // way, the five J/F calls below run afterwards.
                    composer.e0();
                    if (composer.S) {
                        composer.k(composeNodeFactory);
                    } else {
                        composer.o0();
                    }
                    // Five keyed values from r2.g_2 go to the composer in a fixed order before any
                    // child content is emitted: measure blocks, the local map, the hash, an F
                    // call, and then the materialized modifier.
                    b1.t_2.J(composer, newMeasureBlocks, r2.g_2.f);
                    b1.t_2.J(composer, localMap, r2.g_2.e);
                    b1.t_2.J(composer, hashCodeLong, r2.g_2.g);
                    b1.t_2.F(composer, r2.g_2.h);
                    b1.t_2.J(composer, materialize, r2.g_2.d);
                    // The header receives the holder's value as it stands at this call.
                    StatisticsSection.StatsHeader((ReadingStatsState) stateValue.getValue(), composer, 0);
                    v.e_2.g(composer, d2_2.i(composedModifier, this.size));
                    // p(true) runs only after both children, closing the block begun at e0().
                    composer.p(true);
                } else {
                    composer.V();
                }
                return ha.p_2.a;
            default:
                r1.q_2 modifier = (r1.q_2) this.state;
                composer = (l0_2) p1;
                // This kind ignores p2 and always passes b1.t_2.L(49) as the changed flags.
                int changed = b1.t_2.L(49);
                w7.p_2.a(this.size, modifier, composer, changed);
                return ha.p_2.a;
        }
    }
}
