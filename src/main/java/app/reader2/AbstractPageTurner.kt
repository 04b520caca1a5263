/*
 * Turns touch events into taps, long presses and page-turn drags, then runs a Scroller animation
 * that subclasses draw from touchX, touchY and turnDirection. onTouchEvent records the down point
 * and tracks the finger. On release it either calls a tap callback chosen by horizontal zone, or
 * asks onTurnRequested and then calls animateTurn or settleBack. advanceScroll is the only place
 * that copies scroller positions into touchX/touchY, so it must be called on each frame while it
 * returns true. When a committed scroll ends, onComplete fires and a short settle countdown
 * follows; completeTurn and finishPendingTurn end a committed turn at once. Every direction sign
 * flips when pageViews.isReversed() is true.
 */
package app.reader2

import android.graphics.Canvas
import android.view.MotionEvent
import android.view.animation.PathInterpolator
import android.widget.Scroller
import kotlin.math.abs

/**
 * Base class for page turning animations.
 */
abstract class AbstractPageTurner(readView: PageViews) {

    /**
     * Composed page views.
     */
    val pageViews: PageViews = readView

    /**
     * Whether the scroll is in progress.
     */
    var isScrolling: Boolean = false
        /**
         * Set while a scroller animation started by settleBack or a subclass's animateTurn is
         * running. Cleared by advanceScroll once the scroller finishes, or by reset, completeTurn
         * and finishPendingTurn.
         */
        protected set

    /**
     * Whether the touch tracking is in progress.
     */
    var isTracking: Boolean = false
        protected set

    /**
     * The interpolator is a companion property, so it is initialised before this instance property
     * and is shared by all turners.
     */
    val scroller = Scroller(pageViews.container.context, interpolator)

    /**
     * Anchor of the gesture: drag offsets, tap checks and settleBack's return target are all
     * measured from downX/downY.
     */
    var downX: Float = 0f

    var downY: Float = 0f

    /**
     * Current finger or scroller position; touch handling clamps touchX to downX ± container
     * width.
     */
    var touchX: Float = 0f

    var touchY: Float = 0f

    /**
     * Recomputed from the horizontal drag delta on moves and on release, and reset to NONE between
     * gestures.
     */
    var turnDirection: CurlDirection = CurlDirection.NONE

    /**
     * A touch exceeding this distance is treated as a drag rather than a tap.
     */
    val touchSlop: Float = 32f

    /**
     * A press held this long without movement triggers a long press.
     */
    val longPressTimeout: Long = 500L

    /**
     * Becomes true once horizontal travel from downX exceeds touchSlop and stays true for the rest
     * of the gesture; it rules out both tap and long press.
     */
    var isMoved: Boolean = false
        protected set

    var isLongPressed: Boolean = false
        protected set

    /**
     * Usually the eventTime of ACTION_DOWN. A move that begins tracking without a down pushes it
     * back by longPressTimeout.
     */
    var downTime: Long = 0L
        protected set

    /**
     * Whether the current touch drag has crossed the turn threshold and is committed.
     */
    var isCommitPending: Boolean = false

    /**
     * Settle progress: set to 1 when a committed turn finishes scrolling and
     * decreased towards 0 while settling.
     */
    var settleProgress: Float = 0f
        /**
         * advanceScroll lowers it by 0.08 per call, so it reaches 0 after about 13 frames.
         */
        protected set

    /** Whether the post-commit settle is in progress. */
    var isSettling: Boolean = false
        protected set

    /**
     * Fired once per committed turn, by advanceScroll, completeTurn or finishPendingTurn, while
     * turnDirection still names the turn.
     */
    var onComplete: (() -> Unit)? = null

    var onTapPrevious: (() -> Unit)? = null

    var onTapCenter: (() -> Unit)? = null

    var onTapNext: (() -> Unit)? = null

    var onLongPress: ((x: Float, y: Float) -> Unit)? = null

    /**
     * Asked whether a turn in the given direction may be committed.
     */
    var onTurnRequested: ((CurlDirection) -> Boolean)? = null

    /**
     * Aborts any scroll and clears the scroll, commit and settle state. downX/downY, touch
     * positions, isMoved and isLongPressed are left as they are.
     */
    open fun reset() {
        if (!scroller.isFinished) {
            scroller.abortAnimation()
        }
        isScrolling = false
        isTracking = false
        isCommitPending = false
        isSettling = false
        settleProgress = 0f
        turnDirection = CurlDirection.NONE
        pageViews.invalidate()
    }

    /**
     * The base class reports false; subclasses override it.
     */
    open fun canTurnPage(): Boolean = false

