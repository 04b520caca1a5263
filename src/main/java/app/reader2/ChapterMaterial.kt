/*
 * Pairs a chapter's text with its ChapterLayout.
 */
package app.reader2

data class ChapterMaterial(
    val text: CharSequence,
    val layout: ChapterLayout
)
