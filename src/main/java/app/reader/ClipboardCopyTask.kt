/*
 * Copies selected text to the system clipboard when invoked as a function, preferring the reader
 * view's live selection over the stored one. After copying it clears the stored selection and the
 * awaiting flag, then calls onDone.
 */
package app.reader

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.compose.runtime.MutableState
import app.reader2.ReaderView

class ClipboardCopyTask(
    private val forceSelection: Boolean,
    private val readerView: MutableState<ReaderView?>,
    private val context: Context,
    private val onDone: () -> Unit,
    private val selectedText: MutableState<SelectionState?>,
    private val awaitingCopy: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        // The live selection of the reader view wins over the stored one unless forced.
        val liveSelection = if (!forceSelection) readerView.value?.captureSelection() else null
        val text = if (liveSelection != null) {
            liveSelection.selectedText
        } else {
            // With neither a live nor a stored selection the task returns here, leaving both
            // states untouched and onDone uncalled.
            val selection = selectedText.value ?: return
            selection.selectedText
        }
        val manager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        manager.setPrimaryClip(ClipData.newPlainText("selected", text))
        selectedText.value = null
        awaitingCopy.value = false
        onDone()
    }
}
