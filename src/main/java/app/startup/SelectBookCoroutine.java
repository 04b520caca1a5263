/*
 * Suspend lambda that opens a book in MainActivity by storing the book's id in selectedBookId and
 * making the reader visible. switchId picks a branch, but the two branches in create, invoke and
 * invokeSuspend do the same work. create copies the activity, book and id into a new instance for
 * the given completion. invoke builds that copy and runs its body at once.
 */
package app.startup;

import com.alrevio.lumibooks.MainActivity;
import com.alrevio.lumibooks.domain.model.Book;

public final class SelectBookCoroutine extends na.i_2 implements va.e_2 {
    public final Book $book; public final int switchId;
    public final MainActivity this$0;

    public SelectBookCoroutine(MainActivity mainActivity, Book book, la.c_2 completion, int switchId) {
        super(2, completion);
        this.this$0 = mainActivity;
        this.$book = book;
        this.switchId = switchId;
    }

    @Override
    public final la.c_2 create(Object obj, la.c_2 completion) {
        // Any id other than 0 is rebuilt as 1; for example, an instance made with id 5 copies to
        // id 1. Behaviour does not change because both branches match.
        switch (this.switchId) {
            case 0:
                return new SelectBookCoroutine(this.this$0, this.$book, completion, 0);
            default:
                return new SelectBookCoroutine(this.this$0, this.$book, completion, 1);
               }
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        hb.x_2 coroutineScope = (hb.x_2) obj;
        la.c_2 continuation = (la.c_2) completion;
        switch (this.switchId) {
            case 0: {
                SelectBookCoroutine coroutine = (SelectBookCoroutine) create(coroutineScope, continuation);
                ha.p_2 unit = ha.p_2.a;
                // The return value of invokeSuspend is ignored and a fixed value is returned,
                // since the body has no suspension points.
                coroutine.invokeSuspend(unit);
                return unit;
            }
            default: {
                SelectBookCoroutine coroutine = (SelectBookCoroutine) create(coroutineScope, continuation);
                ha.p_2 unit = ha.p_2.a;
                coroutine.invokeSuspend(unit);
                return unit;
            }
               }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.switchId) {
            case 0: {
                ma.a_2 coroutineSuspended = ma.a_2.COROUTINE_SUSPENDED;
                e6.s_2.K(obj);
                String id = this.$book.getId();
                int stable = MainActivity.stable;
                // The id is set before the reader is shown, so selectedBookId already holds this
                // book when the reader becomes visible.
                this.this$0.selectedBookId.setValue(id);
                this.this$0.setReaderVisible(true);
                return ha.p_2.a;
            }
            default: {
                ma.a_2 coroutineSuspended = ma.a_2.COROUTINE_SUSPENDED;
                e6.s_2.K(obj);
                String id = this.$book.getId();
                int stable = MainActivity.stable;
                this.this$0.selectedBookId.setValue(id);
                this.this$0.setReaderVisible(true);
                return ha.p_2.a;
            }
               }
    }
}
