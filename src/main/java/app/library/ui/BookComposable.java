/*
 * Forwards one stored set of arguments to one of two screen functions when invoked with a b1.l0_2
 * value and an Integer, then returns Unit. The mode field is fixed by the constructor that ran.
 * Mode 0 sends a Book to LibraryScreenKt.ReadingStats, and mode 1 sends a List to
 * BookScreens.showBookList. The item field holds either the Book or the List, so its cast must
 * match the mode.
 */
package app.library.ui;

import com.alrevio.lumibooks.domain.model.Book;

import app.library.BookScreens;
import ha.Unit;
import va.Function2;

import java.util.List;

public final class BookComposable implements Function2 {
    public final int mode;
    public final Object item;
    public final long id;
    public final int count;
    public final int offset;
    public final int limit;

    /**
     * The trailing int is never stored.
     */
    public BookComposable(Book item, long id, int count, int offset, int limit, int unused) {
        mode = 0;
        this.item = item;
        this.id = id;
        this.count = count;
        this.offset = offset;
        this.limit = limit;
    }

    public BookComposable(List items, int count, long id, int offset, int limit) {
        mode = 1;
        this.item = items;
        this.count = count;
        this.id = id;
        this.offset = offset;
        this.limit = limit;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        switch (mode) {
            case 0:
                {
                    Book book = (Book) this.item;
                    b1.l0_2 composer = (b1.l0_2) o;
                    ((Integer) o1).getClass();
                    int changedFlags = b1.t_2.L(1);
                    LibraryScreenKt.ReadingStats(book, id, this.count, offset, limit, composer, changedFlags);
                    break;
                }
            default:
                {
                    List items = (List) this.item;
                    b1.l0_2 composer = (b1.l0_2) o;
                    ((Integer) o1).getClass();
                    // limit is not passed to showBookList itself; it only reaches b1.t_2.L, with
                    // bit 0 set.
                    int changedFlags = b1.t_2.L(limit | 1);
                    BookScreens.showBookList(items, this.count, id, offset, composer, changedFlags);
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
