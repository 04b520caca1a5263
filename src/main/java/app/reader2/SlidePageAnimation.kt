/*
 * Turns pages by cross-fading instead of moving them: the three page views stay in place while a
 * scroller drives progress from 0 to 1. That progress sets the fade alpha of the content views in
 * the current and incoming pages. A touch release either fires a tap-zone callback or, after a
 * drag, asks onTurnRequested for permission and then starts the fade. advanceScroll updates
 * progress each frame, and when the scroller stops it restores backgrounds and calls onComplete.
 * animateTurn must run before drawPage animates, because it fills the page lists that drawPage
 * reads.
 */
package app.reader2

import android.graphics.Canvas
import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import kotlin.math.abs

/**
 * Slide page turn that keeps the pages in place and cross-fades the page
 * contents of the current page and the incoming page.
 */
internal class SlidePageAnimation(pageViews: PageViews) : AbstractPageTurner(pageViews) {
    /**
     * Length of the fade in milliseconds, passed straight to the scroller.
     */
    var duration: Int = 0
    private var progress: Float = 0f
    private lateinit var currentPages: List<PageContentView>
    private lateinit var adjacentPages: List<PageContentView>
    /**
     * Views whose backgrounds were changed for a fade. restorePages undoes the changes and empties
     * the list, so a second restore does nothing.
     */
    private var animatedPages: List<PageContentView> = emptyList()

    override fun reset() {
        restorePages()
        super.reset()
    }

    override fun advanceScroll(): Boolean {
        val s = scroller
        val isAnimating = s.computeScrollOffset()
        val pv = pageViews

        if (isAnimating) {
            // The scroller runs x from 0 to 1000, so a currX of 550 gives progress 0.55.
            progress = s.currX / 1000f
            pv.invalidate()
            return true
        } else if (isScrolling) {
            isScrolling = false
            // Progress is pinned to 1 and the pages are restored before onComplete runs, so the
            // callback sees fully restored views.
            if (isCommitPending) {
                isCommitPending = false
                progress = 1f
                restorePages()
                onComplete?.invoke()
            }
            turnDirection = CurlDirection.NONE
            pv.invalidate()
            return false
        }
        return false
    }

