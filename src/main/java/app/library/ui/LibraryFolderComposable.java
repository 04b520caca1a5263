/*
 * Captures a folder, its position, a list, two booleans, seven no-argument callbacks and a flag
 * word. On invoke it passes them all, in that order, to LibraryScreenKt.FolderItem, together with
 * the first invoke argument cast to b1.l0_2. The flag word goes through b1.t_2.L with bit 0 set
 * first. The second invoke argument is only type-checked and is otherwise ignored.
 */
package app.library.ui;

import com.alrevio.lumibooks.domain.model.LibraryFolder;

import ha.Unit;
import va.Function0;
import va.Function2;

import java.util.List;

public final class LibraryFolderComposable implements Function2 {
    public final LibraryFolder folder;
    public final int position;
    public final List items;
    public final boolean selected;
    public final boolean expanded;
    public final Function0 onItemClick;
    public final Function0 onLongClick;
    public final Function0 onDelete;
    public final Function0 onMove;
    public final Function0 onOpen;
    public final Function0 onShare;
    public final Function0 onRename;
    public final int flags;

    public LibraryFolderComposable(LibraryFolder folder, int position, List items, boolean selected, boolean expanded,
            Function0 onItemClick, Function0 onLongClick, Function0 onDelete, Function0 onMove, Function0 onOpen,
            Function0 onShare, Function0 onRename, int flags) {
        this.folder = folder;
        this.position = position;
        this.items = items;
        this.selected = selected;
        this.expanded = expanded;
        this.onItemClick = onItemClick;
        this.onLongClick = onLongClick;
        this.onDelete = onDelete;
        this.onMove = onMove;
        this.onOpen = onOpen;
        this.onShare = onShare;
        this.onRename = onRename;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        b1.l0_2 composer = (b1.l0_2) o;
        ((Integer) o1).getClass();
        int changedFlags = b1.t_2.L(flags | 1);
        LibraryScreenKt.FolderItem(folder, this.position, items, selected, expanded, onItemClick, onLongClick,
                this.onDelete, onMove, onOpen, onShare, onRename, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
