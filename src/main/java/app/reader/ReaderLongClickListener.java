/*
 * Takes over a long press on ReaderTextView when the last touch point hits an image span that has
 * no link, no action, and a source for which eb.k_2.u0 returns false. In that case it gives haptic
 * feedback, cancels the pending selection, drops any text selection and focus, and passes the hit
 * to the view's highlightSelector. In all other cases it returns false, which leaves the long
 * press to the view's other handling.
 */
package app.reader;

import android.text.Selection;
import android.text.Spannable;
import android.view.View;

import app.reader2.ReaderImageHit;
import app.ui.SettingsLambda2;

public final class ReaderLongClickListener implements View.OnLongClickListener {
    public final ReaderTextView readerTextView;

    public ReaderLongClickListener(ReaderTextView readerTextView) {
        this.readerTextView = readerTextView;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        final ReaderTextView readerTextView = this.readerTextView;
        // onLongClick gets no coordinates, so the position comes from the touch point the view
        // stored last.
        ReaderImageHit findImageSpanAt = readerTextView.findImageSpanAt(readerTextView.lastTouchX, readerTextView.lastTouchY);
        if (findImageSpanAt != null && findImageSpanAt.link == null && !findImageSpanAt.hasAction && !eb.k_2.u0(findImageSpanAt.source)) {
            readerTextView.performHapticFeedback(0);
            // The pending selection runnable is removed first, so it cannot start a text selection
            // after the image was chosen.
            readerTextView.removeCallbacks(readerTextView.pendingSelectionRunnable);

            CharSequence text = readerTextView.getText();
            Spannable spannable = null;
            if (text instanceof Spannable) {
                spannable = (Spannable) text;
            }
            if (spannable != null) {
                Selection.removeSelection(spannable);
            }
            readerTextView.clearFocus();
            SettingsLambda2 settingsLambda2 = readerTextView.highlightSelector;
            if (settingsLambda2 != null) {
                settingsLambda2.invoke(findImageSpanAt);
                return true;
            }
            // Returns true even when no selector is set, so the long press is consumed once an
            // image was hit.
            return true;
        }
        return false;
    }
}