    override fun drawPage(canvas: Canvas) {
        val pv = pageViews
        val width = pv.container.width.toFloat()
        if (width <= 0f) return

        // At rest the current view is the only opaque one and sits on top. The other two are
        // hidden and shifted one width aside, on the side that directionSign gives.
        if (!isScrolling || turnDirection == CurlDirection.NONE) {
            pv.curPageView.alpha = 1f
            pv.prevPageView.alpha = 0f
            pv.nextPageView.alpha = 0f
            pv.curPageView.translationX = 0f
            pv.curPageView.translationY = 0f
            pv.prevPageView.translationX = -directionSign(CurlDirection.PREV) * width
            pv.prevPageView.translationY = 0f
            pv.nextPageView.translationX = -directionSign(CurlDirection.NEXT) * width
            pv.nextPageView.translationY = 0f
            pv.curPageView.translationZ = 2f
            pv.prevPageView.translationZ = 0f
            pv.nextPageView.translationZ = 0f
            return
        }

        val direction = turnDirection
        val currentView = pv.curPageView
        val animView = if (direction == CurlDirection.NEXT) pv.nextPageView else pv.prevPageView
        val hiddenView = if (direction == CurlDirection.NEXT) pv.prevPageView else pv.nextPageView

        // Current contents fade out in the first part, incoming contents fade in in the last part
        val suppression = (1f - progress / 0.55f).coerceIn(0f, 1f)
        // The two ramps overlap between 0.45 and 0.55. At progress 0.5 both are about 0.09; at
        // 0.725 the incoming contents are at 0.5 and the current ones are already at 0.
        val activation = ((progress - 0.45f) / 0.55f).coerceIn(0f, 1f)
        currentPages.forEach { it.setFadeAlpha(suppression) }
        adjacentPages.forEach { it.setFadeAlpha(activation) }

        // The page views themselves stay still and opaque, with the incoming one on top. Only the
        // inner content fade changes.
        currentView.alpha = 1f
        animView.alpha = 1f
        hiddenView.alpha = 0f
        currentView.translationX = 0f
        currentView.translationY = 0f
        animView.translationX = 0f
        animView.translationY = 0f
        hiddenView.translationX = -directionSign(if (direction == CurlDirection.NEXT) CurlDirection.PREV else CurlDirection.NEXT) * width
        hiddenView.translationY = 0f
        animView.translationZ = 2f
        currentView.translationZ = 1f
        hiddenView.translationZ = 0f
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Resetting on a new touch restores any pages a running fade left changed.
                reset()
                downX = event.x
                downY = event.y
                touchX = downX
                touchY = downY
                isMoved = false
                downTime = event.eventTime
                turnDirection = CurlDirection.NONE
                isTracking = true
                true
            }
            MotionEvent.ACTION_MOVE -> {
                if (abs(event.x - downX) > 12f || abs(event.y - downY) > 12f) {
                    isMoved = true
                }
                true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (!isTracking) return false
                isTracking = false
                val deltaX = event.x - downX
                val dt = (event.eventTime - downTime).coerceAtLeast(0L)
                // A release within 300 ms that never passed the 12-pixel slop counts as a tap. It
                // is split into a left 30% zone, a right 30% zone and a middle zone.
                if (!isMoved && dt < 300L) {
                    val widthFraction = (event.x / pageViews.container.width)
                    when {
                        widthFraction < 0.3f -> onTapPrevious?.invoke()
                        widthFraction > 0.7f -> onTapNext?.invoke()
                        else -> onTapCenter?.invoke()
                    }
                    return true
                }
                if (isMoved) {
                    turnDirection = calculateDirection(deltaX, 20f)
                    // The turn starts only when a direction was found and onTurnRequested returns
                    // true. The fade always plays its full length, not from the finger position.
                    if (turnDirection != CurlDirection.NONE && onTurnRequested?.invoke(turnDirection) == true) {
                        isCommitPending = true
                        animateTurn(fromTouch = false)
                    } else {
                        turnDirection = CurlDirection.NONE
                    }
                }
                true
            }
            else -> false
        }
    }

    override fun animateTurn(fromTouch: Boolean) {
        if (turnDirection == CurlDirection.NONE) return
        isScrolling = true
        progress = 0f
        val animView = if (turnDirection == CurlDirection.NEXT) pageViews.nextPageView else pageViews.prevPageView

        // Collect the page content views of the current and the incoming page
        currentPages = collectPageViews(pageViews.curPageView)
        adjacentPages = collectPageViews(animView)
        animatedPages = (currentPages + adjacentPages).toList()

        // make PageContentView backgrounds transparent
        animatedPages.forEach { pageView ->
            pageView.setBackgroundColor(Color.TRANSPARENT)
            // Transparent backgrounds let the fading layers show through each other. A background
            // image keeps its own image alpha only if it is visible.
            pageView.backgroundView.alpha = if (pageView.backgroundView.visibility == View.VISIBLE) pageView.imageAlpha else 0f
        }

        scroller.startScroll(0, 0, 1000, 0, duration)
        pageViews.postInvalidate()
    }

    private fun restorePages() {
        val bg = pageViews.getBackgroundColor()
        animatedPages.forEach { pv ->
            pv.setBackgroundColor(bg)
            pv.backgroundView.alpha = pv.imageAlpha
            pv.textView.alpha = 1f
            pv.justifiedTextView.alpha = 1f
            pv.verticalTextView.alpha = 1f
            pv.alpha = 1f
        }
        animatedPages = emptyList()
    }

    companion object {
        private fun collectPageViews(view: View): List<PageContentView> {
            // Depth-first search of the view tree. A PageContentView is returned without searching
            // its children.
            if (view is PageContentView) return listOf(view)
            if (view is ViewGroup) {
                val result = mutableListOf<PageContentView>()
                for (i in 0 until view.childCount) {
                    result.addAll(collectPageViews(view.getChildAt(i)))
                }
                return result
            }
            return emptyList()
        }
    }
}
