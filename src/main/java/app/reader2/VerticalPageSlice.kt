/*
 * One vertical page from the paginator; buildChapter copies its offsets and geometry into a
 * PageLayout.
 */
package app.reader2

data class VerticalPageSlice(
    val startOffset: Int,
    val endOffset: Int,
    val geometry: VerticalPageGeometry
)
