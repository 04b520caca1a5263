package app.reader2

/**
 * One vertical text run: character range, bounds, column and whether it rotates clockwise.
 */
data class VerticalGlyphLayout(
    val startOffset: Int,
    val endOffset: Int,
    val bounds: VerticalRect,
    val columnIndex: Int,
    val rotateClockwise: Boolean
) : LayoutItem
