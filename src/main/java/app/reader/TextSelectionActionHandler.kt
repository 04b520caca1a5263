/*
 * Applies a replacement string to the current selection in a TXT book. kind 0 works from the
 * selected text through TxtReplaceText; any other kind replaces one character range of one chapter
 * through ChapterPages. Both paths launch BookLoadUpdate in the view model's scope with a
 * BookActionHandler as callback. They call that handler with false instead when the book is not
 * TXT, the parser is not a BookDocument, or the selection cannot be used.
 */
package app.reader

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.book.toc.BookDocument
import app.book.toc.ChapterPages
import app.book.toc.TxtReplaceText
import app.ui.BookActionHandler
import kotlinx.coroutines.launch

internal class TextSelectionActionHandler(
    private val viewModel: ReaderViewModel,
    private val selection: MutableState<ReplaceSelectionInfo?>,
    private val context: Context,
    private val kind: Int,
) : (String) -> Unit {
    override fun invoke(replacement: String) {
        when (kind) {
            0 -> {
                // With no selection the call returns without reporting, whereas an unusable
                // selection reports false.
                val currentSelection = selection.value ?: return
                val selectedText = currentSelection.selectedText
                val onDone = BookActionHandler(context, 7)
                val book = viewModel.uiState.value.book
                val parser = viewModel.bookParser as? BookDocument
                val canUseTextRefiner =
                    book?.format?.name == "TXT" &&
                        parser != null &&
                        selectedText.isNotEmpty()
                if (!canUseTextRefiner) {
                    onDone(false)
                } else {
                    // Every match of the selected text in the book is replaced.
                    viewModel.viewModelScope.launch(
                        block = BookLoadUpdate(viewModel, parser, onDone, TxtReplaceText(null, selectedText, replacement, false)),
                    )
                }
            }
            else -> {
                val currentSelection = selection.value ?: return
                // Any missing chapter or offset likewise ends the call silently.
                val chapterIndex = currentSelection.chapterIndex ?: return
                val charStart = currentSelection.charStart ?: return
                val charEnd = currentSelection.charEnd ?: return
                val onDone = BookActionHandler(context, 6)
                val book = viewModel.uiState.value.book
                val parser = viewModel.bookParser as? BookDocument
                // A range needs charStart ≥ 0 and charEnd strictly above it; for example, 12 to 12
                // is empty and is reported as a failure.
                val canUseTextRefiner =
                    book?.format?.name == "TXT" &&
                        parser != null &&
                        charStart >= 0 &&
                        charEnd > charStart
                if (!canUseTextRefiner) {
                    onDone(false)
                } else {
                    viewModel.viewModelScope.launch(
                        block = BookLoadUpdate(viewModel, parser, onDone, ChapterPages(chapterIndex, charStart, charEnd, replacement)),
                    )
                }
            }
        }
    }
}
