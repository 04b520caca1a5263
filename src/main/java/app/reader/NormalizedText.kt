/*
 * Pairs a text value with an IntArray of source offsets.
 */
package app.reader

internal data class NormalizedText(
    val value: String,
    val sourceOffsets: IntArray,
)
