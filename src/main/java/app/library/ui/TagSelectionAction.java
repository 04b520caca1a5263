/*
 * Binds one LibraryTag to a Function1 callback so the pair can run later as a no-argument action.
 */
package app.library.ui;

import com.alrevio.lumibooks.domain.model.LibraryTag;
import ha.Unit;
import va.Function0;
import va.Function1;

public final class TagSelectionAction implements Function0 {
    public final Function1 viewModel;
    public final LibraryTag viewMode;
    // Variant 0 passes the tag id, the others the tag itself.
    public final int variant;

    public TagSelectionAction(Function1 function1, LibraryTag libraryTag, int i) {
        this.variant = i;
        this.viewModel = function1;
        this.viewMode = libraryTag;
    }

    @Override
    public final Object invoke() {
        // Cases 1 to 3 and the default are identical, so any variant number other than 0 behaves
        // the same way with no further case needed.
        switch (variant) {
            case 0:
                viewModel.invoke(viewMode.getId());
                return Unit.INSTANCE;
            case 1:
                viewModel.invoke(viewMode);
                return Unit.INSTANCE;
            case 2:
                viewModel.invoke(viewMode);
                return Unit.INSTANCE;
            case 3:
                viewModel.invoke(viewMode);
                return Unit.INSTANCE;
            default:
                viewModel.invoke(viewMode);
                return Unit.INSTANCE;
        }
    }
}
