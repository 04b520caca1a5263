/*
 * Callback that calls the view model's controller.flush() and then runs the wrapped action,
 * returning ha.p_2.a; every variant value takes these same steps in this order.
 */
package app.reader;

public final class DualActionCallback implements va.a_2 {

    public final int variant;
    public final ReaderViewModel viewModel;
    public final va.a_2 action;

    public DualActionCallback(ReaderViewModel viewModel, va.a_2 action, int variant) {
        this.variant = variant;
        this.viewModel = viewModel;
        this.action = action;
    }

    @Override
    public final Object a() {
        switch (this.variant) {
            case 0:
                this.viewModel.controller.flush();
                this.action.a();
                break;
            default:
                this.viewModel.controller.flush();
                this.action.a();
                break;
        }
        return ha.p_2.a;
    }
}
