/*
 * Reads the folder from a FolderTreeRow at call time, passes it to onFolder and returns ha.p_2.a;
 * action id 0 and every other id take identical paths.
 */
package app.library.ui;

import com.alrevio.lumibooks.domain.model.LibraryFolder;

public final class FolderClickAction implements va.a_2 {
    public final int actionId;
    public final va.c_2 onFolder;
    public final FolderTreeRow folderHolder;

    public FolderClickAction(va.c_2 onFolder, FolderTreeRow holder, int actionId) {
        this.actionId = actionId;
        this.onFolder = onFolder;
        this.folderHolder = holder;
    }

    @Override
    public final Object a() {
        switch (this.actionId) {
            case 0: {
                // The folder is read through the row on each call rather than stored here, so the
                // callback gets whatever folder the row holds when a() runs.
                LibraryFolder folder = this.folderHolder.folder;
                this.onFolder.invoke(folder);
                return ha.p_2.a;
            }
        }
        LibraryFolder folder = this.folderHolder.folder;
        this.onFolder.invoke(folder);
        return ha.p_2.a;
    }
}
