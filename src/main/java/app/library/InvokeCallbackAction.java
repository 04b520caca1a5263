/*
 * Binds a one-argument callback to a SelectedImportBook as a no-argument action. invoke passes the
 * stored item to the callback and returns Unit whatever the operator value.
 */
package app.library;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class InvokeCallbackAction implements Function0 {
    public final int operator;
    public final Function1 action;
    public final SelectedImportBook item;

    public InvokeCallbackAction(Function1 action, SelectedImportBook item, int i) {
        this.operator = i;
        this.action = action;
        this.item = item;
    }

    @Override
    public final Object invoke() {
        switch (this.operator) {
            case 0:
                this.action.invoke(this.item);
                return Unit.INSTANCE;
            default:
                this.action.invoke(this.item);
                return Unit.INSTANCE;
        }
    }
}
