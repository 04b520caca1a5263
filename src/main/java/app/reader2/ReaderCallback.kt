/*
 * Answers the reader view's queries through one function object whose kind picks the job. Kind 0
 * maps a chapter index to (start, end, color) ranges from notes, the search hit and the TTS
 * position. Kind 1 decides whether a page turn may begin. Any other kind mirrors animation states
 * into the reader's flipState. Each branch casts p1 without checking, so callers must pass the
 * type their kind expects.
 */
package app.reader2

import android.graphics.Color
import com.alrevio.lumibooks.domain.model.Note

/**
 * Callback used by the reader view; [kind] selects what it does.
 */
internal class ReaderCallback(
    private val reader: ReaderView,
    private val kind: Int,
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            // Highlight ranges of a chapter
            0 -> {
                val chapterIndex = p1 as Int
                val notes = reader.notes.filter { it.chapterIndex == chapterIndex }
                val noteRanges = notes.map { note ->
                    if (note.type == "underline") {
                        // Underlines keep only the RGB of the note color and force the alpha byte
                        // to 0xFE, so #80FF0000 becomes 0xFEFF0000. A color that cannot be parsed
                        // falls back to a fixed default before masking.
                        val c = try { Color.parseColor(note.color) } catch (e: IllegalArgumentException) { 0xFF333333.toInt() }
                        Triple(note.startPosition, note.endPosition, (c and 0x00FFFFFF) or 0xFE000000.toInt())
                    } else {
                        val color = try { Color.parseColor(note.color) } catch (e: IllegalArgumentException) { 0x40FFEB3B }
                        Triple(note.startPosition, note.endPosition, color)
                    }
                }
                val searchHl = reader.searchHighlight?.takeIf { it.chapterIndex == chapterIndex }
                    ?.let { Triple(it.start, it.end, 0xFFE082) }
                val ttsHl = reader.ttsHighlight?.takeIf { it.chapterIndex == chapterIndex }
                    ?.let { Triple(it.start, it.end, 0xFF9E80) }
                // Note ranges come first in the list, then the search range, then the TTS range.
                buildList {
                    addAll(noteRanges)
                    if (searchHl != null) add(searchHl)
                    if (ttsHl != null) add(ttsHl)
                }
            }

            // Whether a turn in the given direction may start
            1 -> {
                val direction = p1 as CurlDirection
                if (reader.isBusy || reader.isBlocked(direction)) false
                else when (direction) {
                    CurlDirection.NEXT -> {
                        // A loaded slot 2 is the only case that allows NEXT. Otherwise, unless the
                        // animator is a PageCurlAnimator, a pending NEXT is recorded when more
                        // pages exist, and the turn is still refused.
                        if (reader.slotManager.slots[2].isLoaded) true
                        else if (reader.animationController is PageCurlAnimator) false
                        else {
                            if (reader.slotManager.hasMorePages()) {
                                reader.pendingDirection = CurlDirection.NEXT
                            }
                            false
                        }
                    }
                    CurlDirection.PREV -> {
                        val curSlot = reader.slotManager.slots[1]
                        // The first page of chapter 0 has no predecessor. Anywhere else, PREV
                        // needs slot 0 loaded.
                        if (curSlot.chapterIndex == 0 && curSlot.pageIndex == 0) false
                        else reader.slotManager.slots[0].isLoaded
                    }
                    else -> false
                }
            }

            // Animation state changes
            else -> {
                val sc = reader.flipState
                when (p1 as AnimationState) {
                    AnimationState.CANCELLED -> {
                        // Later animation events never overwrite a DESTROYED state.
                        if (sc.state != FlipState.DESTROYED) sc.state = FlipState.IDLE
                        reader.post(ReaderTask(reader, 4))
                    }
                    AnimationState.DRAGGING -> {
                        if (sc.state != FlipState.DESTROYED) sc.state = FlipState.DRAGGING
                    }
                    AnimationState.SETTLING -> {
                        if (sc.state != FlipState.DESTROYED) sc.state = FlipState.SETTLING
                    }
                    AnimationState.COMPLETED -> sc.finish()
                }
                Unit
            }
        }
    }
}
