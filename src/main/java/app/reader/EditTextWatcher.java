/*
 * Text watcher for a ReaderEditText that reacts only once a change is complete, handing the widget
 * and the changed Editable to a task posted on the widget.
 */
package app.reader;

import android.text.Editable;
import android.text.TextWatcher;

public final class EditTextWatcher implements TextWatcher {

    public final ReaderEditText editText;

    public EditTextWatcher(ReaderEditText editText) {
        this.editText = editText;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        ReaderEditText widget = this.editText;
        // Skip changes made while the widget updates its own text
        if (widget.isUpdatingText) return;
        // Posted rather than run inline, so the work happens after this callback returns instead
        // of while the change is still being dispatched.
        widget.post(new androidx.room.x0_2(10, widget, editable));
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
