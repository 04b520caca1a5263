/*
 * Pushes new text and selection into a TextFieldValue state, notifying the host only when the text
 * itself differs.
 */
package app.reader

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

internal class TextFieldChangeHandler(
    private val host: AnnotationSearchController,
    private val textState: MutableState<TextFieldValue>,
    private val kind: Int,
) : (String, Int, Int) -> Unit {
    override fun invoke(text: String, start: Int, end: Int) {
        val old = textState.value
        // kind is never matched; every value takes the else branch.
        when (kind) {
            else -> {
                // A cursor-only move keeps the text unchanged and skips the notification.
                if (text != old.text) {
                    host.onTextChanged()
                }
                val range = TextRange(start, end)
                textState.value = TextFieldValue(text, range)
            }
        }
    }
}
