/*
 * Immutable value holding selected text with its chapter, offsets, page range and on-screen
 * bounds.
 */
package app.reader2

data class SelectionInfo(
    val selectedText: String,
    val chapterIndex: Int,
    val chapterStartOffset: Int,
    val pageStart: Int,
    val pageEnd: Int,
    val selTopY: Float,
    val selBottomY: Float,
    val selStartX: Float,
    val selEndX: Float,
)
