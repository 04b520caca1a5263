/*
 * Copies Compose state into a ReaderEditText view: the text, the selection and at most one
 * highlight span. Each call first installs a TextFieldChangeHandler as the edit listener, then
 * updates the view while the composing flag is set. The finally block clears that flag even if an
 * update throws. The view keeps cached fields for the applied selection version and the highlight
 * bounds, span and colour. Repeated calls compare against these fields and skip work when nothing
 * has changed.
 */
package app.reader

import android.text.Spannable
import android.text.Spanned
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import com.alrevio.lumibooks.R

class EditorTextUpdater(private val highlightRange: IntRange?, private val textColor: Int,
    private val hintColor: Int, private val highlightColor: Int,
    private val scope: ImportService,
    private val textValue: MutableState<TextFieldValue>,
    private val selectionState: MutableState<EditorState>
) : Function1<ReaderEditText, Unit> {
    operator override fun invoke(host: ReaderEditText) {
        val editText = host.editText
        editText.editListener = TextFieldChangeHandler(this.scope, this.textValue, 1)
        val text = this.textValue.value.text
        val selectionStart = this.textValue.value.selection.start
        val selectionEnd = this.textValue.value.selection.end
        val selectionVersion = this.selectionState.value.selectionVersion
        // Set while the view is being updated from the state
        editText.composing = true
        try {
            editText.setTextColor(this.textColor)
            editText.setHintTextColor(this.hintColor)
            editText.setHint(editText.getContext().getString(R.string.txt_editor_placeholder))
            // highlightEnd stays -1 when there is no highlight. This matches the reset value, so
            // the comparison below treats "no highlight" as unchanged.
            var highlightEnd = -1
            // Replacing the text drops the old spans and selection, so the cached fields are
            // reset. Int.MIN_VALUE makes the selection step below apply the state's selection
            // again.
            if (editText.getText().toString() != text) {
                editText.setText(text)
                editText.appliedSelectionVersion = Int.MIN_VALUE
                editText.highlightStart = -1
                editText.highlightEnd = -1
                editText.highlightSpanColor = 0
                editText.highlightSpan = null
            }
            // The selection is pushed only when its version changes, so a selection the user made
            // is not overwritten on every update. Both bounds are clamped: with a text length of
            // 5, a selection of 3..9 becomes 3..5, and start 7 with end 2 becomes 5..5.
            if (selectionVersion != editText.appliedSelectionVersion) {
                val start = selectionStart.coerceIn(0, editText.getText().length)
                val end = selectionEnd.coerceIn(start, editText.getText().length)
                if (editText.getSelectionStart() != start || editText.getSelectionEnd() != end) {
                    editText.setSelection(start, end)
                }
                editText.appliedSelectionVersion = selectionVersion
            }
            val range = this.highlightRange
            // A null range, or a first index outside the text, gives -1, which means no highlight.
            val highlightStart = if (range != null) {
                val first = range.first
                if (first < 0 || first >= editText.getText().length) -1 else first
            } else {
                -1
            }
            // Example: range 2..4 in text of length 10 gives a span from 2 up to 5. The lower
            // clamp keeps at least one character, so 2..1 still covers 2 up to 3.
            if (highlightStart >= 0) {
                // The range is inclusive, the span end is exclusive
                highlightEnd = (range!!.last + 1).coerceIn(highlightStart + 1, editText.getText().length)
            }
            // If the bounds match the cached ones and a span exists whenever one is needed, only
            // the colour changes in place. invalidate is required because the span object itself
            // stays the same.
            if (highlightStart == editText.highlightStart && highlightEnd == editText.highlightEnd &&
                (highlightStart < 0 || editText.highlightSpan != null)) {
                if (this.highlightColor != editText.highlightSpanColor) {
                    editText.highlightSpan?.backgroundColor = this.highlightColor
                    editText.highlightSpanColor = this.highlightColor
                    editText.invalidate()
                }
            } else {
                // Otherwise every HighlightSpan in the text is removed, not just the cached one.
                // At most one new span is then added and the cache is refreshed.
                val spans = editText.getText().getSpans(0, editText.getText().length, HighlightSpan::class.java)
                val spannable: Spannable = editText.getText()
                for (span in spans) {
                    spannable.removeSpan(span)
                }
                editText.highlightSpan = null
                if (highlightStart >= 0) {
                    val span = HighlightSpan()
                    span.backgroundColor = this.highlightColor
                    editText.getText().setSpan(span, highlightStart, highlightEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    editText.highlightSpan = span
                }
                editText.highlightStart = highlightStart
                editText.highlightEnd = highlightEnd
                editText.highlightSpanColor = this.highlightColor
            }
        } finally {
            editText.composing = false
        }
    }
}
