/*
 * Holds a text selection with its chapter, character range and optional locator JSON.
 */
package app.reader

data class PendingSelection(
    val selectedText: String,
    val chapterIndex: Int,
    val startPosition: Int,
    val endPosition: Int,
    val startLocatorJson: String?,
    val endLocatorJson: String?,
)
