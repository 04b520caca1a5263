/*
 * A no-argument callback that first sets pendingFolderState to null and then sets
 * selectedFolderState to folder, returning ha.p_2.a.
 */
package app.library.ui;

import com.alrevio.lumibooks.domain.model.LibraryFolder;

public final class FolderSelectAction2 implements va.a_2 {
    public final int kind;
    public final LibraryFolder folder;
    public final b1.g1_2 pendingFolderState;
    public final b1.g1_2 selectedFolderState;

    /**
     * mutableState is stored as pendingFolderState and mutableState2 as selectedFolderState, so
     * argument order decides which holder is cleared.
     */
    public FolderSelectAction2(LibraryFolder folder, b1.g1_2 mutableState, b1.g1_2 mutableState2, int kind) {
        this.kind = kind;
        this.folder = folder;
        this.pendingFolderState = mutableState;
        this.selectedFolderState = mutableState2;
    }

    @Override
    public final Object a() {
        final b1.g1_2 $this$folderBackground_u24lambda_u245 = this.pendingFolderState;
        $this$folderBackground_u24lambda_u245.setValue(null);
        this.selectedFolderState.setValue(this.folder);
        return ha.p_2.a;
    }

}
