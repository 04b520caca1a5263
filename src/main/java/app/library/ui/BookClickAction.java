/*
 * Wraps a book and a one-argument callback as a no-argument action: calling a() passes the stored
 * book to onAction.invoke and returns ha.p_2.a. The actionId chosen at construction selects a
 * switch case, but the twenty numbered cases and the fallthrough after the switch all run the same
 * two statements, so the id never changes what happens.
 */
package app.library.ui;

import com.alrevio.lumibooks.domain.model.Book;

// Every action id forwards the book to the callback.
public final class BookClickAction implements va.a_2 {
    /**
     * Read only by the switch in a(). Any int is accepted, including negatives and values above
     * 19; these skip every case and reach the same call below the switch.
     */
    public final int actionId;
    /**
     * Fixed at construction, so every a() call passes this same reference and repeated calls
     * invoke the callback repeatedly with one book.
     */
    public final Book book;
    public final va.c_2 onAction;

    public BookClickAction(va.c_2 onAction, Book book, int actionId) {
        this.actionId = actionId;
        this.onAction = onAction;
        this.book = book;
    }

    @Override
    public final Object a() {
        // If onAction.invoke throws, the exception leaves a() before the return, so the caller
        // gets no result value.
        switch (this.actionId) {
            case 0: {
                this.onAction.invoke(this.book);
                return ha.p_2.a;
            }
            case 1: {
                this.onAction.invoke(this.book);
                return ha.p_2.a;
            }
            case 2: {
                this.onAction.invoke(this.book);
                return ha.p_2.a;
            }
            case 3: {
                this.onAction.invoke(this.book);
                return ha.p_2.a;
            }
            case 4: {
                this.onAction.invoke(this.book);
                return ha.p_2.a;
            }
            case 5: {
                this.onAction.invoke(this.book);
                return ha.p_2.a;
            }
            case 6: {
                this.onAction.invoke(this.book);
                return ha.p_2.a;
            }
            case 7: {
                this.onAction.invoke(this.book);
                return ha.p_2.a;
            }
            case 8: {
                this.onAction.invoke(this.book);
                return ha.p_2.a;
            }
            case 9: {
                this.onAction.invoke(this.book);
                return ha.p_2.a;
            }
            case 10: {
                this.onAction.invoke(this.book);
                return ha.p_2.a;
            }
            case 11: {
                this.onAction.invoke(this.book);
                return ha.p_2.a;
            }
            case 12: {
                this.onAction.invoke(this.book);
                return ha.p_2.a;
            }
            case 13: {
                this.onAction.invoke(this.book);
                return ha.p_2.a;
            }
            case 14: {
                this.onAction.invoke(this.book);
                return ha.p_2.a;
            }
            case 15: {
                this.onAction.invoke(this.book);
                return ha.p_2.a;
            }
            case 16: {
                this.onAction.invoke(this.book);
                return ha.p_2.a;
            }
            case 17: {
                this.onAction.invoke(this.book);
                return ha.p_2.a;
            }
            case 18: {
                this.onAction.invoke(this.book);
                return ha.p_2.a;
            }
            case 19: {
                this.onAction.invoke(this.book);
                return ha.p_2.a;
            }
        }
        // Reached for ids outside 0 to 19, such as 25 or -1, and behaves exactly like case 0.
        this.onAction.invoke(this.book);
        return ha.p_2.a;
    }
}
