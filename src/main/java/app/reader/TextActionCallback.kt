/*
 * Runs one of several search-and-replace actions on an ImportService when invoked, with the action
 * chosen by the integer mode fixed at construction. Each call reads the three MutableState holders
 * at that moment, so it always acts on their current values. Text offsets come from Mapper, and
 * the title text comes from whichever holder contains a BookMeta. Most modes call focusRange first
 * and then update or navigate through the service's shared uiState.
 */
package app.reader

import androidx.compose.runtime.MutableState
import app.book.toc.TextReplacement
import kotlin.jvm.functions.Function0

/**
 * Modes 0 to 5 each have their own branch, and any other value falls through to the replace
 * branch.
 */
internal class TextActionCallback(
    val importService: ImportService,
    val anchorState: MutableState<Any?>,
    val textState: MutableState<Any?>,
    val caretState: MutableState<Any?>,
    val mode: Int,
) : Function0<Unit> {
    override fun invoke() {
        // The holders change roles between branches: in modes 0 and 1 anchorState holds the
        // BookMeta, while in every other branch textState does.
        when (mode) {
            0 -> {
                val text = (anchorState.value as BookMeta).details.title
                val startSearch = Mapper.selectionOffset(textState, anchorState)
                val before = Mapper.caretOffset(caretState)
                // Passes -1 as the direction here and 1 in mode 1; apart from that, the two
                // branches are identical.
                importService.jumpMatch(-1, startSearch, before, text)
            }

            1 -> {
                val text = (anchorState.value as BookMeta).details.title
                val startSearch = Mapper.selectionOffset(textState, anchorState)
                val before = Mapper.caretOffset(caretState)
                importService.jumpMatch(1, startSearch, before, text)
            }

            2 -> {
                // anchorState is written as a flag here before the selection is read, so in this
                // mode it is not expected to hold a BookMeta.
                anchorState.value = false
                val text = (textState.value as BookMeta).details.title
                val startSearch = Mapper.selectionOffset(caretState, textState)
                importService.selectAt(startSearch, text)
            }

            3 -> {
                val startSearch = Mapper.selectionOffset(anchorState, textState)
                val before = Mapper.caretOffset(caretState)
                importService.focusRange(startSearch, before)
                val text = (textState.value as BookMeta).details.title
                // The offset is taken again after focusRange has run, rather than reusing
                // startSearch.
                importService.addAt(Mapper.selectionOffset(anchorState, textState), text)
            }

            4 -> {
                val startSearch = Mapper.selectionOffset(anchorState, textState)
                val before = Mapper.caretOffset(caretState)
                importService.focusRange(startSearch, before)
                val text = (textState.value as BookMeta).details.title
                val position = Mapper.selectionOffset(anchorState, textState)
                // Uses the scroll anchor saved for the current chapter, or 0 if no anchor has been
                // saved for it.
                val anchor = importService.chapterScroll[importService.uiState.value.chapterIndex] ?: 0
                importService.updateChapter(position, text, anchor)
                val match = importService.uiState.value.currentMatch
                // Goes to the start of the current match, falling back to the current chapter and
                // selection offset when there is no match.
                importService.navigate(
                    PageLayout.PREVIOUS,
                    match?.chapterIndex ?: importService.uiState.value.chapterIndex,
                    match?.start ?: position,
                )
            }

            5 -> {
                val startSearch = Mapper.selectionOffset(anchorState, textState)
                val before = Mapper.caretOffset(caretState)
                importService.focusRange(startSearch, before)
                val text = (textState.value as BookMeta).details.title
                val position = Mapper.selectionOffset(anchorState, textState)
                val anchor = importService.chapterScroll[importService.uiState.value.chapterIndex] ?: 0
                importService.updateChapter(position, text, anchor)
                val match = importService.uiState.value.currentMatch
                // Works the same as mode 4, except that it navigates NEXT from the match's
                // exclusive end.
                importService.navigate(
                    PageLayout.NEXT,
                    match?.chapterIndex ?: importService.uiState.value.chapterIndex,
                    match?.endExclusive ?: position,
                )
            }

            else -> {
                val startSearch = Mapper.selectionOffset(anchorState, textState)
                val before = Mapper.caretOffset(caretState)
                importService.focusRange(startSearch, before)
                val text = (textState.value as BookMeta).details.title
                Mapper.selectionOffset(anchorState, textState)
                val state = importService.uiState.value
                val match = state.currentMatch
                val chapter = state.chapterIndex
                val replacement = state.replacementText
                if (match != null) {
                    val end = match.endExclusive
                    val start = match.start
                    // A replacement happens only when the match is in the chapter on screen and
                    // its end fits in the text; otherwise the branch does nothing. For example,
                    // with "abcdef", a match from 2 to 4 and the replacement "XYZ", the text
                    // becomes "abXYZef" and the offsets are set to 5.
                    if (match.chapterIndex == chapter && end <= text.length) {
                        val updated = text.replaceRange(start, end, replacement).toString()
                        importService.highlights.add(TextReplacement(chapter, start, end, replacement))
                        // Records where the inserted text ends in this chapter.
                        importService.highlightEnds[chapter] = start + replacement.length
                        // Bumping chapterRevision marks the chapter text as changed, and both
                        // offsets move past the inserted text.
                        importService.uiState.value = importService.uiState.value.copy(
                            chapterText = updated,
                            chapterRevision = importService.uiState.value.chapterRevision + 1,
                            readingOffset = start + replacement.length,
                            selectionOffset = start + replacement.length
                        )
                        // Continues from the end of the replacement, so the next step starts after
                        // the newly inserted text.
                        importService.navigate(
                            PageLayout.NEXT,
                            chapter,
                            start + replacement.length
                        )
                    }
                }
            }
        }
    }
}
