package app.ebook

/** Where a search match lies in its chapter, with the text around it. */
data class MatchSnippet(
    val chapterTitle: String,
    val matchStart: Int,
    val chapterLength: Int,
    val matchText: String,
    val previewBefore: String,
    val previewAfter: String,
    val progressFraction: Float,
)