    /**
     * Completes the turn specified by the current [turnDirection].
     */
    open fun completeTurn(): CompletionResult {
        // Only a turn that was committed and is still scrolling can be completed; otherwise
        // nothing changes.
        val direction = if (isCommitPending && isScrolling) turnDirection else CurlDirection.NONE
        if (direction == CurlDirection.NONE) {
            return CompletionResult.NOT_COMMITTED
        }

        if (!scroller.isFinished) {
            scroller.abortAnimation()
        }

        isScrolling = false
        isTracking = false
        isCommitPending = false
        isSettling = false
        settleProgress = 0f
        // turnDirection is restored just for the callback, so onComplete can read which way the
        // page turned.
        turnDirection = direction
        onComplete?.invoke()
        turnDirection = CurlDirection.NONE
        pageViews.invalidate()
        return CompletionResult.COMPLETED_SYNCHRONOUSLY
    }

    /**
     * Returns true while another frame is needed. Phases run in order: scroller running, scroll
     * just finished (which fires completion), then the settle countdown.
     */
    open fun advanceScroll(): Boolean {
        if (scroller.computeScrollOffset()) {
            touchX = scroller.currX.toFloat()
            touchY = scroller.currY.toFloat()
            pageViews.invalidate()
            return true
        }

        if (isScrolling) {
            isScrolling = false
            // Read before the flag is cleared, because it decides both the callback and whether
            // settling starts.
            val shouldComplete = isCommitPending
            if (shouldComplete) {
                isCommitPending = false
                onComplete?.invoke()
            }
            turnDirection = CurlDirection.NONE
            // Putting touchX back on downX gives subclasses a zero drag offset after the turn.
            touchX = downX
            pageViews.invalidate()
            // A committed turn starts settling.
            if (shouldComplete) {
                settleProgress = 1f
                isSettling = true
            }
        }

        if (isSettling) {
            settleProgress -= 0.08f
            if (settleProgress <= 0f) {
                settleProgress = 0f
                isSettling = false
                return false
            }
            pageViews.invalidate()
            return true
        }

        return false
    }

    /**
     * Finishes an active committed turn immediately.
     */
    open fun finishPendingTurn(): Boolean {
        if (isCommitPending && isScrolling && turnDirection != CurlDirection.NONE) {
            if (!scroller.isFinished) {
                scroller.abortAnimation()
            }
            // Jump to the end position of the turn.
            touchX = downX + directionSign(turnDirection) * pageViews.container.width
            touchY = downY
            isScrolling = false
            isTracking = false
            isSettling = false
            settleProgress = 0f
            isCommitPending = false
            onComplete?.invoke()
            turnDirection = CurlDirection.NONE
            pageViews.postInvalidate()
            return true
        }
        return false
    }

    /**
     * Returns the sign of the drag delta that carries a turn to its end: NEXT gives -1 and PREV
     * gives +1, and both are negated when the pages are reversed.
     */
    fun directionSign(turnDirection: CurlDirection): Float {
        val swipeDirection = when (turnDirection) {
            CurlDirection.NONE -> SwipeDirection.NONE
            CurlDirection.NEXT -> SwipeDirection.NEXT
            CurlDirection.PREV -> SwipeDirection.PREVIOUS
        }
        val reversed = pageViews.isReversed()
        val sign = when (swipeDirection) {
            SwipeDirection.NONE -> 0f
            SwipeDirection.NEXT -> -1f
            SwipeDirection.PREVIOUS -> 1f
        }
        return if (reversed) -sign else sign
    }

    /**
     * Example: NEXT, not reversed, width 1080 gives -(-1) * 1080 = 1080.
     */
    fun offsetFor(direction: CurlDirection, width: Float): Float {
        return -directionSign(direction) * width
    }

