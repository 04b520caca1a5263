/*
 * Holds one line's character range, per-character advances and the extra spacing spread across
 * stretch units.
 */
package app.reader2

data class LineMetrics(
    val lineStart: Int,
    val rawLineEnd: Int,
    val contentEnd: Int,
    val baseStart: Float,
    val advances: FloatArray,
    val stretchUnitsBefore: IntArray,
    val extraPerUnit: Float,
    val targetEnd: Float,
    val justified: Boolean
)
