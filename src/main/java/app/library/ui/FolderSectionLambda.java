/*
 * Draws a folder's header when invoked. It looks up the folder's count and child list by folder
 * id, builds or reuses an EventForwardAction that forwards the folder to onOpen, and passes these
 * with the inverted expanded flag to FolderHeader. When composer.S returns false, it calls
 * composer.V() instead and draws nothing.
 */
package app.library.ui;

import app.ui.EventForwardAction;
import com.alrevio.lumibooks.domain.model.LibraryFolder;
import java.util.List;
import java.util.Map;

public final class FolderSectionLambda implements va.e_2 {
    public final LibraryFolder folder;
    public final Map counts;
    public final Map children;
    public final boolean expanded;
    public final DismissibleOverlay state;
    public final va.a_2 onToggle;
    public final va.c_2 onOpen;

    public FolderSectionLambda(LibraryFolder folder, Map counts, Map children, boolean expanded, DismissibleOverlay state, va.a_2 onToggle, va.c_2 onOpen) {
        this.folder = folder;
        this.counts = counts;
        this.children = children;
        this.expanded = expanded;
        this.state = state;
        this.onToggle = onToggle;
        this.onOpen = onOpen;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        b1.l0_2 composer = (b1.l0_2) composerObject;
        int changed = ((Number) changedObject).intValue();
        int count = 0;
        // S receives changed & 1 and whether the low two bits differ from 2, so changed 2 gives
        // false and changed 3 gives true.
        if (composer.S(changed & 1, (changed & 3) != 2)) {
            LibraryFolder folder = this.folder;
            Integer storedCount = (Integer) this.counts.get(folder.getId());
            if (storedCount != null) {
                count = storedCount;
            }
            List childList = (List) this.children.get(folder.getId());
            if (childList == null) {
                // A folder absent from children gets ia.u_2.h, so the null that Map.get returns
                // for a missing key never reaches FolderHeader.
                childList = ia.u_2.h;
            }
            // FolderHeader takes the collapsed state, which is the opposite of expanded.
            boolean collapsed = !this.expanded;
            va.c_2 onOpen = this.onOpen;
            // The single | keeps both checks running. The stored action is rebuilt when either
            // check returns true or the slot holds b1.n_2.a.
            boolean invalid = composer.f(onOpen) | composer.h(folder);
            Object openAction = composer.P();
            if (invalid || openAction == b1.n_2.a) {
                openAction = new EventForwardAction(onOpen, folder, 6);
                composer.l0(openAction);
            }
            int flags = LibraryFolder.$stable | 0x8000;
            LibraryScreenKt.FolderHeader(folder, count, childList, collapsed, this.state, this.onToggle, (va.a_2) openAction, composer, flags);
        } else {
            composer.V();
        }
        return ha.p_2.a;
    }
}
