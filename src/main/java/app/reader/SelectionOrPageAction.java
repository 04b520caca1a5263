/*
 * Callback with three exclusive modes, checked in order. consume bumps a shared counter and
 * returns its old value. clearSelection drops the text selection held through the
 * ReaderHostHolder. Otherwise the ReaderView's current page clears its own selection.
 */
package app.reader;

import android.text.Selection;
import android.text.Spannable;
import app.reader2.PageContentView;
import app.reader2.ReaderView;
import b1.MutableIntState;
import b1.MutableState;
import ha.Unit;
import va.Function0;

public final class SelectionOrPageAction implements Function0 {

    public final MutableState pageState;
    public final ReaderHostHolder selectionHolder;
    public final MutableIntState counter;
    public final boolean clearSelection;
    public final boolean consume;

    public SelectionOrPageAction(boolean consume, boolean z, ReaderHostHolder selectionHolder, MutableState pageState, MutableIntState mutableIntState) {
        this.consume = consume;
        this.clearSelection = z;
        this.selectionHolder = selectionHolder;
        this.pageState = pageState;
        this.counter = mutableIntState;
    }

    @Override
    public final Object invoke() {
        if (this.consume) {
            int i = this.counter.getIntValue();
            // Post-increment: with the counter at 4, the state becomes 5 and 4 is returned.
            this.counter.setIntValue(i + 1);
            return Integer.valueOf(i);
        }
        if (this.clearSelection) {
            ReaderHostHolder readerHostHolder = this.selectionHolder;
            ReaderTextView readerTextView = readerHostHolder.host;
            if (readerTextView != null) {
                // The queued pendingSelectionRunnable is removed first, so it does not run after
                // the selection is cleared.
                readerTextView.removeCallbacks(readerTextView.pendingSelectionRunnable);
                CharSequence text = readerTextView.getText();
                // Only Spannable text can hold a selection span; any other text is left as is.
                Spannable spannable = text instanceof Spannable ? (Spannable) text : null;
                if (spannable != null) {
                    Selection.removeSelection(spannable);
                }
                readerTextView.clearFocus();
            }
            // The holder is emptied even when host was already null, so later calls find no host.
            readerHostHolder.host = null;
            return Unit.INSTANCE;
        }
        ReaderView readerView = (ReaderView) this.pageState.getValue();
        if (readerView != null) {
            PageContentView curPageView = readerView.getCurPageView();
            if (curPageView != null) {
                curPageView.clearSelection();
                return Unit.INSTANCE;
            }
            // null rather than Unit marks that no page view was there to clear.
            return null;
        }
        return null;
    }
}
