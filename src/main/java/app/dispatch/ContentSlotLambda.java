/*
 * Adapts five per-item bodies to one two-argument va.e_2 callback. A constructor fixes $id, the
 * item position and a target object, and invoke switches on $id and casts target to the type that
 * branch expects. Branches 0, 3 and the default look the position up in an a3.a_2 interval list
 * reached through the target. They then pass an interval-relative index, with the composer, to
 * content held by the found interval. Branches 1 and 2 hand the position straight to
 * StatisticsSection.g.
 */
package app.dispatch;

import b1.g1_2;
import b1.y2_2;

import app.reading.stats.StatisticsData;
import app.reading.stats.StatisticsSection;

// Item content lambdas; $id selects the body, index is the item position.
public final class ContentSlotLambda implements va.e_2 {
    /**
     * Set by the constructor: 2 for the g1_2 form, 1 for the StatisticsData form, otherwise the
     * caller's id. That id must match the type its branch casts target to, or the cast in invoke
     * throws ClassCastException.
     */
    public final int $id;
    public final int index;
    public final Object target;

    public ContentSlotLambda(int index, g1_2 state) {
        this.$id = 2;
        this.index = index;
        this.target = state;
    }

    @Override // va.e_2
    public final Object invoke(Object obj, Object obj2) {
        ha.p_2 unit = ha.p_2.a;
        switch (this.$id) {
            case 0: {
                e0_2 owner = (e0_2) this.target;
                b1.l0_2 composer = (b1.l0_2) obj;
                int changed = (Integer) obj2;
                // The call receives bit 0 of changed and whether the low two bits differ from 2.
                // For example, changed = 2 gives (0, false) and changed = 5 gives (1, true). When
                // the call returns false, only composer.V runs and nothing is drawn for this item.
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    a3.a_2 intervals = owner.b.k();
                    int index = this.index;
                    // Branch 0 casts interval.c to w_2, the same type SlotListState adds to its
                    // list.
                    z.l_2 interval = intervals.b(index);
                    // Makes the position relative to the found interval: position 13 in an
                    // interval whose a is 10 becomes 3.
                    int localIndex = index - interval.a;
                    ((w_2) interval.c).b.j(i0_2.a, Integer.valueOf(localIndex), composer, 0);
                } else {
                    composer.V();
                }
                return unit;
            }
            case 1: {
                StatisticsData data = (StatisticsData) this.target;
                b1.l0_2 composer = (b1.l0_2) obj;
                // Passes b1.t_2.L(1) as the last argument, where branch 2 passes 0 after its own
                // gate check.
                StatisticsSection.g(data, this.index, composer, b1.t_2.L(1));
                return unit;
            }
            case 2: {
                y2_2 state = (g1_2) this.target;
                b1.l0_2 composer = (b1.l0_2) obj;
                int changed = (Integer) obj2;
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    // The StatisticsData comes from state.getValue() on each invocation instead of
                    // being stored in this object.
                    StatisticsSection.g((StatisticsData) state.getValue(), this.index, composer, 0);
                } else {
                    composer.V();
                }
                return unit;
            }
            case 3: {
                x.j_2 owner = (x.j_2) this.target;
                b1.l0_2 composer = (b1.l0_2) obj;
                int changed = (Integer) obj2;
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    a3.a_2 intervals = owner.b.c;
                    int index = this.index;
                    z.l_2 interval = intervals.b(index);
                    int localIndex = index - interval.a;
                    ((x.g_2) interval.c).c.j(owner.c, Integer.valueOf(localIndex), composer, 0);
                } else {
                    composer.V();
                }
                return unit;
            }
            default: {
                y.j_2 owner = (y.j_2) this.target;
                b1.l0_2 composer = (b1.l0_2) obj;
                int changed = (Integer) obj2;
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    // Same lookup as branch 0 but through owner.b.d, passing y.k_2.a and 6 as the
                    // last argument instead of 0.
                    a3.a_2 intervals = owner.b.d;
                    int index = this.index;
                    z.l_2 interval = intervals.b(index);
                    int localIndex = index - interval.a;
                    ((y.h_2) interval.c).d.j(y.k_2.a, Integer.valueOf(localIndex), composer, 6);
                } else {
                    composer.V();
                }
                return unit;
            }
        }
    }

    public ContentSlotLambda(StatisticsData data, int index, int flags) {
        this.$id = 1;
        this.target = data;
        this.index = index;
    }

    public ContentSlotLambda(z.j0_2 owner, int index, int id) {
        this.$id = id;
        this.target = owner;
        this.index = index;
    }
}
