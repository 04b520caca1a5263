/*
 * Holds one text selection: its chapter, page and character range, the touch point and selection
 * bounds, locator JSON for both ends, and the highlight and underline notes it overlaps.
 */
package app.reader

import com.alrevio.lumibooks.domain.model.Note

data class SelectionState(
    val chapterIndex: Int,
    val pageInChapter: Int,
    val charStart: Int,
    val charEnd: Int,
    val selectedText: String,
    val touchX: Float,
    val touchY: Float,
    val overlappingHighlights: ArrayList<Note>,
    val overlappingUnderlines: ArrayList<Note>,
    val selTopY: Float,
    val selBottomY: Float,
    val selStartX: Float,
    val selEndX: Float,
    val startLocatorJson: String?,
    val endLocatorJson: String?
) {
    val hasHighlights: Boolean
        get() = overlappingHighlights.isNotEmpty()
    val hasUnderlines: Boolean
        get() = overlappingUnderlines.isNotEmpty()
    /**
     * False when both lists are empty or when every note text is empty.
     */
    val hasNoteText: Boolean
        get() = (overlappingHighlights + overlappingUnderlines).any { it.note.length > 0 }
}
