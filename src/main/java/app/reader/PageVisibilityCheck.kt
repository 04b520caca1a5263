/*
 * Decides whether the table of contents needs to bring a chapter entry into view, by comparing the
 * list's visible items with its viewport.
 */
package app.reader

import app.list.PdfViewState
import app.runtime.MutableState

// True while the table of contents is shown and the given chapter's entry lies outside its viewport.
internal class PageVisibilityCheck(
    private val pageIndex: Int,
    private val layoutSource: PdfViewState,
    private val chapterId: Int,
    private val tabState: MutableState<String>
) : () -> Boolean {
    override fun invoke(): Boolean {
        // Outside the "toc" tab, or with a negative page index, nothing is reported as off-screen.
        if (tabState.value != "toc" || pageIndex < 0) return false
        val layoutInfo = layoutSource.layoutInfo
        val viewportStart = layoutInfo.viewportStart
        val viewportEnd = layoutInfo.viewportEnd
        val list = layoutInfo.visibleItems.map { TocViewportItem(it.index, it.offset, it.size) }
        val chapterId: Int = chapterId
        if (chapterId < 0) return true
        var visible: TocViewportItem? = null
        for (item: TocViewportItem in list) {
            if (item.logicalIndex == chapterId) {
                visible = item
                break
            }
        }
        // A chapter entry not among the laid-out visible items counts as off-screen.
        if (visible == null) return true
        // The ranges are half-open, so an item at offset 1000 with viewportEnd 1000 is off-screen,
        // as is one that ends exactly at viewportStart.
        return !(visible.offset < viewportEnd && (visible.offset + visible.size) > viewportStart)
    }
}
