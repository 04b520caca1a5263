/*
 * Compose content lambda that, when invoked with a composer and an int, calls
 * Mapper.applyLayoutAction with its stored callback, page state and ImportService, plus a value
 * from b1.t_2.L(1). All three branches of invoke make the same call, so mode selects no different
 * behavior.
 */
package app.reader;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class LayoutActionHandler implements Function2 {
    public final int mode;
    public final Function1 onAction;
    public final m8.a_2 pageState;
    public final ImportService settings;

    /**
     * The fourth int argument is not stored; only mode and the three references are kept.
     */
    public LayoutActionHandler(Function1 function1, m8.a_2 pageState, ImportService settings, int unused, int mode) {
        this.mode = mode;
        this.onAction = function1;
        this.pageState = pageState;
        this.settings = settings;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                b1.l0_2 composer0 = (b1.l0_2) obj;
                ((Integer) obj2).intValue();
                int updatedFlags = b1.t_2.L(1);
                Mapper.applyLayoutAction(this.onAction, this.pageState, this.settings, composer0, updatedFlags);
                return Unit.INSTANCE;
            case 1:
                b1.l0_2 composer = (b1.l0_2) obj;
                ((Integer) obj2).intValue();
                int updatedFlags2 = b1.t_2.L(1);
                Mapper.applyLayoutAction(this.onAction, this.pageState, this.settings, composer, updatedFlags2);
                return Unit.INSTANCE;
            default:
                b1.l0_2 composer2 = (b1.l0_2) obj;
                ((Integer) obj2).intValue();
                int updatedFlags3 = b1.t_2.L(1);
                Mapper.applyLayoutAction(this.onAction, this.pageState, this.settings, composer2, updatedFlags3);
                return Unit.INSTANCE;
        }
    }
}
