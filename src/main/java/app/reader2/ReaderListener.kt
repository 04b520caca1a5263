package app.reader2

interface ReaderListener {
    fun onLoadingChanged(loading: Boolean) {}
    fun onPagesChanged(pageCount: Int, currentPage: Int) {}
    fun onScrollChanged(scrollProgress: Float, animated: Boolean) {}
    fun onRefresh() {}
    /**
     * Only onTap, onPageReady and onViewportChanged must be implemented; every other callback does
     * nothing by default.
     */
    fun onTap()
    fun onLinkClicked(href: String, x: Float, y: Float) {}
    fun onLongPressSelectionStarted(pageIndex: Int, selection: SelectionInfo) {}
    /** A long press on an image without a link or action; the hit is in reader view coordinates of its page. */
    fun onTextSelected(chapterIndex: Int, hit: ReaderImageHit) {}
    /** The pull-down gesture passed its threshold: the page's bookmark is toggled. */
    fun onBookmarkPull() {}
    fun onPageReady(pageView: PageContentView)
    fun onViewportChanged(page: Int, width: Int, height: Int, screenIndex: Int)
}
