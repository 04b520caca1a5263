package app.ui

import android.os.SystemClock

/**
 * Pointer input handler that turns pages while a finger is held on a stack of pages.
 *
 * Waits for the first press and reports the page under it via onPageChanged. Once the press
 * has been held for the long-press timeout, the pointer changes are consumed and every new
 * page the finger moves onto is reported via onPageChanged. After tracking has started,
 * onFinish runs when the pointer is released or lost, or the handler is cancelled.
 *
 * Also provides a helper to determine which page is under a given touch Y coordinate,
 * accounting for the peek/overlap layout between stacked pages.
 */
class PageTurnCoroutine(
    private val resources: DensityScale,
    private val onPageChanged: (Int) -> Unit,
    private val onFinish: () -> Unit,
    private val pages: List<*>,
    private val scores: List<Float>,
    private val viewTop: Float,
    private val viewBottom: Float,
) {
    private var pageItem: DragChange? = null
    private var selectedIndex: Int? = null
    private var viewHeight: Float = 0f
    private var pageMargin: Float = 0f
    private var pageGap: Float = 0f
    private var contentHeight: Float = 0f
    private var turnOffset: Float = 0f
    private var turnRadius: Float = 0f
    private var loopCount: Int = 0
    private var lastFlipTime: Long = 0

    /**
     * Main coroutine entry point.
     *
     * 1. Waits for the first press and reports the page under it; stops if there is none
     * 2. Waits for each following pointer event and looks up the tracked pointer
     * 3. Ends when that pointer is gone, done or no longer pressed
     * 4. Once the press has lasted the long-press timeout (loopCount becomes 1), consumes
     *    every change and reports the page under the pointer whenever it changes
     */
    suspend fun run(scope: PointerScope) {
        // Wait for the first press, whether or not it is already consumed.
        val initialDragChange = awaitPageItem(scope, false, PointerPass.Initial)
        pageItem = initialDragChange

        // Compute layout metrics in pixels.
        viewHeight = resources.toPx(440)
        pageMargin = resources.toPx(22)

        // The margin is capped at 9% of the view height, so with a 440 px view it is at most 39.6
        // px and a large density cannot make the margins outgrow the view.
        val maxMargin = viewHeight * 0.09f
        if (pageMargin > maxMargin) {
            pageMargin = maxMargin
        }
        // Every later metric follows from pageMargin. With a 22 px margin, the gap is 9.9 px, the
        // content height is 440 - 29.7 = 410.3 px, the turn offset is 410.3 - 9.9 - 11 = 389.4 px
        // and the turn radius is about 280.4 px.
        pageGap = pageMargin * 0.45f
        contentHeight = viewHeight - pageMargin * 1.35f
        turnOffset = contentHeight - pageGap - pageMargin * 0.5f
        // The offset is clamped at zero so that turnRadius, and with it every scaled page height,
        // can never be negative.
        if (turnOffset < 0f) {
            turnOffset = 0f
        }
        turnRadius = turnOffset * 0.72f

        // Find the initial page under the touch point (Y is held in the low 32 bits of the position).
        val touchY = Float.intBitsToFloat(initialDragChange.position.toInt())
        // pageGap, turnOffset and contentHeight go into the startOffset, stepSize and maxExtent
        // parameters. If no page lies under the first press, run returns before the try block, so
        // onFinish is not called.
        val initialPage = findTouchedPage(
            pages, scores, turnRadius, pageMargin,
            viewTop, viewBottom, pageGap, turnOffset, contentHeight, touchY
        ) ?: return
        onPageChanged(initialPage)
        // The long-press timer starts from this report, not from the press event's own time.
        lastFlipTime = SystemClock.uptimeMillis()
        loopCount = 0
        selectedIndex = initialPage

        try {
            // Main loop: poll for pointer updates and re-evaluate page selection.
            while (true) {
                val dragChange = scope.awaitScores(PointerPass.Initial)

                // Check if this event still contains the pointer we're tracking.
                val match = dragChange.values.firstOrNull { it.id == pageItem!!.id }
                if (match == null || DragChangeUtils.isDone(match) || !match.pressed) {
                    // Pointer released or lost.
                    return
                }

                // loopCount works as a one-way latch. After it becomes 1, this timeout check is
                // skipped for the rest of the gesture.
                if (loopCount == 0 && SystemClock.uptimeMillis() - lastFlipTime >= scope.touchConfig().flipDelay()) {
                    // Held long enough: start turning pages.
                    match.consume()
                    loopCount = 1
                }
                // Until the timeout, changes are left unconsumed so other handlers can still act
                // on a tap or a scroll.
                if (loopCount == 0) continue

                match.consume()

                // Determine which page is now under the drag cursor.
                val newTouchY = Float.intBitsToFloat(match.position.toInt())
                val newTouchedPage = findTouchedPage(
                    pages, scores, turnRadius, pageMargin,
                    viewTop, viewBottom, pageGap, turnOffset, contentHeight, newTouchY
                )
                // A null lookup keeps the current selection, and the same page is never reported
                // twice in a row.
                if (newTouchedPage != null && newTouchedPage != selectedIndex) {
                    onPageChanged(newTouchedPage)
                    selectedIndex = newTouchedPage
                }
            }
        } finally {
            // This runs on a release, a lost pointer or a cancellation, but only once tracking has
            // begun.
            onFinish()
        }
    }

    companion object {
        /**
         * Determines which page a given touch Y coordinate falls on.
         *
         * Walks the pages from the last index to the first, places each one between its
         * stacked and extended positions, and returns the first page whose range contains
         * the touch Y and is more than 0.5 px tall.
         *
         * @param pageHeights the pages; only their count is used
         * @param scores list of each page's score
         * @param turnRadius factor that turns a score into a page height
         * @param pageMargin margin whose 34% caps a page's height in the stacked layout
         * @param viewTop progress value used for the position between the even and stacked layouts
         * @param viewBottom progress value used for the position between the stacked and extended layouts
         * @param startOffset starting Y offset for the first page
         * @param stepSize vertical span shared out evenly between the pages
         * @param maxExtent bottom Y from which the stacked pages are laid out upwards
         * @param touchY the touch Y coordinate in screen pixels
         * @return index of the touched page, or null if none found
         */
        fun findTouchedPage(
            pageHeights: List<*>,
            scores: List<Float>,
            turnRadius: Float,
            pageMargin: Float,
            viewTop: Float,
            viewBottom: Float,
            startOffset: Float,
            stepSize: Float,
            maxExtent: Float,
            touchY: Float,
        ): Int? {
            var result: Int? = null
            var cumulativeInset = 0f
            var cumulativeInsetSmall = 0f

            val pageCount = pageHeights.size
            // i counts up from 0 while index counts down from the last page, so the last page gets
            // the first slot and is tested first. The earlier pages therefore win on overlap. A
            // null result makes the remaining iterations do nothing.
            pageHeights.indices.reversed().forEachIndexed { i, index ->
                if (result == null) {
                    // A page with no score gets height 0. It then fails the 0.5 px visibility
                    // check and can never be hit.
                    val score = scores.getOrNull(index) ?: 0f
                    val scaledHeight = score * turnRadius
                    val maxEffective = pageMargin * 0.34f
                    // Stacked pages take at most 34% of the margin each. For example, with a 22 px
                    // margin and a 280 px radius, a score of 0.1 gives 28 px scaled but only 7.48
                    // px stacked.
                    val effectiveHeight = if (scaledHeight > maxEffective) maxEffective else scaledHeight

                    val t1 = pageFraction(i, pageCount, viewTop)
                    val t2 = pageFraction(i, pageCount, viewBottom)

                    // Stacked position (this page is behind others).
                    val stackedY = maxExtent - cumulativeInsetSmall - effectiveHeight
                    // Extended position (this page is fully in front).
                    val extendedY = maxExtent - cumulativeInset - scaledHeight
                    val intermediateY = lerp(stackedY, extendedY, t2)

                    // Evenly spaced position of this page.
                    val stepCount = (if (pageCount < 1) 1 else pageCount) + 1
                    val pageTopY = startOffset + stepSize / stepCount * (i + 1)
                    val finalY = lerp(pageTopY, intermediateY, t1)

                    // Compute the visible height of this page extent.
                    val remainingHeight = computeScaledProgress(scaledHeight, effectiveHeight, t1, t2)

                    // Check if touch Y is within this page's range and visible enough.
                    if (remainingHeight > 0.5f && finalY <= touchY && touchY <= finalY + remainingHeight) {
                        result = index
                    }

                    // The insets grow after each page, so each later page sits above the ones
                    // already placed, measured up from maxExtent.
                    cumulativeInset += scaledHeight
                    cumulativeInsetSmall += effectiveHeight
                }
            }
            return result
        }
    }
}
