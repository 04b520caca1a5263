/*
 * Asks the library view model to refresh. Both index values run the same refresh call, so the
 * index has no effect on the outcome.
 */
package app.library.ui;

import app.library.LibraryViewModel;

import ha.Unit;

import va.Function0;

public final class StoreRefreshAction implements Function0 {

    public final int size;
    public final LibraryViewModel viewModel;

    public StoreRefreshAction(LibraryViewModel vm, int index) {
        this.size = index;
        this.viewModel = vm;
    }

    @Override
    public final Object invoke() {
        switch (this.size) {
            case 0: {
                this.viewModel.refresh();
                return Unit.INSTANCE;
            }
            default: {
                this.viewModel.refresh();
                return Unit.INSTANCE;
            }
        }
    }
}
