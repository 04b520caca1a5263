/*
 * Pairs detected embedded table-of-contents headings with a skipped range.
 */
package app.book.toc

data class EmbeddedTocDetection(
    val headings: List<EmbeddedTocHeading>,
    val skippedRange: SkippedRange,
)
