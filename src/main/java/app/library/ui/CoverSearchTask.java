/*
 * Resets a status holder and then opens the cover search screen for one book. One of two variants
 * is picked by the constructor's parameter order.
 */
package app.library.ui;

import android.content.Context;

import com.alrevio.lumibooks.domain.model.Book;
import com.alrevio.lumibooks.ui.bookshelf.CoverSearchActivity;

import b1.MutableState;

import va.Function0;

import ha.Unit;

import e6.ResultUtils;

/** Opens CoverSearchActivity for the given book. */
public final class CoverSearchTask implements Function0 {

    /**
     * Set to 0 by the (Context, Book, MutableState) constructor and to 1 by the (MutableState,
     * Context, Book) one.
     */
    public final int size;
    public final Context context;
    public final Book book;
    public final MutableState status;

    public CoverSearchTask(Context ctx, Book book, MutableState state) {
        this.size = 0;
        this.context = ctx;
        this.book = book;
        this.status = state;
    }

    public CoverSearchTask(MutableState state, Context ctx, Book book) {
        this.size = 1;
        this.status = state;
        this.context = ctx;
        this.book = book;
    }

    @Override
    public final Object invoke() {
        switch (this.size) {
            case 0: {
                // Variant 0 writes false to the status holder before opening. An exception from
                // openCoverSearch propagates to the caller.
                this.status.setValue(false);
                Context context = this.context;
                int i = CoverSearchActivity.$stable;
                // The book's id and title are read at invoke time, not at construction.
                LibraryScreenKt.openCoverSearch(context, this.book.getId(), this.book.getTitle());
                return Unit.INSTANCE;
            }
            default: {
                // Variant 1 writes null instead, and catches anything openCoverSearch throws, so
                // the action still returns Unit.
                this.status.setValue(null);
                Context context = this.context;
                try {
                    int i = CoverSearchActivity.$stable;
                    LibraryScreenKt.openCoverSearch(context, this.book.getId(), this.book.getTitle());
                } catch (Throwable throwable) {
                    // The failure is wrapped and ignored.
                    ResultUtils.createFailure(throwable);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
