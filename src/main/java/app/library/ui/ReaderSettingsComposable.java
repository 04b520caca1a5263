/*
 * Captures the arguments of LibraryScreenKt.LibraryScreen plus two flag words. The arguments are a
 * title, two lists, two maps, a set, a count, a visibility flag, two callbacks and a
 * LibraryViewModel. On invoke it forwards them with the first argument cast to b1.l0_2.
 */
package app.library.ui;

import app.library.LibraryViewModel;
import ha.Unit;
import va.Function0;
import va.Function1;
import va.Function2;

import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ReaderSettingsComposable implements Function2 {
    public final String title;
    public final List list;
    public final Map map;
    public final Set set;
    public final int count;
    public final boolean visible;
    public final List entries;
    public final Map lookup;
    public final Function0 onAction;
    public final Function1 onSelect;
    public final LibraryViewModel state;
    public final int changed;
    public final int flags;

    public ReaderSettingsComposable(String title, List list, Map map, Set set, int count, boolean visible,
            List entries, Map lookup, Function0 onAction, Function1 onSelect, LibraryViewModel state, int changed,
            int flags) {
        this.title = title;
        this.list = list;
        this.map = map;
        this.set = set;
        this.count = count;
        this.visible = visible;
        this.entries = entries;
        this.lookup = lookup;
        this.onAction = onAction;
        this.onSelect = onSelect;
        this.state = state;
        this.changed = changed;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        b1.l0_2 composer = (b1.l0_2) o;
        ((Integer) o1).intValue();
        // The two flag words are treated differently: changed gets bit 0 set before b1.t_2.L,
        // while flags goes in unchanged. So flags 0 becomes L(0), but changed 0 becomes L(1).
        int changedFlags = b1.t_2.L(changed | 1);
        int changedFlags2 = b1.t_2.L(flags);
        LibraryScreenKt.LibraryScreen(title, this.list, map, set, count, visible, entries, this.lookup, onAction,
                onSelect, state, composer, changedFlags, changedFlags2);
        return Unit.INSTANCE;
    }
}
