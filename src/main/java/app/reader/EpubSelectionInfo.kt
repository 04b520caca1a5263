/*
 * Holds a selected text with its start and end positions, locator JSON strings, and on-screen
 * center and bounds.
 */
package app.reader

data class EpubSelectionInfo(
    val text: String,
    val startPosition: Int,
    val endPosition: Int,
    val startLocatorJson: String,
    val endLocatorJson: String,
    val centerX: Float,
    val centerY: Float,
    val left: Float,
    val top: Float,
    val right: Float,
    val bottom: Float
)
