/*
 * Plans how a chapter's annotations change when a character range is unmarked or annotated again,
 * and returns the rows to write without touching storage. AnnotationRangeEditor does the
 * arithmetic on half-open [start, end) segments. AnnotationNoteEditPlanner turns each affected
 * Note into a segment, cuts it and maps the pieces back into an AnnotationEditPlan. replaceRange
 * builds on removeRange.
 */
package com.alrevio.lumibooks.domain.model

/** A coloured annotation range [start, end) with its note text. */
data class AnnotationSegment(val start: Int, val end: Int, val text: String, val color: String)

object AnnotationRangeEditor {
    /**
     * Ordering by every field fixes the result order completely, even for segments that share a
     * start.
     */
    private val order = compareBy<AnnotationSegment>({ it.start }, { it.end }, { it.text }, { it.color })

    /** What is left of [segments] once [start, end) is cut out of each, in position order. */
    fun subtract(segments: List<AnnotationSegment>, start: Int, end: Int): List<AnnotationSegment> =
        segments.flatMap { segment ->
            if (segment.end <= start || segment.start >= end) {
                listOf(segment)
            } else {
                // Each side of the cut survives only if it is non-empty. [10, 30) minus [15, 20)
                // gives [10, 15) and [20, 30), minus [10, 20) gives only [20, 30), and minus [5,
                // 40) gives nothing.
                listOfNotNull(
                    segment.copy(end = start).takeIf { it.start < it.end },
                    segment.copy(start = end).takeIf { it.start < it.end },
                )
            }
        }.sortedWith(order)
}

/** Note rows to write for one annotation edit: changed rows, new rows and removed rows. */
data class AnnotationEditPlan(
    val updates: List<Note> = emptyList(),
    val inserts: List<Note> = emptyList(),
    val deletes: List<Note> = emptyList(),
) {
    fun isEmpty(): Boolean = updates.isEmpty() && inserts.isEmpty() && deletes.isEmpty()
}

/** Plans how the notes of one chapter change when a range is unmarked or given a note. */
object AnnotationNoteEditPlanner {
    private const val HIGHLIGHT = "highlight"

    /**
     * Cuts [start, end) out of the chapter's annotations of [type] (of every text annotation
     * type when null). A note cut in two keeps its id for the first part; the second part is a new
     * row. A note covered entirely is deleted.
     */
    fun removeRange(
        existing: List<Note>,
        chapterText: String,
        bookId: String,
        chapterIndex: Int,
        start: Int,
        end: Int,
        type: String?,
    ): AnnotationEditPlan {
        val updates = ArrayList<Note>()
        val inserts = ArrayList<Note>()
        val deletes = ArrayList<Note>()
        for (note in existing) {
            if (note.bookId != bookId || note.chapterIndex != chapterIndex) continue
            // With a type, only notes of exactly that type are cut; without one, every type except
            // those starting with pdf_ink is cut.
            if (if (type == null) note.type.startsWith("pdf_ink") else note.type != type) continue
            // This is the same half-open overlap test as subtract, so a note that only touches the
            // range at an edge stays out of the plan.
            if (note.endPosition <= start || note.startPosition >= end) continue
            val parts = AnnotationRangeEditor.subtract(
                listOf(AnnotationSegment(note.startPosition, note.endPosition, note.note, note.color)), start, end,
            )
            if (parts.isEmpty()) {
                deletes += note
                continue
            }
            // Only the first piece keeps the row's id and syncId and becomes an update. Later
            // pieces take 0 and an empty syncId, a new Note's defaults, and become inserts.
            // Cutting [15, 20) from a note at [10, 30) updates it to [10, 15) and inserts [20, 30)
            // with the same note text, colour and createdAt. Each piece's selectedText is sliced
            // again from chapterText.
            parts.forEachIndexed { index, part ->
                val piece = note.copy(
                    id = if (index == 0) note.id else 0L,
                    syncId = if (index == 0) note.syncId else "",
                    startPosition = part.start,
                    endPosition = part.end,
                    selectedText = chapterText.slice(part.start, part.end),
                )
                if (index == 0) updates += piece else inserts += piece
            }
        }
        return AnnotationEditPlan(updates, inserts, deletes)
    }

    /**
     * Puts a highlight carrying [noteText] over [start, end). A highlight with exactly this range
     * is updated in place; otherwise overlapping highlights are cut back and a new one is added.
     */
    fun replaceRange(
        existing: List<Note>,
        chapterText: String,
        bookId: String,
        chapterIndex: Int,
        start: Int,
        end: Int,
        noteText: String,
        color: String,
        now: Long,
    ): AnnotationEditPlan {
        // An exact match must be a highlight of this book and chapter with the same start and end.
        // When one is found, only its note and colour change, and other highlights overlapping the
        // range are left as they are.
        val same = existing.firstOrNull {
            it.bookId == bookId && it.chapterIndex == chapterIndex && it.type == HIGHLIGHT &&
                it.startPosition == start && it.endPosition == end
        }
        if (same != null) {
            return AnnotationEditPlan(updates = listOf(same.copy(note = noteText, color = color)))
        }
        // Otherwise overlapping highlights are cut back first, so the added highlight overlaps no
        // highlight row from existing; notes of other types stay untouched.
        val cut = removeRange(existing, chapterText, bookId, chapterIndex, start, end, HIGHLIGHT)
        val added = Note(
            bookId = bookId,
            chapterIndex = chapterIndex,
            startPosition = start,
            endPosition = end,
            selectedText = chapterText.slice(start, end),
            note = noteText,
            color = color,
            type = HIGHLIGHT,
            createdAt = now,
        )
        return cut.copy(inserts = cut.inserts + added)
    }

    /**
     * Clamps both ends into the text so positions past the chapter do not throw. In a 50-character
     * text, slice(60, 70) and slice(10, 5) both give no characters.
     */
    private fun String.slice(start: Int, end: Int): String {
        val from = start.coerceIn(0, length)
        return substring(from, end.coerceIn(from, length))
    }
}
