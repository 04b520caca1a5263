/*
 * Turns pages by sliding them vertically under the finger. The drag offset, touchY minus downY,
 * places the current page and the page above or below it. On release the turn either commits into
 * a scroller animation covering a full page height or snaps back to the start. Each frame,
 * advanceScroll copies the scroller's y into touchY; once the scroller stops, it calls onComplete
 * for a committed turn and returns to the rest layout. finishPendingTurn jumps a committed turn
 * straight to its end, and drawPage only reads this state, so every layout follows from
 * turnDirection, downY and touchY.
 */
package app.reader2

import android.graphics.Canvas
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs
import kotlin.math.sign

/**
 * Vertical slide animation.
 * Scrolls pages vertically with snap-back support.
 */
internal class VerticalSlideAnimation(readView: PageViews, var durationMs: Int) : AbstractPageTurner(readView) {

    override fun advanceScroll(): Boolean {
        val s = scroller
        val isAnimating = s.computeScrollOffset()
        val pv = pageViews

        if (isAnimating) {
            // touchY doubles as the animated position, so drawPage needs no separate animation
            // field.
            touchY = s.currY.toFloat()
            pv.invalidate()
            return true
        } else if (isScrolling) {
            isScrolling = false
            if (isCommitPending) {
                isCommitPending = false
                onComplete?.invoke()
            }
            turnDirection = CurlDirection.NONE
            // Returning touchY to downY leaves no drag offset behind for the next gesture.
            touchY = downY
            pv.invalidate()
            return false
        }
        return false
    }

    override fun finishPendingTurn(): Boolean {
        // Returns false unless a committed turn is still animating. Otherwise it aborts the
        // scroller, puts touchY at the final position one page height away and completes the turn
        // at once.
        if (!isCommitPending || !isScrolling || turnDirection == CurlDirection.NONE) return false
        if (!scroller.isFinished) scroller.abortAnimation()
        touchX = downX
        val h = pageViews.container.height.toFloat()
        touchY = when (turnDirection) {
            CurlDirection.NEXT -> downY - h
            CurlDirection.PREV -> downY + h
            CurlDirection.NONE -> downY
        }
        isScrolling = false
        isTracking = false
        isCommitPending = false
        onComplete?.invoke()
        turnDirection = CurlDirection.NONE
        pageViews.postInvalidate()
        return true
    }

