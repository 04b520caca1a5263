/*
 * Extends na.c_2 and carries page, iterator, index, result and label fields for
 * AnnotationSearchController.search. invokeSuspend stores the value it receives and calls search
 * again, passing this object.
 */
package app.reader;

import java.util.Iterator;

public final class PageIterationContinuation extends na.c_2 {
    public AnnotationSearchEntry page;
    public Iterator pages;
    public int index;
    public Object result;
    public int resumeLabel;
    public final AnnotationSearchController owner;

    public PageIterationContinuation(AnnotationSearchController owner, na.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the highest bit of resumeLabel before re-entering and leaves the lower bits as they
        // were.
        resumeLabel |= 0x80000000;
        return AnnotationSearchController.search(owner, null, this);
    }
}
