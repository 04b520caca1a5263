/*
 * A no-argument callback that closes a BookDetailsActivity: a() calls finish() on the stored
 * activity and returns ha.p_2.a.
 */
package app.library.ui;

import com.alrevio.lumibooks.ui.bookshelf.BookDetailsActivity;

public final class BookDetailsFinishAction implements va.a_2 {
    public final int kind;
    public final BookDetailsActivity activity;

    public BookDetailsFinishAction(BookDetailsActivity bookDetailsActivity, int kind) {
        this.kind = kind;
        this.activity = bookDetailsActivity;
    }

    @Override
    public final Object a() {
        // Case 0 and the default branch make the same finish() call, so kind 0 and kind 5 both
        // close the activity in the same way.
        switch (this.kind) {
            case 0:
                int $i$f$finishWithResult = BookDetailsActivity.STABILITY;
                BookDetailsActivity $this$finishWithResult$iv = this.activity;
                $this$finishWithResult$iv.finish();
                return ha.p_2.a;
            default:
                int $i$f$finishWithResult2 = BookDetailsActivity.STABILITY;
                BookDetailsActivity $this$finishWithResult2$iv = this.activity;
                $this$finishWithResult2$iv.finish();
                return ha.p_2.a;
        }
    }
}
