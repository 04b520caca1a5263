/*
 * An image placed on a vertical page, with its character range and bounds.
 */
package app.reader2

data class VerticalImageLayout(
    val startOffset: Int,
    val endOffset: Int,
    val bounds: VerticalRect
) : LayoutItem
