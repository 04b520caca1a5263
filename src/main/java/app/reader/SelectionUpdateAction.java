/*
 * Callback for picking a highlight colour: given a colour index, it adds a highlight for the
 * current selection, then resets the selection-related UI states. The selection comes from the
 * stored selection state when present, otherwise from the reader view's live selection. Whether or
 * not a highlight is added, it then clears the selection state, resets six states through
 * ReaderMenuKt.resetState, and invokes highlightSource, in that order.
 */
package app.reader;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SelectionUpdateAction implements Function1 {
    public final Function0 highlightSource;
    public final MutableState highlightState$delegate;
    public final ReaderViewModel readerState;
    public final boolean isSearching;
    public final MutableState searchState$delegate;
    public final MutableState selectionState$delegate;
    public final MutableState pageState$delegate;
    public final MutableState bookmarkState$delegate;
    public final MutableState zoomState$delegate;
    public final MutableState scrollState$delegate;
    public final MutableState menuState$delegate;

    public SelectionUpdateAction(Function0 highlightSource, MutableState highlightState, ReaderViewModel readerState, boolean isSearching, MutableState searchState, MutableState selectionState, MutableState pageState, MutableState bookmarkState, MutableState zoomState, MutableState scrollState, MutableState menuState) {
        this.highlightSource = highlightSource;
        this.highlightState$delegate = highlightState;
        this.readerState = readerState;
        this.isSearching = isSearching;
        this.searchState$delegate = searchState;
        this.selectionState$delegate = selectionState;
        this.pageState$delegate = pageState;
        this.bookmarkState$delegate = bookmarkState;
        this.zoomState$delegate = zoomState;
        this.scrollState$delegate = scrollState;
        this.menuState$delegate = menuState;
    }

    @Override
    public Object invoke(Object o) {
        // The argument must be a non-null Integer; the cast throws otherwise.
        int colorIndex = (Integer) o;
        MutableState highlightState = this.highlightState$delegate;
        app.reader.HighlightState overlay = (app.reader.HighlightState) highlightState.getValue();
        MutableState selectionState = this.selectionState$delegate;
        // Without an overlay in highlightState no highlight is added, but the reset steps below
        // still run.
        if (overlay != null) {
            String tag = overlay.tag;
            // The slot tag is derived from the chosen colour index and the overlay's tag; both
            // tags go to addHighlight.
            String slotTag = HighlightPalettes.buildSlotTag(colorIndex, tag);
            app.reader.SelectionState selectionValue = (app.reader.SelectionState) selectionState.getValue();
            ReaderViewModel readerState = this.readerState;
            if (selectionValue != null) {
                // The stored selection already holds chapter-level character offsets, so they are
                // passed directly.
                readerState.addHighlight(selectionValue.chapterIndex, selectionValue.charStart, selectionValue.charEnd, tag, slotTag);
            } else {
                // Fall back to the text currently selected in the reader view.
                app.reader2.SelectionInfo selectionInfo;
                app.reader2.ReaderView view;
                // The live selection is consulted only when not searching and searchState$delegate
                // holds a ReaderView.
                if (!isSearching && (view = (app.reader2.ReaderView) searchState$delegate.getValue()) != null) {
                    int stable = app.reader2.ReaderView.$stable;
                    selectionInfo = view.currentSelection(null);
                } else {
                    selectionInfo = null;
                }
                if (selectionInfo != null) {
                    int chapterIndex = selectionInfo.chapterIndex;
                    int chapterStartOffset = selectionInfo.chapterStartOffset;
                    // Page-relative offsets become chapter offsets by adding chapterStartOffset.
                    // For example, offset 1200 with page range 15 to 40 gives 1215 to 1240.
                    readerState.addHighlight(
                            chapterIndex,
                            selectionInfo.pageStart + chapterStartOffset,
                            chapterStartOffset + selectionInfo.pageEnd,
                            tag, slotTag);
                }
            }
        }
        // Runs on every path, so the stored selection is cleared after every colour choice.
        selectionState.setValue(null);
        ReaderMenuKt.resetState(
                pageState$delegate, highlightState, bookmarkState$delegate, zoomState$delegate, scrollState$delegate, menuState$delegate);
        this.highlightSource.invoke();
        return Unit.INSTANCE;
    }
}
