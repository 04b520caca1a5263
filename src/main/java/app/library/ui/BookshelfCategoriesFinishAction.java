/*
 * A no-argument callback that closes a BookshelfCategoriesActivity: a() calls finish() on the
 * stored activity and returns ha.p_2.a.
 */
package app.library.ui;

import com.alrevio.lumibooks.ui.bookshelf.BookshelfCategoriesActivity;

public final class BookshelfCategoriesFinishAction implements va.a_2 {
    public final int kind;
    public final BookshelfCategoriesActivity activity;

    public BookshelfCategoriesFinishAction(BookshelfCategoriesActivity bookshelfCategoriesActivity, int kind) {
        this.kind = kind;
        this.activity = bookshelfCategoriesActivity;
    }

    @Override
    public final Object a() {
        // Case 0 and the default branch are identical, so every kind value, such as 0 or 1, ends
        // the activity through the same finish() call.
        switch (this.kind) {
            case 0:
                int $i$f$finishWithResult = BookshelfCategoriesActivity.STABILITY;
                BookshelfCategoriesActivity $this$finishWithResult$iv = this.activity;
                $this$finishWithResult$iv.finish();
                return ha.p_2.a;
            default:
                int $i$f$finishWithResult2 = BookshelfCategoriesActivity.STABILITY;
                BookshelfCategoriesActivity $this$finishWithResult2$iv = this.activity;
                $this$finishWithResult2$iv.finish();
                return ha.p_2.a;
        }
    }
}
