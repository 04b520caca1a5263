/*
 * Runs as a no-argument action. It first sets the captured MutableState to null, then calls a
 * two-argument callback with the captured LibraryTag and a Boolean fixed by the variant.
 */
package app.library.ui;

import b1.MutableState;
import com.alrevio.lumibooks.domain.model.LibraryTag;
import ha.Unit;
import va.Function0;
import va.Function2;

public final class ToggleResultAction implements Function0 {
    public final MutableState searchQuery$delegate;
    public final Function2 viewModel;
    public final LibraryTag tag;
    // Variant 0 reports false, any other variant true.
    public final int variant;

    public ToggleResultAction(Function2 function2, LibraryTag libraryTag, MutableState mutableState, int i) {
        this.variant = i;
        this.viewModel = function2;
        this.tag = libraryTag;
        this.searchQuery$delegate = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                // The state is cleared first, so the callback already sees it as null when it
                // runs.
                searchQuery$delegate.setValue(null);
                viewModel.invoke(tag, Boolean.FALSE);
                return Unit.INSTANCE;
            default:
                searchQuery$delegate.setValue(null);
                viewModel.invoke(tag, Boolean.TRUE);
                return Unit.INSTANCE;
        }
    }
}
