/*
 * Zero-argument callback that finishes the captured BookshelfCategoryBooksActivity and returns
 * Unit.
 */
package app.library.ui;

import android.app.Activity;

import com.alrevio.lumibooks.ui.bookshelf.BookshelfCategoryBooksActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CloseActivityAction implements Function0 {
    public final int kind;
    public final BookshelfCategoryBooksActivity activity;
    public CloseActivityAction(BookshelfCategoryBooksActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
    @Override
    public final Object invoke() {
        Unit it;
        Activity activity = this.activity;
        // Kind 0 and every other kind behave the same: finish is called on the activity and
        // Unit.INSTANCE is returned, so editing only one branch would make the kinds diverge.
        switch (kind) {
            case 0: {
                int flags = BookshelfCategoryBooksActivity.stableFlags;
                activity.finish();
                it = Unit.INSTANCE;
                return it;
            }
            default: {
                int flags = BookshelfCategoryBooksActivity.stableFlags;
                activity.finish();
                it = Unit.INSTANCE;
                return it;
            }
        }
    }
}
