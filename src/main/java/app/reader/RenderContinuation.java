/*
 * Holds the state of PagePrefetchCollector.prefetchPages between suspensions: the view model, an
 * iterator, a layout cache and several integer counters. It also holds the value the call was
 * resumed with and a state label.
 */
package app.reader;

import app.layout.LayoutCache;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import java.util.Iterator;

public final class RenderContinuation extends ContinuationImpl {
    public int index;
    public ReaderViewModel viewModel;
    public int count;
    public Iterator iterator;
    public LayoutCache layoutCache;
    public int offset;
    public int limit;
    public int position;
    public Object result;
    public int label;
    public final PagePrefetchCollector collector;

    public RenderContinuation(PagePrefetchCollector collector, Continuation completion) {
        super(completion);
        this.collector = collector;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The sign bit of label is set before prefetchPages is entered again, so it treats this
        // call as a resume of the fields saved here.
        return this.collector.prefetchPages(null, this);
    }
}
