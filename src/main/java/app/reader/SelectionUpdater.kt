/*
 * Handles reader state updates along two branches chosen by variant. Variant 0 takes a picked Uri,
 * sets the first state to true and the second to CancelState, then launches viewModel.importFrom
 * unless an import job is still active. The other variant turns an EpubSelectionInfo into a
 * SelectionMenuState: it maps the selection onto the current chapter text, gathers that chapter's
 * notes that overlap it, splits them into underlines and the rest, and counts each menu that
 * replaces a null state. The three states hold different types in each variant.
 */
package app.reader

import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.imports.ImportProgress
import com.alrevio.lumibooks.domain.model.Note
import kotlinx.coroutines.launch

class SelectionUpdater(
    private val viewModel: ReaderViewModel,
    private val first: MutableState<Any?>,
    private val second: MutableState<Any?>,
    private val third: MutableState<Any?>,
    private val variant: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (variant) {
            0 -> {
                // A null Uri leaves all states and the view model untouched.
                val uri = value as Uri?
                if (uri != null) {
                    first.value = true
                    second.value = CancelState
                    // Here the third state must hold a Boolean, which is passed to importFrom.
                    val cleanStart = third.value as Boolean
                    val job = viewModel.importJob
                    // Only one import runs at a time.
                    if (job == null || !job.isActive) {
                        // Progress is reset to zero counts with its flag set before the new job
                        // starts.
                        viewModel.importProgress.value = ImportProgress(0, 0, 0, true)
                        viewModel.importJob = viewModel.viewModelScope.launch {
                            viewModel.importFrom(uri, cleanStart)
                        }
                    }
                }
            }

            else -> {
                val selection = value as EpubSelectionInfo
                val endPosition = selection.endPosition
                val startPosition = selection.startPosition
                val endLocatorJson = selection.endLocatorJson
                val startLocatorJson = selection.startLocatorJson
                val selectedText = selection.selectedText
                // Blank selections, whitespace-only ones included, change neither the menu state
                // nor the counter.
                if (!selectedText.isBlank()) {
                    // Taken before the menu state is overwritten, so the counter below rises only
                    // when the state held null.
                    val isNew = first.value as SelectionMenuState? == null
                    val chapterIndex = (second.value as ReaderUiState).currentChapterIndex
                    // A failure from chapterText turns into null, which skips the menu for this
                    // selection.
                    val chapterText = runCatching { viewModel.chapterText(chapterIndex) }.getOrNull()
                    val range = if (chapterText == null) {
                        null
                    } else {
                        findSelectionRange(
                            chapterText,
                            startPosition,
                            endPosition,
                            selectedText,
                            locatorHint(startLocatorJson, endLocatorJson, selectedText),
                        )
                    }
                    // The note search repeats the chapter lookup and range search with the same
                    // inputs; if that lookup fails, the menu still opens with no overlapping
                    // notes.
                    if (range != null) {
                        val noteChapterIndex = (second.value as ReaderUiState).currentChapterIndex
                        val noteChapterText = runCatching { viewModel.chapterText(noteChapterIndex) }.getOrNull()
                        var overlapping: List<Note> = emptyList()
                        if (noteChapterText != null) {
                            val notes = viewModel.notes.value
                            val noteRange = findSelectionRange(
                                noteChapterText,
                                startPosition,
                                endPosition,
                                selectedText,
                                locatorHint(startLocatorJson, endLocatorJson, selectedText),
                            )
                            // Overlap is strict on both ends, so ranges that only touch don't
                            // count: a note 10..20 against range 20..30 passes 10 < 30 but fails
                            // 20 > 20.
                            if (noteRange != null) {
                                // Notes of the current chapter that overlap the selection.
                                overlapping = notes.filter { note ->
                                    note.chapterIndex == noteChapterIndex &&
                                        note.startPosition < noteRange.end &&
                                        note.endPosition > noteRange.start
                                }
                            }
                        }
                        // The stored range is the mapped one, not the raw positions from the
                        // selection, and overlapping notes go into separate lists for
                        // non-underlines and underlines.
                        first.value = SelectionMenuState(
                            (second.value as ReaderUiState).currentChapterIndex,
                            (second.value as ReaderUiState).currentPageIndex,
                            range.start,
                            range.end,
                            selectedText,
                            selection.anchorX,
                            selection.anchorY,
                            overlapping.filter { it.type != "underline" },
                            overlapping.filter { it.type == "underline" },
                            selection.left,
                            selection.right,
                            selection.top,
                            selection.bottom,
                            startLocatorJson,
                            endLocatorJson,
                        )
                        if (isNew) {
                            // In this variant the third state is a counter, stored back as an Int
                            // whatever Number type it held.
                            third.value = (third.value as Number).toInt() + 1
                        }
                    }
                }
            }
        }
    }
}
