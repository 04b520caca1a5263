/*
 * Stores a folder, its index, a width, a selection flag, a click action and a flag word. On invoke
 * it hands them to LibraryScreenKt.FolderCard along with the first argument cast to b1.l0_2.
 */
package app.library.ui;

import com.alrevio.lumibooks.domain.model.LibraryFolder;

import ha.Unit;
import va.Function0;
import va.Function2;

public final class LibraryFolderItemComposable implements Function2 {
    public final LibraryFolder folder;
    public final int index;
    public final float width;
    public final boolean selected;
    public final Function0 onClick;
    public final int changed;

    public LibraryFolderItemComposable(LibraryFolder folder, int index, float width, boolean selected,
            Function0 onClick, int changed) {
        this.folder = folder;
        this.index = index;
        this.width = width;
        this.selected = selected;
        this.onClick = onClick;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        b1.l0_2 composer = (b1.l0_2) o;
        ((Integer) o1).intValue();
        int changedFlags = b1.t_2.L(changed | 1);
        LibraryScreenKt.FolderCard(folder, this.index, width, selected, onClick, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
