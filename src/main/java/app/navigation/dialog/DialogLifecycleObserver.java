/*
 * Lifecycle observer that adds one shared entry to a caller-owned list and removes it from that
 * list, depending on the lifecycle event and a flag fixed at construction.
 */
package app.navigation.dialog;

import java.util.List;

/* Keeps the entry in the list while it is started and removes it once stopped. */
public final class DialogLifecycleObserver implements androidx.lifecycle.LifecycleEventObserver {
    public DialogLifecycleObserver(b5.k_2 entry, List<b5.k_2> backStack, boolean restoreOnStart) {
        this.restoreOnStart = restoreOnStart;
        this.backStack = backStack;
        this.entry = entry;
    }
    public final boolean restoreOnStart;
    public final List<b5.k_2> backStack;
    public final b5.k_2 entry;
    @Override
    public final void onStateChanged(androidx.lifecycle.LifecycleOwner owner, androidx.lifecycle.Lifecycle.Event event) {
        // With restoreOnStart set, any event adds the entry back, including ON_STOP, which then
        // removes it again below. After a stop, the next event of any kind restores the entry. The
        // contains check keeps the entry from appearing twice.
        if (this.restoreOnStart && !this.backStack.contains(this.entry)) {
            this.backStack.add(this.entry);
        }
        if (event == androidx.lifecycle.Lifecycle.Event.ON_START && !this.backStack.contains(this.entry)) {
            this.backStack.add(this.entry);
        }
        // This check runs after both add steps, so an ON_STOP always ends with the entry gone.
        // List.remove drops only its first occurrence.
        if (event == androidx.lifecycle.Lifecycle.Event.ON_STOP) {
            this.backStack.remove(this.entry);
        }
    }
}
