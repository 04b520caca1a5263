/*
 * Holds the values for one reader menu row. Its two constructors set kind, and invoke uses kind to
 * call either TtsSectionContent.ListPickerRow (kind 0) or IconSettingRow (kind 1). source and
 * callback are stored as broad types and cast back in invoke, and the casts hold because each
 * constructor accepts only the matching types.
 */
package app.reader;

import java.util.List;

public final class ReaderMenuComposable implements va.e_2 {
    /**
     * Set to 0 by the List constructor and to 1 by the e2.f_2 constructor.
     */
    public final int kind;
    public final Object source;
    public final String title;
    public final String subtitle;
    public final boolean expanded;
    public final ha.c_2 callback;
    public final r1.q_2 shape;
    public final boolean visible;
    public final int flags;

    public ReaderMenuComposable(e2.f_2 source, String title, String subtitle, boolean expanded, va.a_2 callback, r1.q_2 shape, boolean visible, int flags) {
        kind = 1;
        this.source = source;
        this.title = title;
        this.subtitle = subtitle;
        this.expanded = expanded;
        this.callback = callback;
        this.shape = shape;
        this.visible = visible;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        switch (kind) {
            case 0:
                {
                    List source = (List) this.source;
                    va.c_2 callback = (va.c_2) this.callback;
                    b1.l0_2 composer = (b1.l0_2) o;
                    ((Integer) o1).getClass();
                    // The list row takes its changed value from a fixed constant rather than from
                    // flags. The icon row below uses flags with its lowest bit set instead.
                    int changed = b1.t_2.L(24577);
                    // Here flags is passed as the last argument rather than feeding the changed
                    // value.
                    TtsSectionContent.ListPickerRow(this.title, source, subtitle, callback, shape, expanded, visible, composer, changed, flags);
                    break;
                }
            default:
                {
                    e2.f_2 source = (e2.f_2) this.source;
                    va.a_2 callback = (va.a_2) this.callback;
                    b1.l0_2 composer = (b1.l0_2) o;
                    ((Integer) o1).getClass();
                    // Setting the lowest bit turns flags 4 into 5 before it goes to b1.t_2.L.
                    int changed = b1.t_2.L(flags | 1);
                    TtsSectionContent.IconSettingRow(source, this.title, subtitle, expanded, callback, shape, visible, composer, changed);
                    break;
                }
        }
        return ha.p_2.a;
    }

    /**
     * Takes its arguments in a different order from the other constructor: title comes first, and
     * callback is a one-argument va.c_2.
     */
    public ReaderMenuComposable(String title, List source, String subtitle, va.c_2 callback, r1.q_2 shape, boolean expanded, boolean visible, int unused, int flags) {
        kind = 0;
        this.title = title;
        this.source = source;
        this.subtitle = subtitle;
        this.callback = callback;
        this.shape = shape;
        this.expanded = expanded;
        this.visible = visible;
        this.flags = flags;
    }
}
