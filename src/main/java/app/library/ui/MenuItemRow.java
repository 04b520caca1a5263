/*
 * Renders one menu entry per call. j picks the MenuItem2 at the given index, reuses or creates an
 * EventForwardAction that forwards that item to onSelect, and draws an ActionButton with the
 * item's label and icon. The enabled flag is shared by every row this instance builds.
 */
package app.library.ui;

import app.ui.EventForwardAction;
import java.util.List;

public final class MenuItemRow implements va.g_2 {
    public final List items;
    public final va.c_2 onSelect;
    public final boolean enabled;

    public MenuItemRow(List items, boolean enabled, va.c_2 onSelect) {
        this.items = items;
        this.enabled = enabled;
        this.onSelect = onSelect;
    }

    @Override
    public final Object j(Object scopeObject, Object indexObject, Object composerObject, Object changedObject) {
        x.c_2 scope = (x.c_2) scopeObject;
        int index = ((Number) indexObject).intValue();
        b1.l0_2 composer = (b1.l0_2) composerObject;
        int changed = ((Number) changedObject).intValue();
        int dirty;
        // Uses the same flag arithmetic as FolderListItems.j. For example, changed 0 with f(scope)
        // false and d(index) true gives dirty 2 | 32 = 34, and 34 & 0x93 = 2, so S receives true.
        if ((changed & 6) == 0) {
            dirty = (composer.f(scope) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.d(index) ? 32 : 16;
        }
        if (composer.S(dirty & 1, (dirty & 0x93) != 146)) {
            MenuItem2 item = (MenuItem2) this.items.get(index);
            composer.a0(-1864202702);
            String label = item.label;
            e2.f_2 icon = item.icon;
            va.c_2 onSelect = this.onSelect;
            // The single | makes both checks always run. The action is rebuilt when either check
            // returns true or the slot holds b1.n_2.a.
            boolean invalid = composer.f(onSelect) | composer.f(item);
            Object action = composer.P();
            if (invalid || action == b1.n_2.a) {
                action = new EventForwardAction(onSelect, item, 1);
                composer.l0(action);
            }
            // The 0.0f argument and the final 0 are the same for every row.
            LibraryScreenKt.ActionButton(label, icon, 0.0f, this.enabled, (va.a_2) action, composer, 0);
            composer.p(false);
        } else {
            composer.V();
        }
        return ha.p_2.a;
    }
}
