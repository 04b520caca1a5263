/*
 * Callback that writes the captured folder's id into a MutableState when invoked.
 */
package app.library.ui;

import com.alrevio.lumibooks.domain.model.LibraryFolder;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FolderIdAction implements Function0 {
    public final int kind;
    public final LibraryFolder folder;
    public final MutableState state;
    public FolderIdAction(LibraryFolder folder, MutableState state, int kind) {
        this.kind = kind;
        this.folder = folder;
        this.state = state;
    }
    @Override
    public final Object invoke() {
        Unit it;
        // Both branches set the state to folder.getId(), so kind does not change the outcome. The
        // id is read at invoke time, not at construction.
        switch (kind) {
            case 0:
                state.setValue(folder.getId());
                it = Unit.INSTANCE;
                return it;
            default:
                state.setValue(folder.getId());
                it = Unit.INSTANCE;
                return it;
        }
    }
}
