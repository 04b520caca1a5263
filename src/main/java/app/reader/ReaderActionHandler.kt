/*
 * Two click handlers move the reader to a chosen spot. Each takes one of three navigation paths,
 * picked by mode flags fixed at construction. SeekProgressAction splits a slider value into a
 * chapter and an in-chapter fraction. It then emits a seek request to the view model, issues a
 * numbered internal jump command, or drives the ReaderView directly. In the last two paths it
 * records the start position for jump-back when the position changed. NoteClickAction builds a
 * locator jump command, seeks to the note's chapter or shows the note's resolved position, then
 * hides the notes and menu. Each new jump command takes the next sequence number and clears the
 * other pending jump states.
 */
package app.reader

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.ebook.ChapterLocator
import app.reader2.ReaderView
import com.alrevio.lumibooks.domain.model.Note
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Moves the reader to the position picked on the progress slider.
 */
class SeekProgressAction(
    private val seekMode: Boolean,
    private val commandMode: Boolean,
    private val readerView: MutableState<ReaderView?>,
    private val uiState: MutableState<ReaderUiState>,
    private val seekRequests: MutableSharedFlow<SeekRequest>,
    private val viewModel: ReaderViewModel,
    private val seekStartPosition: MutableState<ReaderPosition?>,
    private val internalJumpFlash: MutableState<InternalJumpFlash?>,
    private val pendingInternalJump: MutableState<ReaderLinkLocation?>,
    private val locatorJumpCommand: MutableState<LocatorJumpCommand?>,
    private val internalJumpCommandSeq: MutableIntState,
    private val internalJumpCommand: MutableState<InternalJumpCommand?>,
    private val jumpBackPosition: MutableState<ReaderPosition?>,
    private val jumpBackTick: MutableState<Int>,
) : (Float) -> Unit {
    /**
     * When splitProgress returns null, nothing moves. seekStartPosition is cleared at the end on
     * every path, so a null start means no jump-back is offered.
     */
    override fun invoke(progress: Float) {
        if (seekMode) {
            val target = splitProgress(progress, uiState.value.chapterCount)
            if (target != null) {
                val fraction = target.fraction
                val chapterIndex = target.chapterIndex
                // The request is both emitted on the flow and sent to the view model.
                seekRequests.tryEmit(SeekRequest(fraction, chapterIndex))
                viewModel.seekTo(fraction, chapterIndex)
            }
        } else if (commandMode) {
            val target = splitProgress(progress, uiState.value.chapterCount)
            if (target != null) {
                val fraction = target.fraction
                val chapterIndex = target.chapterIndex
                val startPosition = seekStartPosition.value
                // The target page can only be computed for the current chapter, whose page count
                // is known here. Other chapters count as page 0. The page is used only to decide
                // whether the reader moved.
                val pageInChapter = if (chapterIndex == uiState.value.currentChapterIndex) {
                    pageForFraction(fraction, uiState.value.currentChapterPageCount)
                } else {
                    0
                }
                // For example, a start of chapter 2, page 5 and a slider value that maps to the
                // same page give moved = false, so no jump-back is recorded.
                val moved = startPosition != null &&
                    (startPosition.chapterIndex != chapterIndex || startPosition.pageIndex != pageInChapter)
                internalJumpFlash.value = null
                pendingInternalJump.value = null
                locatorJumpCommand.value = null
                // The counter rises before the command is built, so two jumps to the same target
                // are still distinct values.
                internalJumpCommandSeq.intValue += 1
                internalJumpCommand.value =
                    InternalJumpCommand(internalJumpCommandSeq.intValue, chapterIndex, 0, fraction)
                if (chapterIndex != uiState.value.currentChapterIndex) {
                    viewModel.jumpToChapter(chapterIndex)
                }
                // Remember where the seek started so the reader can offer to jump back.
                if (moved) {
                    jumpBackPosition.value = startPosition
                    jumpBackTick.value = jumpBackTick.value + 1
                }
            }
        } else {
            val view = readerView.value
            if (view != null) {
                val layout = view.layout
                // A layout with no chapters skips the move. The jump-back check below still runs.
                val chapterCount = layout.chapterCount.takeIf { it > 0 }
                if (chapterCount != null) {
                    val target = splitProgress(progress, chapterCount)
                    if (target != null) {
                        val fraction = target.fraction
                        val chapterIndex = target.chapterIndex
                        val chapterLayout = layout.chapterLayout(chapterIndex)
                        var pageInChapter = 0
                        if (chapterLayout != null) {
                            val pageCount = chapterLayout.pageCount
                            if (pageCount > 0) {
                                pageInChapter = pageForFraction(fraction, pageCount)
                            }
                        }
                        // Any pending page is dropped so it cannot override this target.
                        view.slotManager.pendingPage = -1
                        // Chapters not laid out yet are positioned by fraction once they are.
                        view.slotManager.pendingFraction = if (chapterLayout != null) null else fraction
                        view.showPage(chapterIndex, pageInChapter)
                    }
                }
            }
            // The check reads the view's location after showPage. If there is no view, current is
            // null and nothing is recorded.
            val startPosition = seekStartPosition.value
            val currentLocation = view?.currentLocation
            val current = if (currentLocation != null) {
                ReaderPosition(currentLocation.first, currentLocation.second, null)
            } else {
                null
            }
            // ReaderPosition is built with a null third field, so a start position that holds a
            // value there never compares equal and counts as moved.
            if (startPosition != null && current != null && startPosition != current) {
                jumpBackPosition.value = startPosition
                jumpBackTick.value = jumpBackTick.value + 1
            }
        }
        seekStartPosition.value = null
    }
}

