/*
 * Coroutine body with two modes, chosen by the constructor that built it. Variant 0 runs once the
 * reader page is ready and moves the ReaderView to a pending position. That position is either an
 * exact character offset, a chapter fraction mapped to a page, or a pending page fraction in the
 * current chapter, which is then cleared through the view model. Variant 1 walks a list of page
 * numbers and stores each page the BookParser loads into the view model's page cache. The shared
 * Object fields hold different types per variant, so create casts them back according to variant
 * before building the copy.
 */
package app.reader;

import androidx.compose.runtime.MutableState;
import app.book.toc.BookParser;
import app.reader2.PageLayoutCache;
import app.reader2.ReaderView;
import java.util.ArrayList;
import java.util.Iterator;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class PageSyncCoroutine extends SuspendLambda implements Function2 {
    public final int variant;
    /**
     * Holds a MutableState of the ReaderView for variant 0 and an ArrayList of page numbers for
     * variant 1.
     */
    public final Object viewStateOrPages;
    public final ReaderViewModel viewModel;
    /**
     * Holds a MutableState of ReaderUiState for variant 0 and the BookParser for variant 1.
     */
    public final Object uiStateOrParser;
    /**
     * For variant 0, a true value skips the whole sync; for variant 1 it is passed as the second
     * argument to loadPage.
     */
    public final boolean flag;

    /**
     * Variant 0 constructor; the shared fields receive the view state and the UI state.
     */
    public PageSyncCoroutine(boolean z, MutableState viewState, ReaderViewModel viewModel, MutableState uiState, Continuation continuation) {
        super(2, continuation);
        variant = 0;
        flag = z;
        viewStateOrPages = viewState;
        this.viewModel = viewModel;
        uiStateOrParser = uiState;
    }

    @Override
    public Continuation create(Object obj, Continuation continuation) {
        switch (variant) {
            case 0:
                MutableState viewState = (MutableState) viewStateOrPages;
                MutableState uiState = (MutableState) uiStateOrParser;
                return new PageSyncCoroutine(flag, viewState, viewModel, uiState, continuation);
            default:
                // Variant 1 restores the page list and parser from the shared fields; these casts
                // hold only while variant and field contents agree.
                ArrayList map = (java.util.ArrayList) viewStateOrPages;
                BookParser bookParser = (BookParser) uiStateOrParser;
                boolean z = flag;
                return new PageSyncCoroutine(map, viewModel, bookParser, z, continuation);
        }
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Continuation continuation = (Continuation) obj2;
        CoroutineScope scope = (CoroutineScope) obj;
        switch (variant) {
            case 0:
                return ((PageSyncCoroutine) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((PageSyncCoroutine) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public Object invokeSuspend(Object value) {
        switch (variant) {
            case 0:
                CoroutineSingletons singletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                e6.s_2.K(value);
                // Nothing happens while flag is true or the page is not ready yet, and the
                // coroutine still completes with Unit.
                if (!flag) {
                    int i = ReaderMenuKt.ImageLoadLimit;
                    if (((ReaderUiState) ((MutableState) uiStateOrParser).getValue()).pageReady) {
                        ReaderView contentViewRenderView = (ReaderView) ((MutableState) viewStateOrPages).getValue();
                        if (contentViewRenderView != null) {
                            PageLayoutCache pdfView = contentViewRenderView.layoutCache;
                            ReaderPositionLocator syncToPdf = ((ReaderUiState) ((MutableState) uiStateOrParser).getValue()).pendingReaderPosition;
                            // A pending locator takes priority: when one exists, the page-fraction
                            // branch below is not reached.
                            if (syncToPdf != null) {
                                int i2 = syncToPdf.chapterIndex;
                                Integer num = syncToPdf.characterOffset;
                                // An exact character offset wins over the chapter fraction.
                                if (num != null) {
                                    contentViewRenderView.scrollToOffset(i2, num);
                                } else {
                                    int pageCount = pdfView.getPageCount(i2);

                                    // A chapter with no laid-out pages yet is skipped, so
                                    // fractionToPage is never given a page count of zero.
                                    if (pageCount > 0) {
                                        contentViewRenderView.scrollToPage(i2, PageTurnStyle.fractionToPage(syncToPdf.chapterFraction, pageCount, PageFractionSemantics.START));
                                    }
                                }
                            }

                            else if (((ReaderUiState) ((MutableState) uiStateOrParser).getValue()).pendingPageFraction <= 0.0f) {
                            }
                            else {
                                // Reached only when there is no pending locator and the pending
                                // fraction is above zero; a fraction of 0 or less leaves the view
                                // where it is.
                                int pageCount = pdfView.getPageCount(((ReaderUiState) ((MutableState) uiStateOrParser).getValue()).currentChapterIndex);

                                // If the current chapter has no pages yet, the fraction is not
                                // cleared and stays pending for a later run.
                                if (pageCount > 0) {
                                    int e = PageTurnStyle.fractionToPage(((ReaderUiState) ((MutableState) uiStateOrParser).getValue()).pendingPageFraction, pageCount, ((ReaderUiState) ((MutableState) uiStateOrParser).getValue()).pendingPageFractionSemantics);
                                    // A result of page 0 causes no scroll, yet the fraction is
                                    // still cleared below, so a fraction that lands on the first
                                    // page is consumed without moving the view.
                                    if (e > 0) {
                                        contentViewRenderView.scrollToPage(((ReaderUiState) ((MutableState) uiStateOrParser).getValue()).currentChapterIndex, e);
                                    }
                                    viewModel.clearPendingPageFraction();
                                }
                            }
                        }
                    }
                }
                return Unit.INSTANCE;
            default:
                CoroutineSingletons singletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                e6.s_2.K(value);
                // Pages are loaded one at a time, in list order.
                Iterator iterator = ((java.util.ArrayList) viewStateOrPages).iterator();
                while (iterator.hasNext()) {
                    int intValue = ((Number) iterator.next()).intValue();
                    // A page whose load throws is skipped and the loop moves on, so the cache can
                    // end up without some of the requested pages.
                    try {
                        // The cache entry is keyed by the boxed page number.
                        viewModel.pageCache.put(new Integer(intValue), ((BookParser) uiStateOrParser).loadPage(intValue, flag));
                    } catch (Exception ignored) {
                    }
                }
                return Unit.INSTANCE;
        }
    }

    /**
     * Variant 1 constructor; its argument order differs from the variant 0 constructor, which
     * keeps the two overloads apart.
     */
    public PageSyncCoroutine(ArrayList arrayList, ReaderViewModel readerViewModel, BookParser bookParser, boolean z, Continuation continuation) {
        super(2, continuation);
        variant = 1;
        viewStateOrPages = arrayList;
        viewModel = readerViewModel;
        uiStateOrParser = bookParser;
        flag = z;
    }
}
