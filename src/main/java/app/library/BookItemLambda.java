/*
 * Replays one list row: invoke takes a composer and an int it ignores, and calls
 * BookScreens.BookItem with the values captured at construction and change flags worked out from
 * the stored bits.
 */
package app.library;

import com.alrevio.lumibooks.domain.model.Book;

import functions.Function0;
import functions.Function1;
import functions.Function2;
import java.util.List;
import lang.Unit;
import runtime.ComposeRuntimeKt;
import runtime.ComposerImpl;

public final class BookItemLambda implements Function2 {

    /**
     * Picks the switch branch in invoke, and either value makes the same call.
     */
    public final int variant;
    public final boolean flag;
    public final long value;
    public final int index;
    public final Book book;
    public final List items;
    public final int count;
    public final Function0 onClick;
    public final Function1 onSelect;
    /**
     * The caller's change bits, reused each time the row is called again.
     */
    public final int changed;

    public BookItemLambda(boolean flag, long value, int index, Book book, List items, int count, Function0 onClick, Function1 onSelect, int changed, int variant) {
        this.variant = variant;
        this.flag = flag;
        this.value = value;
        this.index = index;
        this.book = book;
        this.items = items;
        this.count = count;
        this.onClick = onClick;
        this.onSelect = onSelect;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                ComposerImpl composer = (ComposerImpl) obj;
                ((Number) obj2).intValue();
                // Sets the lowest bit before updateChangedFlags; for example, stored bits 6 become
                // 7.
                int flags = ComposeRuntimeKt.updateChangedFlags(this.changed | 1);
                BookScreens.BookItem(this.flag, this.value, this.index, this.book, this.items, this.count, this.onClick, this.onSelect, composer, flags);
                return Unit.INSTANCE;
            default:
                ComposerImpl composer2 = (ComposerImpl) obj;
                ((Number) obj2).intValue();
                int flags2 = ComposeRuntimeKt.updateChangedFlags(this.changed | 1);
                BookScreens.BookItem(this.flag, this.value, this.index, this.book, this.items, this.count, this.onClick, this.onSelect, composer2, flags2);
                return Unit.INSTANCE;
        }
    }
}
