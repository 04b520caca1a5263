/*
 * Renders one folder row of a list, for either of two kinds. j() takes the item scope, the row
 * index, the composer and a change mask, then fetches the LibraryFolder at that index from
 * folders. It reuses or builds a FolderIdAction from that folder and selectedFolderState, and
 * passes the folder and action to LibraryScreenKt.FolderBackground. Kind 0 builds the action with
 * 0 as its last argument, and every other kind uses 1.
 */
package app.library.ui;

import com.alrevio.lumibooks.domain.model.LibraryFolder;

import java.util.List;

public final class FolderListItemContent implements va.g_2 {
    public final int kind;
    public final List folders;
    public final b1.g1_2 selectedFolderState;

    public FolderListItemContent(List folders, b1.g1_2 selectedFolderState, int kind) {
        this.kind = kind;
        this.folders = folders;
        this.selectedFolderState = selectedFolderState;
    }

    @Override
    public final Object j(Object obj, Object obj2, Object obj3, Object obj4) {
        switch (this.kind) {
            case 0:
                x.c_2 items = (x.c_2) obj;
                int index = ((Number) obj2).intValue();
                b1.l0_2 composer = (b1.l0_2) obj3;
                int $dirty = ((Number) obj4).intValue();
                // A mask slot is set only when it is still zero: 4 or 2 for the scope, depending
                // on composer.f, and 32 or 16 for the index, depending on composer.d.
                if (($dirty & 6) == 0) {
                    $dirty |= composer.f(items) ? 4 : 2;
                }
                if (($dirty & 48) == 0) {
                    $dirty |= composer.d(index) ? 32 : 16;
                }
                // When composer.S returns false the row is not built; composer.V() runs and
                // ha.p_2.a is returned.
                if (!composer.S($dirty & 1, ($dirty & 147) != 146)) {
                    composer.V();
                    return ha.p_2.a;
                }
                // index must lie within folders, otherwise List.get throws
                // IndexOutOfBoundsException.
                LibraryFolder folder = (LibraryFolder) this.folders.get(index);
                composer.a0(-1947758881);
                // In this branch only the folder decides whether the cached action is rebuilt,
                // together with the b1.n_2.a marker check below; selectedFolderState is not
                // checked.
                boolean $this$cache$iv = composer.h(folder);
                Object it$iv = composer.P();
                if ($this$cache$iv || it$iv == b1.n_2.a) {
                    // The last argument is 0 here and 1 in the default branch. The group key and
                    // the cache check are the only other differences between the two branches.
                    FolderIdAction folderIdAction = new FolderIdAction(folder, this.selectedFolderState, 0);
                    it$iv = folderIdAction;
                    composer.l0(folderIdAction);
                }
                LibraryScreenKt.FolderBackground(folder, (va.a_2) it$iv, composer, 0);
                // Pairs with the composer.a0 call above, so it must stay on every path that passed
                // that call.
                composer.p(false);
                return ha.p_2.a;
            default:
                x.c_2 items2 = (x.c_2) obj;
                int index2 = ((Number) obj2).intValue();
                b1.l0_2 composer2 = (b1.l0_2) obj3;
                int $dirty2 = ((Number) obj4).intValue();
                if (($dirty2 & 6) == 0) {
                    $dirty2 |= composer2.f(items2) ? 4 : 2;
                }
                if (($dirty2 & 48) == 0) {
                    $dirty2 |= composer2.d(index2) ? 32 : 16;
                }
                if (!composer2.S($dirty2 & 1, ($dirty2 & 147) != 146)) {
                    composer2.V();
                    return ha.p_2.a;
                }
                LibraryFolder folder2 = (LibraryFolder) this.folders.get(index2);
                composer2.a0(135282619);
                b1.g1_2 mutableState = this.selectedFolderState;
                // Here the action is rebuilt when either the state holder or the folder is
                // flagged, or when composer.P() yields the b1.n_2.a marker.
                boolean $this$cache$iv2 = composer2.f(mutableState) | composer2.h(folder2);
                Object it$iv2 = composer2.P();
                if ($this$cache$iv2 || it$iv2 == b1.n_2.a) {
                    FolderIdAction folderIdAction2 = new FolderIdAction(folder2, mutableState, 1);
                    it$iv2 = folderIdAction2;
                    composer2.l0(folderIdAction2);
                }
                LibraryScreenKt.FolderBackground(folder2, (va.a_2) it$iv2, composer2, 0);
                composer2.p(false);
                return ha.p_2.a;
        }
    }
}
