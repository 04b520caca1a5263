/*
 * Holds one ink stroke: page, fractional points, tool, colour, width.
 */
package app.reader

data class PdfInkStroke(
    val id: Long = 0L,
    val createdAt: Long = 0L,
    val page: Int,
    val points: List<PdfInkPoint>,
    val tool: DrawTool,
    val color: String,
    val width: Float
)
