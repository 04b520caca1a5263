/*
 * Items laid out on one vertical page, with the page size.
 */
package app.reader2

data class VerticalPageGeometry(
    val items: List<LayoutItem>,
    val width: Float,
    val height: Float
) {
    /**
     * Filters items again on every read, so each access builds a new list.
     */
    val glyphLayouts: List<VerticalGlyphLayout>
        get() = items.filterIsInstance<VerticalGlyphLayout>()

}
