/*
 * Holds a selected range, its text and its on-screen bounds.
 */
package app.reader

data class ContinuousTextSelection(
    val start: Int,
    val end: Int,
    val selectedText: String,
    val startX: Float,
    val endX: Float,
    val topY: Float,
    val bottomY: Float,
)
