/*
 * Holds the saved state of a suspended ReaderViewModel.loadBook call: a Book, an int and a float
 * kept across suspension, the resume label and the view model. Resuming re-enters loadBook with
 * this object.
 */
package app.reader;

import com.alrevio.lumibooks.domain.model.Book;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class BookLoadContinuation extends ContinuationImpl {
    public Book L$0;
    public int I$0;
    public float F$0;
    public Object result;
    public int label;
    public final ReaderViewModel this$0;

    public BookLoadContinuation(ReaderViewModel readerViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = readerViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label flags the call as a resumption, which is the usual Kotlin
        // coroutine convention.
        this.label |= Integer.MIN_VALUE;
        return ReaderViewModel.loadBook(this.this$0, null, this);
    }
}
