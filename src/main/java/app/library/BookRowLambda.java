/*
 * Replays one book row: invoke ignores its int argument and calls BookScreens.BookRow with the
 * eight values captured at construction.
 */
package app.library;

import com.alrevio.lumibooks.domain.model.Book;

import functions.Function0;
import functions.Function2;
import java.util.List;
import lang.Unit;
import runtime.ComposeRuntimeKt;
import runtime.ComposerImpl;

public final class BookRowLambda implements Function2 {

    public final int index;
    public final int count;
    public final float fraction;
    public final int offset;
    public final Book book;
    public final List items;
    public final int limit;
    public final Function0 onClick;

    public BookRowLambda(int index, int count, float fraction, int offset, Book book, List items, int limit, Function0 onClick, int changed) {
        this.index = index;
        this.count = count;
        this.fraction = fraction;
        this.offset = offset;
        this.book = book;
        this.items = items;
        this.limit = limit;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ComposerImpl composer = (ComposerImpl) obj;
        ((Number) obj2).intValue();
        // Passes only the constant 1, not any bits from the caller.
        int flags = ComposeRuntimeKt.updateChangedFlags(1);
        BookScreens.BookRow(this.index, this.count, this.fraction, this.offset, this.book, this.items, this.limit, this.onClick, composer, flags);
        return Unit.INSTANCE;
    }
}
