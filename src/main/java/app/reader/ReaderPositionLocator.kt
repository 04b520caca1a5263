/*
 * An immutable position value compared field by field, where characterOffset may be null.
 */
package app.reader

data class ReaderPositionLocator(
    val chapterIndex: Int,
    val chapterFraction: Float,
    val flow: ReaderFlow,
    val characterOffset: Int?,
)
