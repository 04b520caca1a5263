/*
 * Loads one book chapter in a coroutine and stores the result in the reader's preloaded chapter
 * map. A caller builds an instance with the reader, chapter index, parser, cache flag and a
 * variant number. invoke clones that instance through create and runs invokeSuspend on the clone,
 * which finishes without ever suspending. All four variants do the same load and store and differ
 * only in the text they log. A failure while loading is dropped, so that chapter simply stays
 * absent from the map.
 */
package app.reader;

import android.util.Log;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ChapterPreloader extends SuspendLambda implements Function2 {
    // Selects the variant; the variants differ only in their log message.
    public final int stateIndex;
    /**
     * Source whose loadChapter produces the stored value; it is called with chapterIndex and
     * useCache.
     */
    public final app.book.toc.BookParser chapterSource;
    /**
     * Used both as the loadChapter argument and, boxed, as the map key, so the key always matches
     * the chapter that was loaded.
     */
    public final int chapterIndex;
    /**
     * Passed unchanged to loadChapter as its second argument.
     */
    public final boolean useCache;
    /**
     * Owner of preloadedChapters, the map this coroutine writes into.
     */
    public final ReaderViewModel readerState;

    public ChapterPreloader(ReaderViewModel readerState, int chapterIndex, app.book.toc.BookParser chapterSource, boolean useCache, Continuation completion, int variant) {
        // The arity of 2 matches the two Function2 arguments, a CoroutineScope and the completion
        // continuation.
        super(2, completion);
        this.stateIndex = variant;
        this.readerState = readerState;
        this.chapterIndex = chapterIndex;
        this.chapterSource = chapterSource;
        this.useCache = useCache;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Each case copies the captured fields into a fresh instance bound to the new completion.
        // Any variant outside 0 to 2 goes to the default and is rebuilt as variant 3. For example,
        // variant 7 becomes 3, which takes the same default branch in invokeSuspend.
        switch (stateIndex) {
            case 0:
                {
                    boolean useCache = this.useCache;
                    return new ChapterPreloader(this.readerState, this.chapterIndex, this.chapterSource, useCache, completion, 0);
                }
            case 1:
                {
                    boolean useCache = this.useCache;
                    return new ChapterPreloader(this.readerState, this.chapterIndex, this.chapterSource, useCache, completion, 1);
                }
            case 2:
                {
                    boolean useCache = this.useCache;
                    return new ChapterPreloader(this.readerState, this.chapterIndex, this.chapterSource, useCache, completion, 2);
                }
            default:
                {
                    boolean useCache = this.useCache;
                    return new ChapterPreloader(this.readerState, this.chapterIndex, this.chapterSource, useCache, completion, 3);
                }
        }
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        // The receiver itself is never run: every branch makes a copy through create, runs that
        // copy, and returns Unit whatever invokeSuspend produced.
        int stateIndex = this.stateIndex;
        CoroutineScope scope = (CoroutineScope) o;
        Continuation completion = (Continuation) o1;
        switch (stateIndex) {
            case 0:
                {
                    ChapterPreloader preloader = (ChapterPreloader) create(scope, completion);
                    Unit unit = Unit.INSTANCE;
                    preloader.invokeSuspend(unit);
                    return unit;
                }
            case 1:
                {
                    ChapterPreloader preloader = (ChapterPreloader) create(scope, completion);
                    Unit unit = Unit.INSTANCE;
                    preloader.invokeSuspend(unit);
                    return unit;
                }
            case 2:
                {
                    ChapterPreloader preloader = (ChapterPreloader) create(scope, completion);
                    Unit unit = Unit.INSTANCE;
                    preloader.invokeSuspend(unit);
                    return unit;
                }
            default:
                {
                    ChapterPreloader preloader = (ChapterPreloader) create(scope, completion);
                    Unit unit = Unit.INSTANCE;
                    preloader.invokeSuspend(unit);
                    return unit;
                }
        }
    }

    @Override
    public final Object invokeSuspend(Object o) {
        int stateIndex = this.stateIndex;
        Unit unit = Unit.INSTANCE;
        boolean useCache = this.useCache;
        app.book.toc.BookParser chapterSource = this.chapterSource;
        ReaderViewModel readerState = this.readerState;
        int chapterIndex = this.chapterIndex;
        switch (stateIndex) {
            case 0:
                {
                    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                    // Rethrows if the coroutine was resumed with a failure result, before any
                    // loading starts.
                    ResultKt.throwOnFailure(o);
                    try {
                        // The map entry is written only if loadChapter returns. If it throws, the
                        // catch below leaves the map unchanged and nothing is logged.
                        readerState.preloadedChapters.put(new Integer(chapterIndex), chapterSource.loadChapter(chapterIndex, useCache));
                        // Logged at error level with tag PG. Variants 0 and 2 print the same
                        // message, so they cannot be told apart in the log.
                        Log.e("PG", "Preloaded chapter " + chapterIndex);
                    } catch (Exception ignored) {
                    }
                    // There is no suspension point, so the coroutine completes on its first call
                    // with Unit.
                    return unit;
                }
            case 1:
                {
                    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                    ResultKt.throwOnFailure(o);
                    try {
                        readerState.preloadedChapters.put(new Integer(chapterIndex), chapterSource.loadChapter(chapterIndex, useCache));
                        // Variant 1 labels the message chapter+2, but the number printed is
                        // chapterIndex itself, not chapterIndex plus two.
                        Log.e("PG", "Preloaded chapter+2 " + chapterIndex);
                    } catch (Exception ignored) {
                    }
                    return unit;
                }
            case 2:
                {
                    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                    ResultKt.throwOnFailure(o);
                    try {
                        readerState.preloadedChapters.put(new Integer(chapterIndex), chapterSource.loadChapter(chapterIndex, useCache));
                        Log.e("PG", "Preloaded chapter " + chapterIndex);
                    } catch (Exception ignored) {
                    }
                    return unit;
                }
            default:
                {
                    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                    ResultKt.throwOnFailure(o);
                    try {
                        readerState.preloadedChapters.put(new Integer(chapterIndex), chapterSource.loadChapter(chapterIndex, useCache));
                        // Variant 3 and any higher value end here with the chapter-2 label; the
                        // printed number is again chapterIndex unchanged.
                        Log.e("PG", "Preloaded chapter-2 " + chapterIndex);
                    } catch (Exception ignored) {
                    }
                    return unit;
                }
        }
    }
}
