/*
 * Two-argument callback that holds every argument of DefaultTabList.tabList and replays them on
 * each invoke with the given composer, returning ha.p_2.a.
 */
package app.ui;

import java.util.List;

public final class ListContentLambda implements va.e_2 {
    /**
     * Typed Object, but the constructor only ever sets it from a List, so the cast in invoke
     * holds.
     */
    public final Object headers;
    public final List rows;
    public final float width;
    public final float height;
    public final Integer count;
    public final va.c_2 onSelect;
    public final va.a_2 onLongPress;
    public final r1.q_2 style;
    public final int flags;

    public ListContentLambda(List headers, List rows, float width, float height, Integer count, va.c_2 onSelect, va.a_2 onLongPress, r1.q_2 style, int flags) {
        this.headers = headers;
        this.rows = rows;
        this.width = width;
        this.height = height;
        this.count = count;
        this.onSelect = onSelect;
        this.onLongPress = onLongPress;
        this.style = style;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerObject, Object changed) {
        b1.l0_2 composer = (b1.l0_2) composerObject;
        ((Integer) changed).intValue();
        // OR-ing 1 into flags sets its lowest bit: flags 6 becomes 7, while 7 stays 7.
        DefaultTabList.tabList((List) this.headers, this.rows, this.width, this.height, this.count, this.onSelect, this.onLongPress, this.style, composer, b1.t_2.L(this.flags | 1));
        return ha.p_2.a;
    }
}
