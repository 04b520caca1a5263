package app.book.toc

/** A user TXT contents rule: the regular expressions that match chapter and volume headings. */
data class TocRule(
    val id: String,
    val name: String,
    val chapter: String,
    val volume: String? = null,
    val sortOrder: Int = 0
)
