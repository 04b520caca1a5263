/*
 * Callback that finishes the given BookNotesActivity and returns Unit. The mode 0 branch and the
 * default branch do exactly the same thing, so the mode value never changes the outcome.
 */
package app.library.ui;

import com.alrevio.lumibooks.ui.bookshelf.BookNotesActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FinishActivityAction implements Function0 {

    public final int mode;
    public final BookNotesActivity activity;

    public FinishActivityAction(BookNotesActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0: {
                int code = BookNotesActivity.$stable;
                activity.finish();
                return Unit.INSTANCE;
            }
            default: {
                int code = BookNotesActivity.$stable;
                activity.finish();
                return Unit.INSTANCE;
            }
        }
    }
}
