/*
 * Function0 that casts its stored callback to g2.c_2, calls a(0) on it and returns Unit; kind
 * picks one of three switch branches, but every branch makes that same call.
 */
package app.library.ui;

import ha.Unit;
import va.Function0;

public final class ActionRetryCallback implements Function0 {
    public final int kind;
    public final g2.a_2 callback;

    public ActionRetryCallback(g2.a_2 callback, int i) {
        this.kind = i;
        this.callback = callback;
    }

    @Override // va.Function0
    public final Object a() {
        switch (this.kind) {
            case 0:
                ((g2.c_2) this.callback).a(0);
                break;
            case 1:
                ((g2.c_2) this.callback).a(0);
                break;
            default:
                ((g2.c_2) this.callback).a(0);
                break;
        }
        return Unit.INSTANCE;
    }
}
