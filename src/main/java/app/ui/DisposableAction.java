/*
 * Runs one of four cleanup actions when a() is called, picked by the kind given to the
 * constructor, and each case casts owner, key and holder differently. Kind 0 hands the
 * OverlayPermissionObserver to the owner's g().w and turns overlay off in the view model. Kinds 1
 * and 2 remove an entry from a p1.r_2 list, and any other kind writes back or drops a registry
 * entry's saved map.
 */
package app.ui;

import java.util.Map;

public final class DisposableAction implements b1.d0_2 {
    public final int kind;
    public final Object owner;
    public final Object key;
    public final Object holder;

    public DisposableAction(Object owner, Object key, Object holder, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.key = key;
        this.holder = holder;
    }

    @Override
    public final void a() {
        switch (this.kind) {
            case 0:
                ((androidx.lifecycle.v_2) owner).g().w((OverlayPermissionObserver) key);
                ((SettingsViewModel) holder).setOverlayEnabled(false);
                return;
            case 1:
                {
                    b5.t0_2 navigator = (c5.r_2) owner;
                    b5.k_2 entry = (b5.k_2) key;
                    navigator.b().b(entry);
                    ((p1.r_2) holder).remove(entry);
                    return;
                }
            case 2:
                {
                    p1.r_2 list = (p1.r_2) owner;
                    list.remove(key);
                    ((m.r_2) holder).d.k(key);
                    return;
                }
            default:
                {
                    o1.e_2 registry = (o1.e_2) owner;
                    k.f0_2 entries = registry.i;
                    Object current = entries.k(key);
                    o1.j_2 state = (o1.j_2) holder;
                    // Anything is written only when entries.k(key) returns this same holder
                    // object. When state.e() gives an empty map, key is removed from registry.h
                    // instead of being stored.
                    if (current == state) {
                        Map savedStates = registry.h;
                        Map saved = state.e();
                        if (saved.isEmpty()) {
                            savedStates.remove(key);
                        } else {
                            savedStates.put(key, saved);
                        }
                    }
                    return;
                }
        }
    }
}
