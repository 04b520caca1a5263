/*
 * Either reads or dismisses a DismissibleOverlay. Index 0 returns the overlay's getState() result,
 * and any other index calls dismiss() and returns Unit.
 */
package app.library.ui;

import va.Function0;

import ha.Unit;

public final class ValueOrRunAction implements Function0 {

    public final int size;
    public final DismissibleOverlay predicate;

    public ValueOrRunAction(DismissibleOverlay overlay, int index) {
        this.size = index;
        this.predicate = overlay;
    }

    @Override
    public final Object invoke() {
        switch (this.size) {
            case 0: {
                return this.predicate.getState();
            }
            default: {
                this.predicate.dismiss();
                return Unit.INSTANCE;
            }
        }
    }
}
