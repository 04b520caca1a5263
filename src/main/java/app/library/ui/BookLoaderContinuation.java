/*
 * Continuation object for ExportContext.exportBooks, holding a list, the last resume value and a
 * state label between suspensions.
 */
package app.library.ui;

import app.work.ExportContext;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.List;

public final class BookLoaderContinuation extends ContinuationImpl {
    public List items;
    public Object value;
    public int label;
    public final ExportContext owner;
    public BookLoaderContinuation(ExportContext owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }
    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        // Sets the sign bit of label, then re-enters exportBooks with this object as the
        // continuation and null for its other two arguments.
        this.label |= Integer.MIN_VALUE;
        return ExportContext.exportBooks(this.owner, null, null, this);
    }
}
