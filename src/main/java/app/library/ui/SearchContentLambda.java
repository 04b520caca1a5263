/*
 * Captures every argument of LibraryScreenKt.BookActionSheet and calls it with the supplied
 * Composer when invoked. These are the query text, the active state, the count, five callbacks and
 * a Modifier.
 */
package app.library.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SearchContentLambda implements Function2 {

    public final String query;
    public final boolean active;
    public final int count;
    public final Function0 onOpen;
    public final Function0 onClose;
    public final Function0 onSubmit;
    public final Function0 onReset;
    public final Function0 onClear;
    public final Modifier state;

    public SearchContentLambda(String query, boolean active, int count, Function0 onOpen, Function0 onClose, Function0 onSubmit, Function0 onReset, Function0 onClear, Modifier state, int extra) {
        this.query = query;
        this.active = active;
        this.count = count;
        this.onOpen = onOpen;
        this.onClose = onClose;
        this.onSubmit = onSubmit;
        this.onReset = onReset;
        this.onClear = onClear;
        this.state = state;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).getClass();
        // Unlike the other replay lambdas here, the flags come from the fixed constant 114843649
        // and not from a stored field, so every invocation passes the same value. The second
        // argument must still be a non-null Integer.
        int changedFlags = b1.t_2.L(114843649);
        LibraryScreenKt.BookActionSheet(this.query, this.active, this.count, this.onOpen, this.onClose, this.onSubmit, this.onReset, this.onClear, this.state, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
