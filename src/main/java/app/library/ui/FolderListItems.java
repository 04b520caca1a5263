/*
 * Renders one folder list entry per call: j receives a scope, an index, the composer and change
 * flags, and draws the FolderTreeRow at that index as a CategoryChip. The book count comes from
 * counts keyed by folder id, and the indent comes from the row depth. Two FolderClickAction
 * objects, one wrapping onFolderClick and one wrapping onFolderOpen, are taken from
 * composerImpl.P(). Each is rebuilt only when its checks return true or the slot holds b1.n_2.a.
 */
package app.library.ui;

import com.alrevio.lumibooks.domain.model.LibraryFolder;
import java.util.LinkedHashMap;
import java.util.List;

public final class FolderListItems implements va.g_2 {
    public final List folders;
    public final LinkedHashMap counts;
    public final va.c_2 onFolderClick;
    public final va.c_2 onFolderOpen;

    public FolderListItems(List folders, LinkedHashMap counts, va.c_2 onFolderClick, va.c_2 onFolderOpen) {
        this.folders = folders;
        this.counts = counts;
        this.onFolderClick = onFolderClick;
        this.onFolderOpen = onFolderOpen;
    }

    @Override
    public final Object j(Object scope, Object idx, Object composer, Object changed) {
        x.c_2 itemScope = (x.c_2) scope;
        int index = ((Number) idx).intValue();
        b1.l0_2 composerImpl = (b1.l0_2) composer;
        int changedFlags = ((Number) changed).intValue();
        int dirty;
        // Worked case: changed 0, f(scope) true and d(index) false give dirty 4 | 16 = 20. Then 20
        // & 0x93 is 16, not 146, so S receives true as its second argument.
        if ((changedFlags & 6) == 0) {
            dirty = (composerImpl.f(itemScope) ? 4 : 2) | changedFlags;
        } else {
            dirty = changedFlags;
        }
        if ((changedFlags & 0x30) == 0) {
            dirty |= composerImpl.d(index) ? 32 : 16;
        }
        if (composerImpl.S(dirty & 1, (dirty & 0x93) != 146)) {
            // The index must lie within folders, or List.get throws IndexOutOfBoundsException.
            FolderTreeRow row = (FolderTreeRow) this.folders.get(index);
            composerImpl.a0(1381502309);
            LibraryFolder folder = row.folder;
            String name = folder.getName();
            Integer count = (Integer) this.counts.get(folder.getId());
            // A folder with no entry in counts shows 0 books.
            int bookCount = count != null ? count.intValue() : 0;
            e2.f_2 icon = t0.a_2.g();
            boolean hasStorageUri = folder.getStorageDocumentUri() != null;
            // Adds 20 units per nesting level, so depth 2 gives an indent of 40.
            float indent = row.depth * 20;

            // First change-block: onFolderClick + row.
            va.c_2 onFolderClick = this.onFolderClick;
            // The single | makes both f and h run every time, whatever the first one returns.
            boolean clickInvalid = composerImpl.f(onFolderClick) | composerImpl.h(row);
            Object second = composerImpl.P();
            Object empty = b1.n_2.a;
            if (clickInvalid || second == empty) {
                second = new FolderClickAction(onFolderClick, row, 0);
                composerImpl.l0(second);
            }
            va.a_2 clickAction = (va.a_2) second;

            // Second change-block: onFolderOpen + row.
            va.c_2 onFolderOpen = this.onFolderOpen;
            boolean openInvalid = composerImpl.f(onFolderOpen) | composerImpl.h(row);
            // Runs after the click block in the same order on every call, and each P() read is
            // followed by its own possible l0 write.
            Object third = composerImpl.P();
            if (openInvalid || third == empty) {
                third = new FolderClickAction(onFolderOpen, row, 1);
                composerImpl.l0(third);
            }
            LibraryScreenKt.CategoryChip(name, bookCount,
                    icon, hasStorageUri, clickAction, (va.a_2) third, indent, composerImpl, 0, 0);
            composerImpl.p(false);
        } else {
            composerImpl.V();
        }
        return ha.p_2.a;
    }
}
