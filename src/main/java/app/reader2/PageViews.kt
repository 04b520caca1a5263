package app.reader2

import android.view.View
import android.view.ViewGroup

/**
 * Holds the three page views that a turner moves or draws; the views can be replaced because their
 * properties are var.
 */
class PageViews(
    val container: ViewGroup,
    var prevPageView: View,
    var curPageView: View,
    var nextPageView: View,
    private val backgroundColor: () -> Int,
    private val reversed: () -> Boolean = { false },
    /**
     * When true (and [resetVisibility] is false), page bitmaps are drawn
     * directly on the canvas instead of moving the page views.
     */
    val animationsEnabled: Boolean = false,
    /**
     * When true, the turner also (re)applies each page view's visibility.
     */
    val resetVisibility: Boolean = false,
    val pageStyle: PageStyle = PageStyle.PAPER,
) {

    /**
     * Background color of the pages.
     */
    fun getBackgroundColor(): Int {
        return backgroundColor()
    }

    fun isReversed(): Boolean {
        return reversed()
    }

    fun invalidate() {
        container.invalidate()
    }

    fun postInvalidate() {
        // Invalidation is posted for the next animation frame, which makes it usable from the
        // scroller's animation loop.
        container.postInvalidateOnAnimation()
    }
}
