/*
 * Wraps one a3.a_2 list, filled once at construction with an itemCount-long w_2 entry of itemKey
 * and itemContent, and returned by k.
 */
package app.dispatch;

public final class SlotListState extends z.r_2 {
    public final a3.a_2 items;

    public SlotListState(va.g_2 itemContent, va.c_2 itemKey, int itemCount) {
        a3.a_2 intervals = new a3.a_2();
        intervals.a(itemCount, new w_2(itemKey, itemContent));
        this.items = intervals;
    }

    @Override // z.r_2
    public final a3.a_2 k() {
        return this.items;
    }
}
