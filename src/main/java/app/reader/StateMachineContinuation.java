/*
 * Continuation object for AnnotationSearchController.search. When resumed, it stores the incoming
 * value in result and re-enters search with itself as the continuation, passing null for the other
 * two arguments.
 */
package app.reader;

import app.book.toc.BookDocument;
import java.util.List;

public final class StateMachineContinuation extends na.c_2 {
    public Object result;
    public int stateIndex;
    public List pending;
    public List items;
    public BookDocument repository;
    public final AnnotationSearchController owner;

    public StateMachineContinuation(AnnotationSearchController annotationSearchController, na.c_2 continuation) {
        super(continuation);
        this.owner = annotationSearchController;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the call as a resumption so the search continues from its saved state
        this.stateIndex |= Integer.MIN_VALUE;
        return AnnotationSearchController.search(this.owner, null, null, this);
    }
}