    override fun drawPage(canvas: Canvas) {
        val pv = pageViews
        val h = pv.container.height.toFloat()
        if (h <= 0f || pv.container.width <= 0) return

        val direction = turnDirection
        val vo = touchY - downY
        // The offset is clamped to one page height. With h = 1000 and a 300-pixel upward drag, f
        // is -300 and the NEXT frame gets -300, -1000 and 700, so the next page follows just below
        // the current page's bottom edge.
        val f = vo.coerceIn(-h, h)

        val layout = when (direction) {
            CurlDirection.NONE -> VerticalPageFrame(
                0f,
                -h,
                h,
                false,
                false,
            )
            CurlDirection.NEXT -> VerticalPageFrame(
                f,
                -h,
                h + f,
                false,
                true,
            )
            CurlDirection.PREV -> VerticalPageFrame(
                f,
                -h + f,
                h,
                true,
                false,
            )
        }

        // Hidden neighbours stay VISIBLE with alpha 0. The moving neighbour gets z 2 for PREV,
        // equal to the current page, and z 1 for NEXT, which puts it below the current page.
        setupLayout(pv.curPageView, layout.currentY,      2f, true)
        setupLayout(pv.prevPageView, layout.previousY,    if (turnDirection == CurlDirection.PREV) 2f else 0f, layout.previousVisible)
        setupLayout(pv.nextPageView, layout.nextY,        if (turnDirection == CurlDirection.NEXT) 1f else 0f, layout.nextVisible)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                reset()
                downX = event.x; downY = event.y
                touchX = downX; touchY = downY
                isMoved = false; downTime = event.eventTime
                turnDirection = CurlDirection.NONE
                isTracking = true
                true
            }
            MotionEvent.ACTION_MOVE -> {
                // A move with no tracked down event before it starts a drag here. downTime is set
                // 500 ms back so the release can never count as a tap.
                if (!isTracking) {
                    downY = event.y; touchY = event.y
                    isMoved = true; isTracking = true
                    downTime = event.eventTime - 500
                    return true
                } else {
                    val h = pageViews.container.height.toFloat().coerceAtLeast(1f)
                    // The finger position is clamped to one page height either side of the start.
                    touchY = event.y.coerceIn(downY - h, downY + h)
                    touchX = event.x
                }
                if (!isMoved && abs(event.y - downY) > 12f) isMoved = true
                if (isMoved) {
                    // An upward drag (finger moving up) brings the next page up from below; a
                    // downward drag brings back the previous one.
                    turnDirection = when (sign(event.y - downY).toInt()) {
                        -1 -> CurlDirection.NEXT; 1 -> CurlDirection.PREV; else -> CurlDirection.NONE
                    }
                    pageViews.invalidate()
                }
                true
            }
            MotionEvent.ACTION_UP -> {
                if (!isTracking) return false
                isTracking = false
                val container = pageViews.container
                val h = container.height.toFloat().coerceAtLeast(1f)
                touchY = event.y.coerceIn(downY - h, downY + h)
                val deltaY = touchY - downY
                val dt = (event.eventTime - downTime).coerceAtLeast(0L)
                if (!isMoved && dt < 300L) {
                    // The direction is cleared first, so a turn the tap starts keeps its own.
                    turnDirection = CurlDirection.NONE
                    when {
                        event.x / container.width < 0.3f -> onTapPrevious?.invoke()
                        event.x / container.width > 0.7f -> onTapNext?.invoke()
                        else -> onTapCenter?.invoke()
                    }
                    pageViews.invalidate()
                } else if (isMoved) {
                    turnDirection = when (sign(deltaY).toInt()) {
                        -1 -> CurlDirection.NEXT; 1 -> CurlDirection.PREV; else -> CurlDirection.NONE
                    }
                    // With h = 2000, a 160-pixel drag (8%) commits. A 100-pixel drag in 200 ms is
                    // 500 px/s, short of the 1125 px/s needed at density 2.5, so it snaps back.
                    // Non-finite values never commit.
                    val density = container.resources.displayMetrics.density
                    // Commit when dragged far enough or flung fast enough
                    val committed = deltaY.isFinite() && h.isFinite() && h > 0f &&
                        density.isFinite() && density > 0f &&
                        (abs(deltaY) / h >= 0.08f ||
                            (if (dt > 0L) abs(deltaY) * 1000f / dt else 0f) >= 450f * density)
                    // Even a committed drag snaps back when onTurnRequested refuses the turn.
                    if (committed && turnDirection != CurlDirection.NONE &&
                        onTurnRequested?.invoke(turnDirection) == true
                    ) {
                        isCommitPending = true
                        animateTurn(fromTouch = true)
                    } else {
                        snapBack()
                    }
                } else {
                    turnDirection = CurlDirection.NONE; pageViews.invalidate()
                }
                true
            }
            MotionEvent.ACTION_CANCEL -> {
                if (!isTracking) return false
                isTracking = false
                snapBack()
                true
            }
            else -> false
        }
    }

    override fun animateTurn(fromTouch: Boolean) {
        val pv = pageViews
        val h = pv.container.height.toFloat()
        val startY: Float; val endY: Float
        when (turnDirection) {
            // A touch turn continues from the finger. A programmatic turn starts from downY and
            // travels a full page height.
            CurlDirection.NEXT -> { startY = if (fromTouch) touchY else downY; endY = downY - h }
            CurlDirection.PREV -> { startY = if (fromTouch) touchY else downY; endY = downY + h }
            CurlDirection.NONE -> return
        }
        val dy = (endY - startY).toInt()
        if (dy == 0) { turnDirection = CurlDirection.NONE; return }
        isScrolling = true
        // Touch turns scale the duration by the distance left. With h = 2000, durationMs = 400 and
        // 500 pixels to go, d is 100 ms, clamped to at least 80 and at most durationMs.
        val d = if (fromTouch && h > 0f) (abs(dy) / h * durationMs).toInt().coerceIn(80, durationMs) else durationMs
        scroller.startScroll(0, startY.toInt(), 0, dy, d)
        pv.postInvalidate()
    }

    private fun snapBack() {
        turnDirection = CurlDirection.NONE
        // Clearing the commit flag makes advanceScroll end the snap without calling onComplete.
        isCommitPending = false
        val pv = pageViews
        val startY = touchY.toInt()
        val dy = downY.toInt() - startY
        if (dy == 0) { pv.invalidate(); return }
        isScrolling = true
        // The snap always lasts 280 ms, whatever the distance.
        scroller.startScroll(0, startY, 0, dy, 280)
        pv.postInvalidate()
    }

    companion object {
        fun setupLayout(v: View, translationY: Float, z: Float, visible: Boolean) {
            v.visibility = View.VISIBLE; v.alpha = if (visible) 1f else 0f
            v.translationX = 0f; v.translationY = translationY; v.translationZ = z
        }
    }
}
