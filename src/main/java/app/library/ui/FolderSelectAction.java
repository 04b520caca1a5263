/*
 * Callback that passes the captured folder, or its id, to a one-argument callback.
 */
package app.library.ui;

import com.alrevio.lumibooks.domain.model.LibraryFolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class FolderSelectAction implements Function0 {
    public final int kind;
    public final Function1 callback;
    public final LibraryFolder folder;
    public FolderSelectAction(Function1 callback, LibraryFolder folder, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.folder = folder;
    }
    @Override
    public final Object invoke() {
        // Only kind 1 passes folder.getId(). Kinds 0 and 2 through 6, and any other value, pass
        // the LibraryFolder itself, so the callback must accept whatever type its kind sends. For
        // example, kind 1 sends the id, while kind 7 falls to default and sends the folder.
        switch (kind) {
            case 0:
                callback.invoke(folder);
                return Unit.INSTANCE;
            case 1:
                callback.invoke(folder.getId());
                return Unit.INSTANCE;
            case 2:
                callback.invoke(folder);
                return Unit.INSTANCE;
            case 3:
                callback.invoke(folder);
                return Unit.INSTANCE;
            case 4:
                callback.invoke(folder);
                return Unit.INSTANCE;
            case 5:
                callback.invoke(folder);
                return Unit.INSTANCE;
            case 6:
                callback.invoke(folder);
                return Unit.INSTANCE;
            default:
                callback.invoke(folder);
                return Unit.INSTANCE;
        }
    }
}
