/*
 * When invoked, passes a ReaderThemeSuite's id to a callback; the two variants behave the same.
 */
package app.ui;

import com.alrevio.lumibooks.domain.model.ReaderThemeSuite;

import functions.Function0;
import functions.Function1;
import lang.Unit;

public final class ThemeIdAction implements Function0 {
    // Both variants pass the suite id to the callback
    public final int variant;
    public final Function1 callback;
    public final ReaderThemeSuite suite;

    public ThemeIdAction(Function1 function1, ReaderThemeSuite readerThemeSuite, int i) {
        this.variant = i;
        this.callback = function1;
        this.suite = readerThemeSuite;
    }

    @Override
    public final Object invoke() {
        // getId() is read at call time, so the callback gets whatever the suite returns then.
        switch (this.variant) {
            case 0:
                this.callback.invoke(this.suite.getId());
                return Unit.INSTANCE;
            default:
                this.callback.invoke(this.suite.getId());
                return Unit.INSTANCE;
        }
    }
}
