/*
 * A no-argument callback whose behaviour depends on which constructor built it: mode 0 cancels a
 * note dialog and mode 1 saves it. Both modes share three Compose state holders (the selected
 * note, the draft text and a pending text selection) together with the view model and a dismiss
 * callback. Cancel clears all three holders, and for EPUB or MOBI shown in book layout it also
 * switches back to reader layout. On that switch it keeps the reading position as a page fraction.
 * Save updates the selected note if there is one; otherwise it creates a note from the pending
 * selection, then resets the draft and dismisses.
 */
package app.reader

import androidx.compose.runtime.MutableState
import com.alrevio.lumibooks.domain.model.Note

class NoteActionHandler private constructor(
    @JvmField val mode: Int,
    @JvmField val viewModel: ReaderViewModel,
    @JvmField val onDismiss: () -> Unit,
    @JvmField val selectedNote: MutableState<Note?>,
    @JvmField val noteText: MutableState<String?>,
    @JvmField val selectedSelection: MutableState<PendingSelection?>
) : () -> Unit {
    /**
     * Takes onDismiss before viewModel, and this parameter order alone selects mode 0, the cancel
     * path.
     */
    constructor(
        onDismiss: () -> Unit,
        viewModel: ReaderViewModel,
        selectedNote: MutableState<Note?>,
        noteText: MutableState<String?>,
        selectedSelection: MutableState<PendingSelection?>
    ) : this(0, viewModel, onDismiss, selectedNote, noteText, selectedSelection)

    /**
     * Takes viewModel before onDismiss, which selects mode 1, the save path.
     */
    constructor(
        viewModel: ReaderViewModel,
        onDismiss: () -> Unit,
        selectedNote: MutableState<Note?>,
        noteText: MutableState<String?>,
        selectedSelection: MutableState<PendingSelection?>
    ) : this(1, viewModel, onDismiss, selectedNote, noteText, selectedSelection)

    override fun invoke() {
        if (mode == 0) {
            onDismiss()
            selectedNote.value = null
            noteText.value = null
            selectedSelection.value = null
            val uiState = viewModel.uiState
            val state = uiState.value
            val format = state.book?.format?.name
            if ((format == "EPUB" || format == "MOBI") && state.renderMode == RenderMode.BOOK_LAYOUT) {
                // For example, page 3 of 12 gives 0.25. When totalPages is 0 there is no
                // pagination yet, so the earlier pending fraction is reused, and the result is
                // clamped to 0..1.
                val progressFraction = if (state.totalPages > 0) {
                    state.currentPage.toFloat() / state.totalPages
                } else {
                    state.pendingPageFraction
                }.coerceIn(0f, 1f)
                // Clears the page counts, the locator and the book-layout pages and marks the
                // state as loading, so the fraction with START semantics is the only position
                // carried into reader layout.
                uiState.value = state.copy(
                    currentPage = 0,
                    totalPages = 0,
                    isLoading = true,
                    isReady = false,
                    hasError = false,
                    pendingPageFraction = progressFraction,
                    pendingPageSemantics = PageFractionSemantics.START,
                    pendingLocator = null,
                    renderMode = RenderMode.READER_LAYOUT,
                    bookLayoutPages = null
                )
            }
        } else {
            val note = selectedNote.value
            if (note != null) {
                // The draft is passed as it stands, so a null draft stores null notes.
                viewModel.updateNote(note.copy(notes = noteText.value))
                selectedNote.value = null
                // Resets the draft to an empty string, whereas the cancel path sets it to null.
                noteText.value = ""
                onDismiss()
            } else {
                val sel = selectedSelection.value
                if (sel != null) {
                    // A pending selection needs a non-null draft here, because the text is
                    // force-unwrapped.
                    viewModel.createManualNote(
                        sel.selectedText,
                        noteText.value!!,
                        sel.chapterIndex,
                        sel.startPosition,
                        sel.endPosition,
                        sel.startLocatorJson,
                        sel.endLocatorJson
                    )
                    selectedSelection.value = null
                    noteText.value = ""
                    onDismiss()
                }
            }
        }
    }
}
