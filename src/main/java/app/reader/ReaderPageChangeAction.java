/*
 * Carries out a pending link navigation in the reader, if one is waiting. It reads the target
 * chapter and page, clears the pending state, and then takes one of three paths. With forceReload,
 * it drops the pending marks, raises the reload key and posts a new page request. In selection
 * mode, it seeks by chapter fraction. Otherwise, it tells the current ReaderView to go to the
 * page. All inputs are Compose state holders captured at construction, so each call acts on their
 * current values.
 */
package app.reader;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import app.reader2.ReaderView;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class ReaderPageChangeAction implements Function0<Unit> {
    public final MutableState $pendingNavigation$delegate;
    public final boolean $forceReload;
    public final ReaderViewModel $viewModel;
    public final boolean $selectionMode;
    public final MutableState $annotationHandler$delegate;
    public final MutableState $pendingHighlight$delegate;
    public final MutableState $pendingUnderline$delegate;
    public final MutableIntState $pageReloadKey$delegate;
    public final MutableState $pageInfo$delegate;
    public final State $uiState$delegate;
    public final MutableStateFlow $coroutineScope;

    public ReaderPageChangeAction(MutableState pendingNavigation, boolean forceReload, ReaderViewModel viewModel, boolean selectionMode, MutableState annotationHandler, MutableState pendingHighlight, MutableState pendingUnderline, MutableIntState pageReloadKey, MutableState pageInfo, State uiState, MutableStateFlow coroutineScope) {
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
    public final Unit invoke() {
        MutableState pendingNavigation = this.$pendingNavigation$delegate;
        // A null value means nothing is pending, and the call returns without doing anything.
        ReaderLinkLocation readerLinkLocation = (ReaderLinkLocation) pendingNavigation.getValue();
        if (readerLinkLocation != null) {
            int pageIndex = readerLinkLocation.getPageIndex();
            int chapterIndex = readerLinkLocation.getChapterIndex();
            // Cleared before acting, so a second call before new navigation is set does nothing.
            pendingNavigation.setValue(null);
            ReaderViewModel viewModel = this.$viewModel;
            State uiState = this.$uiState$delegate;
            if (this.$forceReload) {
                // Drop pending marks and request a fresh page load at the target
                this.$pendingHighlight$delegate.setValue(null);
                this.$pendingUnderline$delegate.setValue(null);
                MutableIntState pageReloadKey = this.$pageReloadKey$delegate;
                // The key is raised before the request is built, so the request carries the new
                // value: a key of 4 becomes 5, and the request is built with 5.
                pageReloadKey.setIntValue(pageReloadKey.getIntValue() + 1);
                EpubPageRequest request = new EpubPageRequest(pageReloadKey.getIntValue(), chapterIndex, pageIndex, null);
                this.$pageInfo$delegate.setValue(request);
                // Jumps only when the target chapter differs from the one in the current UI state.
                // A link within the same chapter relies on the page request alone.
                if (chapterIndex != ((ReaderUiState) uiState.getValue()).getCurrentChapterIndex()) {
                    viewModel.jumpToChapter(chapterIndex);
                }
            } else if (this.$selectionMode) {
                // A link with no chapter fraction seeks to 0, the start of the chapter.
                Float fraction = readerLinkLocation.getChapterFraction();
                float chapterFraction = fraction != null ? fraction.floatValue() : 0.0f;
                ReaderMenuKt.seekToPage(viewModel, this.$coroutineScope, uiState, chapterIndex, chapterFraction);
            } else {
                // With no ReaderView set yet, the navigation is dropped, since the pending value
                // was already cleared.
                ReaderView readerView = (ReaderView) this.$annotationHandler$delegate.getValue();
                if (readerView != null) {
                    readerView.goToPage(chapterIndex, pageIndex);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