    open fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // A new touch aborts any running animation before the gesture starts.
                reset()
                downX = event.x
                downY = event.y
                touchX = downX
                touchY = downY
                isMoved = false
                isLongPressed = false
                downTime = event.eventTime
                turnDirection = CurlDirection.NONE
                isTracking = true
                return true
            }

            // A move that arrives while nothing is tracked starts a drag here. isMoved is preset
            // and downTime is pushed back 500 ms, so the release can be neither a tap nor a long
            // press.
            MotionEvent.ACTION_MOVE -> if (isTracking || isLongPressed) {
                // coerceAtLeast(1f) keeps the clamp range valid before layout, when width is 0.
                val width = pageViews.container.width.toFloat().coerceAtLeast(1f)
                val touchX = event.x
                this.touchX = touchX.coerceIn(downX - width, downX + width)
                touchY = event.y
                if (!isMoved && abs(event.x - downX) > touchSlop) {
                    isMoved = true
                }
                // A long press is only detected inside a move event, once 500 ms have passed
                // without the finger crossing the slop.
                if (!isMoved && !isLongPressed && isTracking &&
                    event.eventTime - downTime >= longPressTimeout
                ) {
                    isLongPressed = true
                    isTracking = false
                    onLongPress?.invoke(downX, downY)
                }
                if (isMoved) {
                    // Uses a 12 px threshold, not touchSlop, so a finger that drifts back near
                    // downX gives NONE.
                    turnDirection = calculateDirection(event.x - downX, 12f)
                    pageViews.invalidate()
                }
                return true
            } else {
                downX = event.x
                downY = event.y
                touchX = event.x
                touchY = event.y
                isMoved = true
                isTracking = true
                downTime = event.eventTime - longPressTimeout
                return true
            }

            // Cancel is handled exactly like up by the release code below.
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {}

            else -> return false
        }

        // The long-press callback has already fired by the time the finger lifts;
        // swallow the release so no tap or page turn follows.
        if (isLongPressed) {
            isLongPressed = false
            turnDirection = CurlDirection.NONE
            pageViews.invalidate()
            return true
        }

        // A release is ignored unless a gesture is being tracked.
        if (!isTracking) return false
        isTracking = false
        val width = pageViews.container.width.toFloat().coerceAtLeast(1f)
        touchX = event.x.coerceIn(downX - width, downX + width)
        val deltaX = touchX - downX
        val deltaY = abs(event.y - downY)
        val elapsed = (event.eventTime - downTime).coerceAtLeast(0L)

        // A short, stationary touch is a tap: dispatch by zone and stop here.
        if (!isMoved && elapsed < 300L && deltaY < 50f) {
            // The left 30% of the width goes back, the right 30% goes forward and the middle is a
            // center tap. The direction is cleared first, so a turn the tap starts keeps its own.
            val zone = event.x / pageViews.container.width
            turnDirection = CurlDirection.NONE
            when {
                zone < 0.3f -> onTapPrevious?.invoke()
                zone > 0.7f -> onTapNext?.invoke()
                else -> onTapCenter?.invoke()
            }
            pageViews.invalidate()
            return true
        }

        if (isMoved) {
            // Example: width 1080 and deltaX -100 give 0.093, which is at least 0.08, so the turn
            // passes the distance test.
            val progress = abs(deltaX) / pageViews.container.width
            turnDirection = calculateDirection(deltaX, 12f)
            // Measures speed in px/s along the turn direction against 450 dp/s. Example: deltaX
            // -60 in 100 ms for NEXT gives 600 px/s, which misses a threshold of 900 at density 2.
            val fastEnough = elapsed > 0 &&
                turnDirection != CurlDirection.NONE &&
                directionSign(turnDirection) * deltaX * 1000f / elapsed >= 450f * pageViews.container.resources.displayMetrics.density
            if ((progress >= 0.08f || fastEnough) && turnDirection != CurlDirection.NONE) {
                if (onTurnRequested?.invoke(turnDirection) == true) {
                    isCommitPending = true
                    animateTurn(true)
                } else {
                    settleBack()
                }
            } else {
                settleBack()
            }
            return true
        }

        turnDirection = CurlDirection.NONE
        pageViews.invalidate()
        return true
    }

    /**
     * Scrolls x from touchX back to downX over 280 ms. With the commit cleared, advanceScroll then
     * ends without onComplete.
     */
    open fun settleBack() {
        turnDirection = CurlDirection.NONE
        isCommitPending = false
        val startX = touchX.toInt()
        val dx = downX.toInt() - startX
        if (dx == 0) {
            pageViews.invalidate()
            return
        }
        isScrolling = true
        scroller.startScroll(startX, touchY.toInt(), dx, 0, 280)
        pageViews.postInvalidate()
    }

    /**
     * A positive dx (finger moving right) means PREV and a negative dx means NEXT, swapped when
     * reversed. Example: dx -40 with slop 12 gives NEXT.
     */
    protected fun calculateDirection(dx: Float, slop: Float): CurlDirection {
        var swipeDirection = when {
            dx > slop -> SwipeDirection.PREVIOUS
            dx < -slop -> SwipeDirection.NEXT
            else -> SwipeDirection.NONE
        }
        if (pageViews.isReversed()) {
            swipeDirection = when (swipeDirection) {
                SwipeDirection.NONE -> SwipeDirection.NONE
                SwipeDirection.NEXT -> SwipeDirection.PREVIOUS
                SwipeDirection.PREVIOUS -> SwipeDirection.NEXT
            }
        }
        return when (swipeDirection) {
            SwipeDirection.NONE -> CurlDirection.NONE
            SwipeDirection.NEXT -> CurlDirection.NEXT
            SwipeDirection.PREVIOUS -> CurlDirection.PREV
        }
    }

    /**
     * Draws the current state of the page turn.
     */
    abstract fun drawPage(canvas: Canvas)

    /**
     * Starts a turn in the current [turnDirection].
     */
    abstract fun animateTurn(fromTouch: Boolean)

    companion object {
        private val interpolator = PathInterpolator(0.4f, 0f, 0.2f, 1f)
    }
}
