/*
 * Stores the suspended state of ChapterSource.loadChapter, so that the call can continue after it
 * suspends: a saved index, the value it was resumed with and a state label.
 */
package app.reader;

import app.book.ChapterSource;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadChapterContinuation extends ContinuationImpl {
    public int index;
    public Object result;
    public int label;
    public final ChapterSource chapterSource;

    public LoadChapterContinuation(ChapterSource chapterSource, ContinuationImpl completion) {
        super(completion);
        this.chapterSource = chapterSource;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Following the Kotlin coroutine convention, the sign bit of label marks a resume, so
        // loadChapter continues from this saved state.
        this.label |= Integer.MIN_VALUE;
        return this.chapterSource.loadChapter(0, this);
    }
}
