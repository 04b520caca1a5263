/*
 * Stores a folder, a width, a selection flag, a click handler and a flag word, and on invoke
 * forwards them to LibraryScreenKt.FolderContainer with the first argument cast to b1.l0_2.
 */
package app.library.ui;

import com.alrevio.lumibooks.domain.model.LibraryFolder;

import ha.Unit;
import va.Function1;
import va.Function2;

public final class LibraryFolderHeaderComposable implements Function2 {
    public final LibraryFolder folder;
    public final float width;
    public final boolean selected;
    public final Function1 onClick;
    public final int changed;

    public LibraryFolderHeaderComposable(LibraryFolder folder, float width, boolean selected, Function1 onClick,
            int changed) {
        this.folder = folder;
        this.width = width;
        this.selected = selected;
        this.onClick = onClick;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        b1.l0_2 composer = (b1.l0_2) o;
        ((Integer) o1).intValue();
        // Bit 0 is forced on before b1.t_2.L, so a stored value of 0 arrives as L(1).
        int changedFlags = b1.t_2.L(changed | 1);
        LibraryScreenKt.FolderContainer(folder, this.width, selected, onClick, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
