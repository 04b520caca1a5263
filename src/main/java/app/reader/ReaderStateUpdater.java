/*
 * Four-argument callback run with a new reading position: chapter index, page, page count and an
 * optional locator. It writes a copied ReaderUiState with that position to the view model's state
 * flow, saves progress and notifies the view model. It then clears the pending jump, selection and
 * search states that the new position settles. All of these later steps run after the new state
 * has been handed to stateFlow.k.
 */
package app.reader;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

public final class ReaderStateUpdater implements Function4 {
    public final ReaderViewModel readerState;
    public final MutableState pageState$delegate;
    public final MutableState selectionState$delegate;
    public final MutableState searchState$delegate;

    public ReaderStateUpdater(ReaderViewModel readerState, MutableState pageState, MutableState selectionState, MutableState searchState) {
        this.readerState = readerState;
        this.pageState$delegate = pageState;
        this.selectionState$delegate = selectionState;
        this.searchState$delegate = searchState;
    }

    @Override
    public Object invoke(Object p1, Object p2, Object p3, Object p4) {
        // The casts throw if any of the first three arguments is null or not an Integer.
        int chapterIndex = (Integer) p1;
        int rawPage = (Integer) p2;
        int rawCount = (Integer) p3;
        String locator = (String) p4;
        ReaderViewModel readerState = this.readerState;
        kb.e1_2 stateFlow = readerState.uiState;
        ReaderUiState value = (ReaderUiState) stateFlow.getValue();
        int chapterChanged;
        if (value.currentChapterIndex != chapterIndex) {
            chapterChanged = 1;
        } else {
            chapterChanged = 0;
        }
        // The page is raised to at least 0 and the count to at least 1, so page -2 with count 0
        // becomes page 0 of 1.
        int safePage = rawPage < 0 ? 0 : rawPage;
        int safeCount = rawCount < 1 ? 1 : rawCount;
        // Without a new locator, the current one is kept only within the same chapter.
        if (locator == null) {
            locator = value.epubLocatorJson;
            if (chapterChanged != 0) {
                locator = null;
            }
        }
        // Only the chapter index, page, count, LoadState.START and locator are set to real values
        // here; the trailing numbers are passed to copy as given.
        ReaderUiState newState = ReaderUiState.copy(
                value,
                null, 0, null, null,
                chapterIndex, safePage, safeCount,
                null, false, false, true, false, 0.0f, LoadState.START, null, 0.0f,
                0.0f, 0.0f, null, null, 0.0f, 0.0f, 0.0f,
                0.0f, null, 0.0f, null, null, null, false, null, null,
                0.0f, 0.0f, null, false, null, null, null,
                null, false, null, 0, false, false, false, null,
                false, false, null, null, null, null, null, false, null, null, null,
                false, false, locator, null,
                null, null, null, 0.0f, 0.0f, null, false,
                false, false, false, false, false, 0, false, false, null,
                null, 0, null, null, null, null, null, null,
                0L, null, -32369, -268435457, 16752639);
        stateFlow.k(null, newState);
        // Progress is saved with rawPage as received, not with safePage.
        readerState.progressStore.saveProgress(chapterIndex, readerState.bookId, rawPage);
        // onChapterChanged runs only when the chapter differs from the previous state;
        // onPositionChanged runs on every call.
        if (chapterChanged != 0) {
            readerState.onChapterChanged();
        }
        readerState.onPositionChanged();
        MutableState pageState = this.pageState$delegate;
        BookGridSharedState gridState = (BookGridSharedState) pageState.getValue();
        // A pending jump is cleared once the reader has reached its target.
        if (gridState != null) {
            Number chapterFraction = gridState.chapterFraction;
            // With a chapter fraction, the target page is recomputed against the new page count;
            // without one, the stored page index is used directly.
            int resolvedPage = chapterFraction != null ? app.reader.PageTurnStyle.pageForFraction(
                    chapterFraction.floatValue(),
                    rawCount) : gridState.pageIndex;
            // The jump is cleared only when both chapter and page match. For example, a target of
            // chapter 3 page 5 stays pending while the reader reports chapter 3 page 4.
            if (gridState.chapterIndex == chapterIndex && resolvedPage == rawPage) {
                pageState.setValue(null);
            }
        }
        MutableState selectionState = this.selectionState$delegate;
        LibraryViewModel sel = (LibraryViewModel) selectionState.getValue();
        // A selection in the reported chapter is dropped; one in another chapter is kept.
        if (sel != null && sel.chapterIndex == chapterIndex) {
            selectionState.setValue(null);
        }
        // The search state is cleared on every position change.
        this.searchState$delegate.setValue(null);
        return Unit.INSTANCE;
    }
}
