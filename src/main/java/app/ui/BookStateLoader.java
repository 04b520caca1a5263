/*
 * Coroutine body that fills the book edit-field states from a BookDetails snapshot. The
 * constructor captures the source and seven state holders. create clones them with a new
 * continuation, and invoke builds that clone and runs invokeSuspend at once. invokeSuspend never
 * suspends: it rethrows a failed resume value, writes each field unless the loading state is true,
 * and returns unit.
 */
package app.ui;

import java.util.List;

import continuation.Resumable;
import core.UnitValue;
import coroutines.Scope;
import functions.Action2;
import intrinsics.SuspendMarker;
import app.tts.BookDetails;
import result.ResultUtils;
import runtime.StateHolder;
import suspending.SuspendBlock;

public final class BookStateLoader extends SuspendBlock implements Action2 {
    public final BookDetails $source;
    public final StateHolder $author;
    public final StateHolder $book;
    public final StateHolder $hasCover;
    public final StateHolder $isbn;
    public final StateHolder $loading;
    public final StateHolder $publisher;
    public final StateHolder $title;

    public BookStateLoader(BookDetails bookDetails, StateHolder loading, StateHolder book, StateHolder title, StateHolder author, StateHolder publisher, StateHolder isbn, StateHolder hasCover, Resumable continuation) {
        super(2, continuation);
        this.$loading = loading;
        this.$source = bookDetails;
        this.$book = book;
        this.$title = title;
        this.$author = author;
        this.$publisher = publisher;
        this.$isbn = isbn;
        this.$hasCover = hasCover;
    }

    @Override
    public final Resumable create(Object obj, Resumable continuation) {
        return new BookStateLoader(this.$source, this.$loading, this.$book, this.$title, this.$author, this.$publisher, this.$isbn, this.$hasCover, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // obj is the scope and obj2 the continuation; unit is passed to invokeSuspend as the start
        // value.
        return ((BookStateLoader) create((Scope) obj, (Resumable) obj2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SuspendMarker suspended = SuspendMarker.COROUTINE_SUSPENDED;
        // A failure result passed in on resume is thrown here, before any state is touched.
        ResultUtils.throwOnFailure(obj);
        List items = BookEditorConstants.ITEMS;
        // Copy the book details into the edit fields unless still loading.
        if (!((Boolean) this.$loading.getValue()).booleanValue()) {
            // Book source is written first, then the text fields and the cover flag; while loading
            // is true, every field keeps its previous value.
            this.$book.setValue(this.$source.bookSource);
            this.$title.setValue(this.$source.title);
            this.$author.setValue(this.$source.author);
            this.$publisher.setValue(this.$source.publisher);
            this.$isbn.setValue(this.$source.isbn);
            this.$hasCover.setValue(this.$source.hasCover);
        }
        // Returns unit directly rather than the suspended marker, so the block completes in a
        // single step.
        return UnitValue.INSTANCE;
    }
}
