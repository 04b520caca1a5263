/*
 * Implements a no-argument action that passes the stored string to callback once per call and
 * returns Unit. Both branches of kind do the same thing.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class StringCallbackAction implements Function0 {
    public final int kind;
    public final Function1 callback;
    public final String value;

    public StringCallbackAction(final int kind, final String value, final Function1 callback) {
        this.kind = kind;
        this.callback = callback;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                // The callback's own return value is discarded, and Unit is returned in its place.
                this.callback.invoke(this.value);
                return Unit.INSTANCE;
            }
            default: {
                this.callback.invoke(this.value);
                return Unit.INSTANCE;
            }
        }
    }
}
