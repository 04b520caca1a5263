/*
 * Holds the suspended state of BookScreens.loadBooks. Its public slots hold two functions, two
 * collections, an iterator, a Book and two ints, and no code in this class reads them.
 */
package app.library;

import com.alrevio.lumibooks.domain.model.Book;

import java.util.Collection;
import java.util.Iterator;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class BookCollectionContinuation extends ContinuationImpl {
    public Function1 L$0;
    public Function3 L$1;
    public Collection L$2;
    public Iterator L$3;
    public Book L$4;
    public Collection L$5;
    public int I$0;
    public int I$1;
    public Object result;
    public int label;

    public BookCollectionContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Sets the sign bit of label before this object is handed back to loadBooks.
        this.label |= Integer.MIN_VALUE;
        return BookScreens.loadBooks(null, null, null, this);
    }
}
