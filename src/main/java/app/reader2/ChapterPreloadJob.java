/*
 * Coroutine body with two behaviours chosen by mode. Both act only if slot 1 of the owning
 * PaginationController is still loaded and its chapter, page, right chapter and right page equal
 * the chapter, page, width and height captured at launch. Mode 0 then fills an empty slot 2 with
 * the controller's next position, and any other mode calls the page change listener.
 */
package app.reader2;

import ha.Pair;
import ha.Unit;
import dispatch.CoroutineScope;
import la.Continuation;
import ma.CoroutineSingletons;
import na.SuspendLambda;
import va.Function2;

public final class ChapterPreloadJob extends SuspendLambda implements Function2 {
    public final int chapter;
    public final int page;
    public final int width;
    public final int height;
    public final int mode;
    public final PaginationController owner;

    public ChapterPreloadJob(int chapter, int page, int width, int height, int mode, Continuation continuation, PaginationController owner) {
        super(2, continuation);
        this.mode = mode;
        this.owner = owner;
        this.chapter = chapter;
        this.page = page;
        this.width = width;
        this.height = height;
    }

    /**
     * Builds a fresh job with the same captured values for the given continuation; any mode other
     * than 0 becomes 1.
     */
    public final Continuation create(Object obj, Continuation continuation) {
        switch (mode) {
            case 0:
                return new ChapterPreloadJob(chapter, page, width, height, 0, continuation, owner);
            default:
                return new ChapterPreloadJob(chapter, page, width, height, 1, continuation, owner);
        }
    }

    public final Object invoke(Object obj, Object obj2) {
        switch (mode) {
            case 0 -> {
                // The body has no suspension point, so running the fresh job with Unit finishes at
                // once.
                return ((ChapterPreloadJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            }
            default -> {
                return ((ChapterPreloadJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            }
        }
    }

    public final Object invokeSuspend(Object obj) {
        switch (mode) {
            case 0 -> {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                e6.s_2.K(obj);
                // This guard drops stale work: if slot 1 was unloaded or moved since launch,
                // nothing happens.
                if (this.owner.slots[1].isLoaded && this.owner.slots[1].chapterIndex == this.chapter && this.owner.slots[1].pageIndex == this.page && this.owner.slots[1].rightChapterIndex == this.width && this.owner.slots[1].rightPageIndex == this.height) {
                    if (!this.owner.slots[2].isLoaded) {
                        Pair nextPosition = this.owner.nextPosition();
                        int intValue = ((Number) nextPosition.first).intValue();
                        int intValue2 = ((Number) nextPosition.second).intValue();
                        // A negative chapter or page from nextPosition is rejected, so slot 2 is
                        // loaded only with a position that has no negative part.
                        if (intValue >= 0 && intValue2 >= 0) {
                            this.owner.loadSlot(2, intValue, intValue2);
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            default -> {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                e6.s_2.K(obj);
                if (this.owner.slots[1].isLoaded && this.owner.slots[1].chapterIndex == this.chapter && this.owner.slots[1].pageIndex == this.page && this.owner.slots[1].rightChapterIndex == this.width && this.owner.slots[1].rightPageIndex == this.height) {
                    ReaderActionCallback callback = this.owner.pageChangeListener;
                    // The listener may be absent, and a null one is skipped.
                    if (callback != null) {
                        callback.invoke();
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
