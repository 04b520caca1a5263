package app.reader;

import app.reader2.ReaderView;

/**
 * Consumes a pending link navigation once and routes it by reader mode.
 */
public final class ReaderPageChangeAction implements va.a_2 {
    public final b1.g1_2 $pendingNavigation$delegate;
    public final boolean $forceReload;
    public final ReaderViewModel $viewModel;
    public final boolean $selectionMode;
    public final b1.g1_2 $annotationHandler$delegate;
    public final b1.g1_2 $pendingHighlight$delegate;
    public final b1.g1_2 $pendingUnderline$delegate;
    public final b1.n1_2 $pageReloadKey$delegate;
    public final b1.g1_2 $pageInfo$delegate;
    public final b1.g1_2 $uiState$delegate;
    public final kb.k0_2 $coroutineScope;

    public ReaderPageChangeAction(b1.g1_2 pendingNavigation, boolean forceReload, ReaderViewModel viewModel, boolean selectionMode, b1.g1_2 annotationHandler, b1.g1_2 pendingHighlight, b1.g1_2 pendingUnderline, b1.n1_2 pageReloadKey, b1.g1_2 pageInfo, b1.g1_2 uiState, kb.k0_2 coroutineScope) {
        this.$pendingNavigation$delegate = pendingNavigation;
        this.$forceReload = forceReload;
        this.$viewModel = viewModel;
        this.$selectionMode = selectionMode;
        this.$annotationHandler$delegate = annotationHandler;
        this.$pendingHighlight$delegate = pendingHighlight;
        this.$pendingUnderline$delegate = pendingUnderline;
        this.$pageReloadKey$delegate = pageReloadKey;
        this.$pageInfo$delegate = pageInfo;
        this.$uiState$delegate = uiState;
        this.$coroutineScope = coroutineScope;
    }

    @Override
    public final Object a() {
        b1.g1_2 pendingNavigation = this.$pendingNavigation$delegate;
        ReaderLinkLocation readerLinkLocation = (ReaderLinkLocation) pendingNavigation.getValue();
        if (readerLinkLocation != null) {
            int pageIndex = readerLinkLocation.pageIndex;
            int chapterIndex = readerLinkLocation.chapterIndex;
            // Clearing first ensures the same location is not handled twice if this runs again.
            pendingNavigation.setValue(null);
            ReaderViewModel viewModel = this.$viewModel;
            b1.y2_2 uiState = this.$uiState$delegate;
            if (this.$forceReload) {
                // Drop pending marks and request a fresh page load at the target
                this.$pendingHighlight$delegate.setValue(null);
                this.$pendingUnderline$delegate.setValue(null);
                b1.n1_2 pageReloadKey = this.$pageReloadKey$delegate;
                // Bumping the key before building the request makes each request distinct even for
                // the same page.
                pageReloadKey.i(pageReloadKey.h() + 1);
                EpubPageRequest request = new EpubPageRequest(pageReloadKey.h(), chapterIndex, pageIndex, null);
                this.$pageInfo$delegate.setValue(request);
                // Chapter change is only requested when it differs from the current one, to avoid
                // a redundant reload.
                if (chapterIndex != ((ReaderUiState) uiState.getValue()).currentChapterIndex) {
                    viewModel.navigateToChapter(chapterIndex);
                }
            } else if (this.$selectionMode) {
                Float fraction = readerLinkLocation.chapterFraction;
                // Missing fraction means the start of the chapter.
                float chapterFraction = fraction != null ? fraction.floatValue() : 0.0f;
                ReaderMenuKt.seekToPage(viewModel, this.$coroutineScope, uiState, chapterIndex, chapterFraction);
            } else {
                ReaderView readerView = (ReaderView) this.$annotationHandler$delegate.getValue();
                // No-op while the reader view is not yet attached.
                if (readerView != null) {
                    readerView.goToPage(chapterIndex, pageIndex);
                }
            }
        }
        return ha.p_2.a;
    }
}
