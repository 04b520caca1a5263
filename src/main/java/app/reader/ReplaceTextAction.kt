/*
 * Starts a text replace for TXT books; any other format only gets a toast. It takes the selection
 * live from the reader view or from the stored page selection and maps its offsets onto the raw
 * chapter text. It stores that for the replace dialog, clears the pending selection and loading
 * flag, and opens the dialog from a coroutine.
 */
package app.reader

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.reader2.ReaderView
import com.alrevio.lumibooks.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ReplaceTextAction(
    private val context: Context,
    private val useCachedSelection: Boolean,
    private val selectionState: MutableState<ReaderView?>,
    private val readerState: ReaderViewModel,
    private val onDone: () -> Unit,
    private val scope: CoroutineScope,
    private val bookState: State<ReaderUiState>,
    private val pageRangeState: MutableState<SelectionState?>,
    private val highlightState: MutableState<ReplaceSelectionInfo?>,
    private val loadingState: MutableState<Boolean>,
    private val showReplaceDialog: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        val format = bookState.value.book?.format
        if (format?.name != "TXT") {
            Toast.makeText(context, R.string.replace_not_available, Toast.LENGTH_SHORT).show()
            return
        }

        // With useCachedSelection set, or no reader view, nothing is captured, and every field
        // below falls back to pageRangeState.
        val selection = if (useCachedSelection || selectionState.value == null) {
            null
        } else {
            selectionState.value?.captureSelection()
        }

        val selectedText = selection?.selectedText ?: pageRangeState.value?.selectedText
        if (selectedText != null) {
            val chapterIndex = selection?.chapterIndex ?: pageRangeState.value?.chapterIndex
            // A live selection's chapter offset is chapterStartOffset plus pageStart, for example
            // 1200 + 35 = 1235; pageEnd is combined the same way.
            val charStart = selection?.let { it.chapterStartOffset + it.pageStart }
                ?: pageRangeState.value?.charStart
            val charEnd = selection?.let { it.chapterStartOffset + it.pageEnd }
                ?: pageRangeState.value?.charEnd
            // Without all three values, no raw range is computed and the stored info carries null
            // offsets.
            val txtRange = if (chapterIndex != null && charStart != null && charEnd != null) {
                computeTxtSourceRange(chapterIndex, charStart, charEnd)
            } else {
                null
            }

            highlightState.value = ReplaceSelectionInfo(
                selectedText,
                chapterIndex,
                txtRange?.start,
                txtRange?.endExclusive
            )
        }

        // These resets and onDone run even with no selection; only opening the dialog depends on
        // one.
        pageRangeState.value = null
        loadingState.value = false
        onDone()
        if (selectedText != null) {
            scope.launch {
                showReplaceDialog.value = true
            }
        }
    }

    /**
     * Maps a selection on the displayed chapter text back to the raw chapter text
     * by counting the non-whitespace characters before its first and last visible character.
     */
    private fun computeTxtSourceRange(chapterIndex: Int, charStart: Int, charEnd: Int): TxtSourceRange? {
        // A failing read or a missing parser gives null, so the replace goes ahead without a raw
        // range.
        val rawText = try {
            readerState.txtParser?.readChapterText(chapterIndex)
        } catch (e: Exception) {
            null
        } ?: return null
        val displayedText = readerState.displayedChapterText(chapterIndex) ?: rawText
        if (rawText.isEmpty() || displayedText.isEmpty()) {
            return null
        }
        // Offsets are clamped, so -5 becomes 0, an end past the text becomes its length, and end
        // never falls below start.
        val start = charStart.coerceIn(0, displayedText.length)
        val end = charEnd.coerceIn(start, displayedText.length)
        if (start >= end) {
            return null
        }
        // The selection is trimmed to its first and last non-whitespace characters; an
        // all-whitespace selection yields null.
        val firstVisible = (start until end).firstOrNull { !displayedText[it].isWhitespace() } ?: return null
        val lastVisible = (end - 1 downTo start).firstOrNull { !displayedText[it].isWhitespace() } ?: return null

        // The count of non-whitespace characters before firstVisible is its rank among them. For
        // example, selecting 2..5 ("b c") in displayed "a b c" gives rank 1, and in raw "a\n\nb c"
        // rank 1 sits at index 3.
        var leadingCount = 0
        for (index in 0 until firstVisible) {
            if (!displayedText[index].isWhitespace()) {
                leadingCount++
            }
        }
        val rawStart = indexOfNthNonWhitespace(rawText, leadingCount) ?: return null

        // The same ranking for lastVisible: in the example, "a" and "b" precede index 4, so the
        // rank is 2, which is raw index 5.
        var trailingCount = 0
        for (index in 0 until lastVisible) {
            if (!displayedText[index].isWhitespace()) {
                trailingCount++
            }
        }
        val rawEnd = indexOfNthNonWhitespace(rawText, trailingCount) ?: return null
        // The end becomes exclusive, so the example maps to raw range 3..6, which is "b c".
        return TxtSourceRange(rawStart, rawEnd + 1)
    }
}

/** Index in [text] of its non-whitespace character number [n] (from 0), or null when it has fewer. */
private fun indexOfNthNonWhitespace(text: String, n: Int): Int? {
    var count = 0
    for (index in text.indices) {
        if (!text[index].isWhitespace()) {
            if (count == n) return index
            count++
        }
    }
    return null
}

/** The text a replace works on and, when its place in the raw TXT chapter is known, that range. */
internal data class ReplaceSelectionInfo(
    val selectedText: String,
    val chapterIndex: Int?,
    val charStart: Int?,
    val charEnd: Int?,
)
