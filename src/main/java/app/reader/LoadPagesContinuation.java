/*
 * Keeps the working values of ChapterSource.loadPages across its suspension points: the text and
 * content, the chapter and page layouts, and integer counters. It also holds the value the call
 * was resumed with and a state label.
 */
package app.reader;

import app.book.ChapterSource;
import app.reader2.ChapterLayout;
import app.reader2.PageLayout;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadPagesContinuation extends ContinuationImpl {
    public String text;
    public CharSequence content;
    public ChapterLayout chapterLayout;
    public PageLayout pageLayout;
    public int index;
    public int count;
    public int offset;
    public Object result;
    public int label;
    public final ChapterSource chapterSource;

    public LoadPagesContinuation(ChapterSource chapterSource, ContinuationImpl completion) {
        super(completion);
        this.chapterSource = chapterSource;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label before loadPages is entered again marks the call as a
        // resume of the state saved here, not a new call.
        this.label |= Integer.MIN_VALUE;
        return this.chapterSource.loadPages(0, 0, this);
    }
}
