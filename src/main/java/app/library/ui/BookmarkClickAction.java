/*
 * Wraps a Function1 and a Bookmark into a no-argument action that calls the function with that
 * bookmark and returns Unit.
 */
package app.library.ui;

import com.alrevio.lumibooks.domain.model.Bookmark;

import ha.Unit;
import va.Function0;
import va.Function1;

public final class BookmarkClickAction implements Function0 {
    public final int mode;
    public final Function1 action;
    public final Bookmark bookmark;

    public BookmarkClickAction(Function1 action, Bookmark bookmark, int mode) {
        this.mode = mode;
        this.action = action;
        this.bookmark = bookmark;
    }

    @Override
    public final Object invoke() {
        // Both mode values take the same path, so mode never changes the call made.
        switch (mode) {
            case 0:
                {
                    action.invoke(bookmark);
                    return Unit.INSTANCE;
                }
            default:
                {
                    action.invoke(bookmark);
                    return Unit.INSTANCE;
                }
        }
    }
}
