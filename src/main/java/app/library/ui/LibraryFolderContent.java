/*
 * Deferred call to LibraryScreenKt.FolderCard: the constructor captures the folder, the x1.b_2
 * state, two paddings, the book list and an int, and invoke replays them with the composer it
 * receives.
 */
package app.library.ui;

import com.alrevio.lumibooks.domain.model.LibraryFolder;
import ha.Unit;
import java.util.List;
import va.Function2;

public final class LibraryFolderContent implements Function2 {
    public final LibraryFolder folder;
    public final x1.b_2 listState;
    public final float horizontalPadding;
    public final float verticalPadding;
    public final List books;
    public final int flags;

    public LibraryFolderContent(LibraryFolder libraryFolder, x1.b_2 listState, float f, float f2, List list, int i) {
        this.folder = libraryFolder;
        this.listState = listState;
        this.horizontalPadding = f;
        this.verticalPadding = f2;
        this.books = list;
        this.flags = i;
    }

    @Override // va.Function2
    public final Object invoke(Object obj, Object obj2) {
        b1.l0_2 composer = (b1.l0_2) obj;
        ((Integer) obj2).intValue();
        Unit unit = Unit.INSTANCE;
        // Bit 0 is forced on in the stored flags before they reach L; for example flags 6 becomes
        // 7, and flags 7 stays 7.
        int iUpdateChangedFlags = b1.t_2.L(this.flags | 1);
        LibraryScreenKt.FolderCard(this.folder, this.listState, this.horizontalPadding, this.verticalPadding, this.books, composer, iUpdateChangedFlags);
        return unit;
    }
}