/**
 * Opens the reader at the position of a tapped note.
 */
class NoteClickAction(
    private val locatorMode: Boolean,
    private val viewModel: ReaderViewModel,
    private val chapterLocator: ChapterLocator?,
    private val seekMode: Boolean,
    private val readerView: MutableState<ReaderView?>,
    private val internalJumpCommand: MutableState<InternalJumpCommand?>,
    private val internalJumpFlash: MutableState<InternalJumpFlash?>,
    private val pendingInternalJump: MutableState<ReaderLinkLocation?>,
    private val locatorJumpCommandSeq: MutableIntState,
    private val locatorJumpCommand: MutableState<LocatorJumpCommand?>,
    private val uiState: MutableState<ReaderUiState>,
    private val seekRequests: MutableSharedFlow<SeekRequest>,
    private val showNotes: MutableState<Boolean>,
    private val showMenu: MutableState<Boolean>,
) : (Note) -> Unit {
    /**
     * The locator path always closes the panels. The other two close them only when the note
     * resolves, and otherwise leave them open.
     */
    override fun invoke(note: Note) {
        if (locatorMode) {
            // Page values below 1 are raised to 1 before being passed to the quote selector.
            var pageInChapter = viewModel.getChapterPage(note.chapterIndex)
            if (pageInChapter < 1) {
                pageInChapter = 1
            }
            val href = chapterLocator?.locatorFor(note.chapterIndex) ?: ""
            // A stored locator is only trusted when it points into this chapter's document.
            val quoteAnchor = note.startLocatorJson
                ?.takeIf { hrefMatches(it, href) }
                ?: buildTextQuoteSelector(
                    href,
                    note.startPosition,
                    pageInChapter,
                    note.selectedText,
                    viewModel.getChapterText(note.chapterIndex)
                )
            // Only the locator command is kept. The internal jump states are cleared so they
            // cannot fire after this jump.
            internalJumpCommand.value = null
            internalJumpFlash.value = null
            pendingInternalJump.value = null
            locatorJumpCommandSeq.intValue += 1
            // A null anchor clears the command, but the chapter jump and the closing of the panels
            // still happen.
            locatorJumpCommand.value = if (quoteAnchor != null) {
                LocatorJumpCommand(locatorJumpCommandSeq.intValue, quoteAnchor, note.chapterIndex)
            } else {
                null
            }
            if (note.chapterIndex != uiState.value.currentChapterIndex) {
                viewModel.jumpToChapter(note.chapterIndex)
            }
            showNotes.value = false
            showMenu.value = false
        } else if (seekMode) {
            // Seek mode opens the note's chapter at fraction 0 and does not use the note's
            // position within the chapter.
            val resolved = viewModel.resolveNote(note)
            if (resolved != null) {
                seekToChapter(viewModel, seekRequests, uiState, resolved.chapterIndex, 0f)
                showNotes.value = false
                showMenu.value = false
            }
        } else {
            val resolved = viewModel.resolveNote(note)
            if (resolved != null) {
                // If there is no view, nothing moves, yet the panels still close.
                readerView.value?.showPosition(resolved.chapterIndex, resolved.startPosition)
                showNotes.value = false
                showMenu.value = false
            }
        }
    }
}
