/*
 * Zero-argument callback on a FabAnimationController. Mode 0 calls dismiss and returns Unit. Mode
 * 1, mode 2 and any other value return the controller's getPhase result.
 */
package app.library.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ThunkAction implements Function0 {

    public final int mode;
    public final FabAnimationController target;

    public ThunkAction(FabAnimationController target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        int mode = this.mode;
        FabAnimationController controller = this.target;
        // The phase is read from the controller on each call and is not cached here.
        switch (mode) {
            case 0:
                controller.dismiss();
                return Unit.INSTANCE;
            case 1:
                return controller.getPhase();
            case 2:
                return controller.getPhase();
            default:
                return controller.getPhase();
        }
    }
}
