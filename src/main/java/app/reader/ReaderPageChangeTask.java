/*
 * Page navigation action chosen by $kind: kind 0 moves one page back, kind 1 moves one page
 * forward, and kind 2, built only by the second constructor, hands a BookmarkAnimationState to
 * hb.a0_2.x while a boolean guard state is still false. The two constructors share the same
 * fields, so $viewModel holds either a ReaderViewModel or a CoroutineScope, and $readerSettings
 * holds either a kb.k0_2 or a MutableState. Page moves read currentPage, pageCount and
 * continuousMode fresh from the ReaderUiState each time a() runs.
 */
package app.reader;

import androidx.compose.runtime.MutableState;
import app.bookmark.BookmarkAnimationState;
import app.reader2.ReaderView;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;

public final class ReaderPageChangeTask implements va.a_2 {
    public final Object $viewModel;
    public final Object $readerSettings;
    public final MutableState $readerUiStateState;
    public final MutableState $readerViewHolder;
    public final boolean $smoothScroll;
    public final boolean $immediate;
    public final int $kind;

    public ReaderPageChangeTask(boolean animated, boolean immediate, MutableState viewHolder, ReaderViewModel viewModel, MutableState readerUiState, kb.k0_2 readerSettings, int value) {
        this.$kind = value;
        this.$smoothScroll = animated;
        this.$immediate = immediate;
        this.$readerViewHolder = viewHolder;
        this.$viewModel = viewModel;
        this.$readerUiStateState = readerUiState;
        this.$readerSettings = readerSettings;
    }

    /**
     * In this form the readerView argument becomes the guard checked in a(), and the
     * hasRuntimeMode3 argument is only set to true alongside it.
     */
    public ReaderPageChangeTask(CoroutineScope scope, MutableState readerView, MutableState hasRuntimeMode3, boolean animated, boolean immediate, MutableState currentAutoFlipChapter) {
        this.$kind = 2;
        this.$viewModel = scope;
        this.$readerViewHolder = readerView;
        this.$readerUiStateState = hasRuntimeMode3;
        this.$smoothScroll = animated;
        this.$immediate = immediate;
        this.$readerSettings = currentAutoFlipChapter;
    }

    @Override
    public final Object a() {
        int kind = this.$kind;
        MutableState readerView = this.$readerViewHolder;
        boolean immediate = this.$immediate;
        boolean animated = this.$smoothScroll;
        Unit unit = Unit.INSTANCE;
        Object repo = this.$readerSettings;
        MutableState readerUiState = this.$readerUiStateState;
        Object viewModel = this.$viewModel;
        switch (kind) {
            case 0: {
                // Example: on page 0, prev is -1 and nothing happens; on page 5, prev is 4.
                int prev = ((ReaderUiState) readerUiState.getValue()).currentPage - 1;
                if (prev >= 0) {
                    // There are three paths: an animated move goes through ReaderMenuKt.seekToPage
                    // with offset 0; a non-immediate move in continuous mode scrolls the held
                    // ReaderView; every other case calls goToPage on the view model.
                    if (animated) {
                        ReaderMenuKt.seekToPage((ReaderViewModel) viewModel, (kb.k0_2) repo, readerUiState, prev, 0.0f);
                    } else if (!immediate && ((ReaderUiState) readerUiState.getValue()).continuousMode) {
                        ReaderView view = (ReaderView) readerView.getValue();
                        // If the state holds no ReaderView yet, the move falls back to goToPage,
                        // so the request still takes effect.
                        if (view != null) {
                            view.scrollToPage(prev, 0);
                        } else {
                            ((ReaderViewModel) viewModel).goToPage(prev);
                        }
                    } else {
                        ((ReaderViewModel) viewModel).goToPage(prev);
                    }
                }
                return unit;
            }
            case 1: {
                int next = ((ReaderUiState) readerUiState.getValue()).currentPage + 1;
                // Example: with pageCount 10, page 9 gives next 10, which fails this check, so the
                // last page does not advance.
                if (next < ((ReaderUiState) readerUiState.getValue()).pageCount) {
                    if (animated) {
                        ReaderMenuKt.seekToPage((ReaderViewModel) viewModel, (kb.k0_2) repo, readerUiState, next, 0.0f);
                    } else if (!immediate && ((ReaderUiState) readerUiState.getValue()).continuousMode) {
                        ReaderView view = (ReaderView) readerView.getValue();
                        if (view != null) {
                            view.scrollToPage(next, 0);
                        } else {
                            ((ReaderViewModel) viewModel).goToPage(next);
                        }
                    } else {
                        ((ReaderViewModel) viewModel).goToPage(next);
                    }
                }
                return unit;
            }
            default: {
                CoroutineScope scope = (CoroutineScope) viewModel;
                MutableState currentAutoFlipChapter = (MutableState) repo;
                MutableState hasRuntimeMode3 = readerView;
                // Once the guard holds true, later calls return without doing anything until the
                // state is set back to false.
                if (!(Boolean) hasRuntimeMode3.getValue()) {
                    Boolean bool = Boolean.TRUE;
                    hasRuntimeMode3.setValue(bool);
                    readerUiState.setValue(bool);
                    // The guard state and currentAutoFlipChapter go into the
                    // BookmarkAnimationState together with both flags; the remaining arguments to
                    // hb.a0_2.x are null, null and 3.
                    hb.a0_2.x(scope, null, null, new BookmarkAnimationState(animated, immediate, hasRuntimeMode3, currentAutoFlipChapter, null, 3), 3);
                }
                return unit;
            }
        }
    }
}
