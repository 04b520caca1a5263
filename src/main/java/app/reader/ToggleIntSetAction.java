/*
 * Zero-argument action that replaces the Set in a state slot with the result of ia.e0_2.H or
 * ia.e0_2.V. H is used when add is true and V otherwise, and each gets the current set and one
 * Integer.
 */
package app.reader;

import java.util.Set;

public final class ToggleIntSetAction implements va.a_2 {
    public final boolean add;
    public final int value;
    public final b1.g1_2 selection;

    /**
     * The parameters run value, selection, add, an order that differs from the field declarations.
     */
    public ToggleIntSetAction(int value, b1.g1_2 selection, boolean add) {
        this.add = add;
        this.value = value;
        this.selection = selection;
    }

    @Override
    public final Object a() {
        boolean add = this.add;
        int value = this.value;
        b1.g1_2 selection = this.selection;
        // The state must already hold a Set. It is read, passed with the boxed value, and the
        // returned set is written back in a single setValue.
        selection.setValue(add ? ia.e0_2.H((Set) selection.getValue(), Integer.valueOf(value))
                : ia.e0_2.V((Set) selection.getValue(), Integer.valueOf(value)));
        return ha.p_2.a;
    }
}
