/*
 * Holds one heading's title, starting byte offset and role, defaulting to CHAPTER.
 */
package app.book.toc

data class Heading(
    val title: String,
    val startByte: Long,
    val role: HeadingRole = HeadingRole.CHAPTER,
)
