/*
 * Packs several ReaderView actions into one Function0 that picks its work by the kind number given
 * at construction, so one class serves as value supplier, factory, scheduler and tap or turn
 * handler. Kind 5 does the most: after a finished turn it slides the three-slot window of previous
 * (0), current (1) and next (2) pages one step, then loads or prefetches what is missing and
 * reports progress. Kind 6 and the default case read the left or right edge action and turn the
 * page.
 */
package app.reader2;

import android.util.Log;
import android.widget.FrameLayout;

import app.pageflip.FlipStateHolder;

import com.alrevio.lumibooks.domain.model.ReaderEdgeTapAction;

import java.util.Objects;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ReaderActionCallback implements Function0<Object> {
    /**
     * Selects the branch in invoke: kinds 0 through 7 have their own cases, and any other value,
     * negative ones included, falls to the right-edge handler.
     */
    public final int kind;
    public final ReaderView reader;

    public ReaderActionCallback(ReaderView reader, int kind) {
        this.kind = kind;
        this.reader = reader;
    }

    /**
     * Returns a value for kinds 0, 1, 3 and 4 (3 and 4 boxed as Boolean); the other kinds act on
     * the reader and return Unit.INSTANCE.
     */
    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return this.reader.cachedValue;
            case 1:
                ReaderView readerView = this.reader;
                FrameLayout frameLayout = readerView.leftContainer;
                FrameLayout frameLayout2 = readerView.centerContainer;
                FrameLayout frameLayout3 = readerView.rightContainer;
                // A fresh PageViews is built on each call and wired to the three containers.
                // Nested callbacks of kind 0 and kind 4 let it fetch the cached value and the
                // vertical flag whenever it invokes them.
                return new PageViews(
                    readerView,
                    frameLayout,
                    frameLayout2,
                    frameLayout3,
                    (Function0) new ReaderActionCallback(readerView, 0),
                    (Function0) new ReaderActionCallback(readerView, 4),
                    false,
                    false,
                    PageStyle.PAPER
                );
            case 2:
                ReaderView readerView2 = this.reader;
                // postOnAnimation defers the work to the next animation frame. There, ReaderTask
                // kind 1 rebinds the slots unless the reader is busy, and then updates the page
                // state.
                readerView2.postOnAnimation(new ReaderTask(readerView2, 1));
                return Unit.INSTANCE;
            case 3:
                return this.reader.isAnimating();
            case 4:
                return this.reader.isVertical();
            case 5:
                ReaderView readerView3 = this.reader;
                PaginationController slotManager = readerView3.getSlotManager();
                FlipStateHolder flipStateHolder = readerView3.flipState;
                SlotState slotState = slotManager.slots[1];
                CurlDirection turnDirection = readerView3.getAnimationController().getTurnDirection();
                int currentChapter = slotState.chapterIndex;
                int nextChapter = readerView3.getSlotManager().slots[2].chapterIndex;
                int nextPage = readerView3.getSlotManager().slots[2].pageIndex;
                boolean nextLoaded = readerView3.getSlotManager().slots[2].isLoaded;
                Objects.toString(turnDirection);
                int ordinal = readerView3.getAnimationController().getTurnDirection().ordinal();
                // Direction ordinal 1 takes the forward branch and ordinal 2 the backward one, as
                // the log messages show; any other ordinal leaves the slots untouched, and only
                // the flip-state step below runs.
                if (ordinal != 1) {
                    if (ordinal == 2) {
                        PaginationController slotManager2 = readerView3.getSlotManager();
                        // Backward shift with an unloaded previous slot: the cleared slot becomes
                        // the current one, is pointed at the previous position and is loaded from
                        // scratch.
                        if (!slotManager2.slots[0].isLoaded) {
                            Log.w("PageSlotManager", "shiftBackward: PREV not loaded, advancing anyway");
                            Pair<Integer, Integer> pair = slotManager2.previousPosition();
                            int targetChapter = pair.getFirst();
                            int targetPage = pair.getSecond();
                            // A negative chapter or page means there is no earlier position, so
                            // nothing moves and only progress is reported.
                            if (targetChapter >= 0 && targetPage >= 0) {
                                slotManager2.resetSlot(2);
                                // With slots [A, B, C], resetting slot 2 and swapping 1 and 2
                                // gives [A, C', B]: the old current page becomes next, and the
                                // cleared slot sits in the current position.
                                slotManager2.swapSlots(1, 2);
                                SlotState slotState2 = slotManager2.slots[1];
                                slotState2.chapterIndex = targetChapter;
                                slotState2.pageIndex = targetPage;
                                slotState2.globalPageIndex = slotManager2.settings.getChapterOffset(targetChapter, targetPage);
                                // Every field of the new current slot is set or reset and both
                                // content views are emptied, so nothing from the slot's earlier
                                // page remains before loadSlot fills it.
                                slotState2.isLoaded = false;
                                slotState2.rightChapterIndex = -1;
                                slotState2.rightPageIndex = -1;
                                slotState2.rightGlobalPageIndex = -1;
                                slotState2.rightIsLoaded = false;
                                slotState2.chapterTotalPages = 0;
                                slotState2.contentView.clear();
                                slotState2.rightContentView.clear();
                                slotManager2.initialPage = targetChapter;
                                slotManager2.loadSlot(1, targetChapter, targetPage);
                                // This second call comes after slot 1 and initialPage have moved
                                // to the target. A valid result is loaded into slot 0; a negative
                                // one leaves slot 0 as it was.
                                Pair<Integer, Integer> pair2 = slotManager2.previousPosition();
                                int prefetchChapter = pair2.getFirst();
                                int prefetchPage = pair2.getSecond();
                                if (prefetchChapter >= 0 && prefetchPage >= 0) {
                                    slotManager2.loadSlot(0, prefetchChapter, prefetchPage);
                                }
                                slotManager2.reportProgress();
                            } else {
                                slotManager2.reportProgress();
                            }
                        } else {
                            // Loaded case: from [A, B, C], the reset and two swaps give [C', A,
                            // B], so the old previous page becomes current, the old current
                            // becomes next, and the cleared slot waits at position 0.
                            slotManager2.resetSlot(2);
                            slotManager2.swapSlots(1, 2);
                            slotManager2.swapSlots(0, 1);
                            // initialPage takes the chapter index of the new current slot, not a
                            // page index.
                            slotManager2.initialPage = slotManager2.slots[1].chapterIndex;
                            Pair<Integer, Integer> pair3 = slotManager2.previousPosition();
                            int prefetchChapter = pair3.getFirst();
                            int prefetchPage = pair3.getSecond();
                            // A valid earlier position is loaded into the cleared slot 0;
                            // otherwise prefetchPrevious is asked to fill it.
                            if (prefetchChapter >= 0 && prefetchPage >= 0) {
                                slotManager2.loadSlot(0, prefetchChapter, prefetchPage);
                            } else {
                                slotManager2.prefetchPrevious();
                            }
                            slotManager2.reportProgress();
                        }
                    }
                } else {
                    PaginationController slotManager3 = readerView3.getSlotManager();
                    // The forward shift mirrors the backward one, with slots 0 and 2 exchanged and
                    // nextPosition used in place of previousPosition.
                    if (!slotManager3.slots[2].isLoaded) {
                        Log.w("PageSlotManager", "shiftForward: NEXT not loaded, advancing anyway");
                        Pair<Integer, Integer> pair4 = slotManager3.nextPosition();
                        int targetChapter = pair4.getFirst();
                        int targetPage = pair4.getSecond();
                        if (targetChapter >= 0 && targetPage >= 0) {
                            slotManager3.resetSlot(0);
                            // From [A, B, C], resetting slot 0 and swapping 1 and 0 gives [B, A',
                            // C]. A' is then pointed at the target as the new current slot, and
                            // the unloaded C stays in the next position.
                            slotManager3.swapSlots(1, 0);
                            SlotState slotState3 = slotManager3.slots[1];
                            slotState3.chapterIndex = targetChapter;
                            slotState3.pageIndex = targetPage;
                            slotState3.globalPageIndex = slotManager3.settings.getChapterOffset(targetChapter, targetPage);
                            slotState3.isLoaded = false;
                            slotState3.rightChapterIndex = -1;
                            slotState3.rightPageIndex = -1;
                            slotState3.rightGlobalPageIndex = -1;
                            slotState3.rightIsLoaded = false;
                            slotState3.chapterTotalPages = 0;
                            slotState3.contentView.clear();
                            slotState3.rightContentView.clear();
                            slotManager3.initialPage = targetChapter;
                            slotManager3.loadSlot(1, targetChapter, targetPage);
                            // Unlike the backward path for an unloaded slot, a negative follow-up
                            // position here still calls prefetchNext.
                            Pair<Integer, Integer> pair5 = slotManager3.nextPosition();
                            int prefetchChapter = pair5.getFirst();
                            int prefetchPage = pair5.getSecond();
                            if (prefetchChapter >= 0 && prefetchPage >= 0) {
                                slotManager3.loadSlot(2, prefetchChapter, prefetchPage);
                            } else {
                                slotManager3.prefetchNext();
                            }
                            slotManager3.reportProgress();
                        } else {
                            slotManager3.reportProgress();
                        }
                    } else {
                        slotManager3.resetSlot(0);
                        slotManager3.swapSlots(1, 0);
                        // From [A, B, C] this gives [B, C, A']: the old next page becomes current,
                        // the old current becomes previous, and the cleared slot waits at position
                        // 2 for the prefetch.
                        slotManager3.swapSlots(2, 1);
                        slotManager3.initialPage = slotManager3.slots[1].chapterIndex;
                        Pair<Integer, Integer> pair6 = slotManager3.nextPosition();
                        int prefetchChapter = pair6.getFirst();
                        int prefetchPage = pair6.getSecond();
                        if (prefetchChapter >= 0 && prefetchPage >= 0) {
                            slotManager3.loadSlot(2, prefetchChapter, prefetchPage);
                        } else {
                            slotManager3.prefetchNext();
                        }
                        slotManager3.reportProgress();
                    }
                }
                // Only the curl animator uses the shared flip state. The state returns to IDLE
                // unless it is already DESTROYED, so a torn-down flip stays destroyed. It is then
                // flushed, and a ReaderTask of kind 3 is posted, which rebinds the slots only if
                // the reader is not busy when it runs.
                if (readerView3.getAnimationController() instanceof PageCurlAnimator) {
                    if (((FlipState) flipStateHolder.state) != FlipState.DESTROYED) {
                        flipStateHolder.state = FlipState.IDLE;
                    }
                    int activeChapter = readerView3.getSlotManager().slots[1].chapterIndex;
                    flipStateHolder.flush();
                    readerView3.post(new ReaderTask(readerView3, 3));
                }
                return Unit.INSTANCE;
            case 6:
                ReaderView readerView4 = this.reader;
                ReaderEdgeTapAction leftAction = readerView4.leftEdgeAction();
                if (readerView4.isVertical()) {
                    // In vertical mode the reversed action is dispatched instead of the configured
                    // one.
                    leftAction = ReaderView.reversed(leftAction);
                }
                switch (leftAction) {
                    case PREVIOUS_PAGE:
                        readerView4.previousPage();
                        break;
                    case NEXT_PAGE:
                        readerView4.nextPage();
                        break;
                    default:
                        // Only PREVIOUS_PAGE and NEXT_PAGE are handled; any other edge action
                        // ends up here and throws.
                        throw new NoWhenBranchMatchedException();
                }
                return Unit.INSTANCE;
            case 7:
                ReaderView readerView5 = this.reader;
                // The listener is told only after refreshContent returns; with no listener set,
                // only the refresh happens.
                readerView5.refreshContent();
                ReaderListener listener = readerView5.listener;
                if (listener != null) {
                    listener.onRefresh();
                }
                return Unit.INSTANCE;
            default:
                // Reached by kind 8 or any other unlisted value, this handles the right edge the
                // same way kind 6 handles the left, including the throw for any action other than
                // the two page turns.
                ReaderView readerView6 = this.reader;
                ReaderEdgeTapAction rightAction = readerView6.rightEdgeAction();
                if (readerView6.isVertical()) {
                    rightAction = ReaderView.reversed(rightAction);
                }
                switch (rightAction) {
                    case PREVIOUS_PAGE:
                        readerView6.previousPage();
                        break;
                    case NEXT_PAGE:
                        readerView6.nextPage();
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                return Unit.INSTANCE;
        }
    }
}
