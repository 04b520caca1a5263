/*
 * A no-argument action whose branch is chosen by kind and which reads and writes five shared
 * b1.g1_2 holders. Kinds 0 and 1 set stateHolder to a fixed BookSource and call
 * StateActions.onSpeechProviderChanged with all five holders, but only when the value actually
 * changes. Kind 2 either clears a boolean state or moves the folder id to its parent, and every
 * other kind resets all five holders. The same holder carries a different type per kind: a
 * BookSource in kinds 0 and 1, a Boolean in kind 2 and in the reset. A caller must therefore pass
 * holders that match the kind it chooses.
 */
package app.ui;

import app.library.HomeUiState;
import app.library.ui.LibraryScreenKt;
import app.tts.BookSource;
import com.alrevio.lumibooks.domain.model.LibraryFolder;

public final class ActionStateReset implements va.a_2 {
    public final int kind;
    public final b1.g1_2 stateHolder;
    public final b1.g1_2 flagHolder;
    public final b1.g1_2 libraryHolder;
    public final b1.g1_2 folderIdHolder;
    public final b1.g1_2 searchHolder;

    public ActionStateReset(b1.g1_2 stateHolder, b1.g1_2 flagHolder, b1.g1_2 libraryHolder, b1.g1_2 folderIdHolder, b1.g1_2 searchHolder, int kind) {
        this.kind = kind;
        this.stateHolder = stateHolder;
        this.flagHolder = flagHolder;
        this.libraryHolder = libraryHolder;
        this.folderIdHolder = folderIdHolder;
        this.searchHolder = searchHolder;
    }

    @Override
    public final Object a() {
        switch (kind) {
            case 0:
                b1.g1_2 stateHolder = this.stateHolder;
                BookSource bookSource = (BookSource) stateHolder.getValue();
                BookSource bookSource2 = BookSource.OPENAI_SPEECH;
                // Because of the identity check, picking the source that is already active writes
                // nothing and fires no change callback.
                if (bookSource != bookSource2) {
                    stateHolder.setValue(bookSource2);
                    StateActions.onSpeechProviderChanged(stateHolder, this.flagHolder, this.libraryHolder, this.folderIdHolder, this.searchHolder);
                }
                return ha.p_2.a;
            case 1:
                b1.g1_2 stateHolder2 = this.stateHolder;
                BookSource bookSource3 = (BookSource) stateHolder2.getValue();
                BookSource bookSource4 = BookSource.MIMO_CHAT;
                if (bookSource3 != bookSource4) {
                    stateHolder2.setValue(bookSource4);
                    StateActions.onSpeechProviderChanged(stateHolder2, this.flagHolder, this.libraryHolder, this.folderIdHolder, this.searchHolder);
                }
                return ha.p_2.a;
            case 2:
                b1.g1_2 stateHolder3 = this.stateHolder;
                b1.g1_2 mutableState = this.folderIdHolder;
                // While the boolean state is set, the action only clears it and puts ia.w_2.h into
                // flagHolder, leaving the folder id as it is.
                if (LibraryScreenKt.getBoolState(stateHolder3)) {
                    stateHolder3.setValue(Boolean.FALSE);
                    this.flagHolder.setValue(ia.w_2.h);
                } else {
                    // The current folder id is resolved against the folder list of the
                    // HomeUiState. If no folder comes back, parentId is null and the folder id is
                    // cleared.
                    LibraryFolder libraryFolder = (LibraryFolder) ia.n_2.V0(LibraryScreenKt.folderPath((String) mutableState.getValue(), ((HomeUiState) this.libraryHolder.getValue()).folders));
                    String parentId = libraryFolder != null ? libraryFolder.getParentId() : null;
                    // The search flag is switched off before the folder id moves, so the parent
                    // folder is entered with search off.
                    LibraryScreenKt.setBoolState(this.searchHolder, false);
                    mutableState.setValue(parentId);
                }
                return ha.p_2.a;
            default:
                // Reset values are false for the first two holders, null for the next two and an
                // empty string for the search holder.
                this.stateHolder.setValue(Boolean.FALSE);
                this.flagHolder.setValue(Boolean.FALSE);
                this.libraryHolder.setValue(null);
                this.folderIdHolder.setValue(null);
                this.searchHolder.setValue("");
                return ha.p_2.a;
        }
    }
}
