/*
 * Holds the exact highlighted text, its surrounding prefix and suffix, and optional position data.
 */
package app.reader

data class HighlightTextReference(
    val exact: String,
    val prefix: String,
    val suffix: String,
    val textPosition: Int?,
    val textLength: Int?,
    val progression: Double?
)
