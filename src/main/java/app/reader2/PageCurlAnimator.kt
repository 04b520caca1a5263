/*
 * Runs a curl turn on top of AbstractPageTurner. Touch events move the drag point; animateTurn and
 * settleBack start a Scroller settle toward the far edge or back to the press point;
 * advanceScroll, called every frame, moves the point until finishSettle ends the turn and reports
 * it. drawPage turns the press and touch points into a fold line, cuts the page rectangle into
 * flap and rest with a convex polygon clip, and draws the turning page, the page beneath, a shadow
 * and the mirrored back. Tokens let posted watchdogs see whether their drag or settle is still
 * current.
 */
package app.reader2

import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Shader
import android.view.MotionEvent
import android.view.View
import kotlin.math.atan2
import kotlin.math.hypot

/**
 * Page turn that curls the page like paper: the turning page folds along the perpendicular
 * bisector of its corner and the finger, the page below shows where it has lifted, and the back of
 * the flap is the page mirrored across the fold. The page views are drawn straight onto the
 * reader's canvas while a curl is shown.
 */
class PageCurlAnimator(
    pageViews: PageViews,
    /** A settle the frame loop missed may be finished by the next draw instead of at once. */
    val allowsAsync: Boolean,
    var durationMs: Int,
) : AbstractPageTurner(pageViews) {

    /**
     * Set only by destroy; afterwards every touch event is refused.
     */
    var isDestroyed = false
        private set

    /** Bumped by every new settle, so a watchdog of an older one does nothing. */
    var animationToken = 0

    /** Bumped by every touch event that ends a drag, so an older drag watchdog does nothing. */
    var dragToken = 0

    /**
     * True between a down and the following up or cancel.
     */
    var isTouchDown = false

    /** Whether a curl is being drawn (while dragging or settling). */
    var isCurling = false

    /**
     * Last Scroller position copied during a settle, with currentY below.
     */
    var currentX = 0

    var currentY = 0

    /** A zero duration turns the page at once. */
    val isInstant: Boolean
        get() = durationMs <= 0

    /** Set by the settle watchdog when the draw pass should finish the settle. */
    var isScrollDone = false

    /**
     * Time and position of the latest touch event, recorded before the base class handles it.
     */
    var lastEventTime = 0L

    var lastTouchX = 0f

    var lastTouchY = 0f

    /** Reports drag, settle, completion and cancellation to the reader. */
    var onAnimationState: ((AnimationState) -> Unit)? = null

    /**
     * Holds the part of the turning page that has not lifted; all three paths are refilled on
     * every draw.
     */
    private val path = Path()

    private val flapPath = Path()

    private val backPath = Path()

    /**
     * Reflection across the fold line, rebuilt on every curled draw.
     */
    private val reflect = Matrix()

    private val shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val backPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Bumping the token first makes any pending settle watchdog stale before the base state is
     * reset.
     */
    override fun reset() {
        animationToken++
        isCurling = false
        isScrollDone = false
        super.reset()
    }

    /**
     * After reset, the flag and the cleared listener stop further touch handling and state
     * reports.
     */
    fun destroy() {
        reset()
        isDestroyed = true
        onAnimationState = null
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (isDestroyed) return false
        lastEventTime = event.eventTime
        lastTouchX = event.x
        lastTouchY = event.y
        // Up and cancel bump dragToken, so the watchdog of the drag they end finds its token
        // outdated.
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> isTouchDown = true
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                isTouchDown = false
                dragToken++
            }
        }
        val handled = super.onTouchEvent(event)
        // Only the first move of a tracked drag with a direction starts the curl; later moves skip
        // this because isCurling is already true.
        if (event.actionMasked == MotionEvent.ACTION_MOVE && isTracking && turnDirection != CurlDirection.NONE && !isCurling) {
            isCurling = true
            onAnimationState?.invoke(AnimationState.DRAGGING)
            // A drag whose finger-up never arrives is released by the watchdog.
            dragToken++
            val watchdog = CurlAnimTask(this, dragToken, 1)
            pageViews.container.postDelayed({ watchdog() }, 500L)
        }
        return handled
    }

    /**
     * dx = downX + sign * width - startX, so the settle ends a full width from the press point;
     * with width 1000, downX 900, startX 600 and a sign of -1, dx is -700 and the settle ends at x
     * -100.
     */
    override fun animateTurn(fromTouch: Boolean) {
        if (turnDirection == CurlDirection.NONE) return
        val width = pageViews.container.width.toFloat()
        isCurling = true
        val startX = if (fromTouch) touchX else downX
        val dx = (downX + directionSign(turnDirection) * width - startX).toInt()
        startSettle(startX, dx, AnimationState.SETTLING)
    }

    override fun settleBack() {
        // Without a curl or a direction there is no fold to bring back, so the base class handles
        // it.
        if (!isCurling || turnDirection == CurlDirection.NONE) {
            super.settleBack()
            return
        }
        // The direction is kept while the page falls back, so the curl is drawn until it lies
        // flat.
        isCommitPending = false
        // dx takes touchX back to downX, where the fold length reaches zero.
        startSettle(touchX, (downX - touchX).toInt(), AnimationState.SETTLING)
    }

    override fun completeTurn(): CompletionResult {
        // Only a committed turn still scrolling can be finished early; anything else reports
        // NOT_COMMITTED.
        if (!isCommitPending || !isScrolling) return CompletionResult.NOT_COMMITTED
        // Aborting moves the Scroller to its end, so no later frame shifts the page after
        // finishSettle.
        if (!scroller.isFinished) scroller.abortAnimation()
        finishSettle()
        return CompletionResult.COMPLETED_SYNCHRONOUSLY
    }

    private fun startSettle(startX: Float, dx: Int, state: AnimationState) {
        animationToken++
        isScrollDone = false
        // A zero duration or distance skips the Scroller: touchX jumps to the end and the settle
        // finishes at once, reporting only completion or cancellation. isScrolling is set first
        // because finishSettle returns early without it.
        if (isInstant || dx == 0) {
            touchX = startX + dx
            isScrolling = true
            finishSettle()
            return
        }
        isScrolling = true
        onAnimationState?.invoke(state)
        // The y part returns touchY to downY over the same duration, so the corner lands flat.
        scroller.startScroll(startX.toInt(), touchY.toInt(), dx, (downY - touchY).toInt(), durationMs)
        // If no frame finishes the settle, the watchdog does it 80 ms after its end.
        DelayedPostTask(this, durationMs, animationToken).invoke()
        pageViews.postInvalidate()
    }

    /**
     * Called every frame from the reader's computeScroll; true asks for another frame.
     */
    override fun advanceScroll(): Boolean {
        // The watchdog flag makes this frame finish the settle instead of moving the page.
        if (isScrollDone) {
            isScrollDone = false
            finishSettle()
            return false
        }
        if (scroller.computeScrollOffset()) {
            touchX = scroller.currX.toFloat()
            touchY = scroller.currY.toFloat()
            currentX = scroller.currX
            currentY = scroller.currY
            pageViews.invalidate()
            return true
        }
        // The Scroller ran out on its own; finishSettle clears isScrolling, so this happens once.
        if (isScrolling) finishSettle()
        return false
    }

    /** Ends the settle: a committed turn completes, anything else falls back flat. */
    fun finishSettle() {
        // The guard makes further calls no-ops, so the watchdog, the frame loop and completeTurn
        // can each reach this.
        if (!isScrolling) return
        isScrolling = false
        isCurling = false
        val committed = isCommitPending
        // Cleared before onComplete runs, so a commit that starts another turn begins from a clear
        // flag.
        isCommitPending = false
        if (committed) {
            onComplete?.invoke()
            onAnimationState?.invoke(AnimationState.COMPLETED)
        } else {
            onAnimationState?.invoke(AnimationState.CANCELLED)
        }
        // With no direction and the touch back at the press point, drawPage falls back to
        // restViews.
        turnDirection = CurlDirection.NONE
        touchX = downX
        touchY = downY
        pageViews.invalidate()
    }

    override fun drawPage(canvas: Canvas) {
        val views = pageViews
        val width = views.container.width.toFloat()
        val height = views.container.height.toFloat()
        // Outside a curl the views are put at rest and the container's normal child drawing shows
        // them.
        if (!isCurling || turnDirection == CurlDirection.NONE || width <= 0f || height <= 0f) {
            restViews()
            return
        }
        val reversed = views.isReversed()
        // Clamped to one page width either way.
        val rawDx = (touchX - downX).coerceIn(-width, width)
        // In the page's own terms the next page always lifts from the right edge.
        val dx = if (reversed) -rawDx else rawDx
        val turning: View
        val under: View
        val foldX: Float
        if (turnDirection == CurlDirection.NEXT) {
            turning = views.curPageView
            under = views.nextPageView
            // The lifted corner travels twice the drag: width 1000 and dx -300 put it at x 400, so
            // the fold, halfway from the corner, is at 700. A positive dx is clamped to 0, leaving
            // the page flat.
            foldX = width + 2f * dx.coerceAtMost(0f)
        } else {
            turning = views.prevPageView
            under = views.curPageView
            // The previous page starts with its corner a full width off-screen; a drag of 500 on
            // width 1000 brings it to x 0, folding at 500.
            foldX = -width + 2f * dx.coerceAtLeast(0f)
        }
        // A press near the top or bottom lifts that corner; one in the middle folds the edge
        // straight.
        val cornerY = when {
            // Thirds of the height choose the corner: a press above the top third lifts the top,
            // below two thirds the bottom.
            downY < height / 3f -> 0f
            downY > height * 2f / 3f -> height
            else -> null
        }
        // The corner is on the right edge, or the left when reversed; without a corner the edge
        // point at the press height moves, so the fold stays vertical.
        val corner = PointF(if (reversed) 0f else width, cornerY ?: downY)
        val finger = PointF(
            if (reversed) width - foldX else foldX,
            if (cornerY == null) downY else (cornerY + touchY - downY).coerceIn(-height / 2f, height * 1.5f),
        )
        val dirX = finger.x - corner.x
        val dirY = finger.y - corner.y
        val length = hypot(dirX, dirY)
        canvas.drawColor(views.getBackgroundColor())
        // Under half a pixel between corner and finger there is no fold, so the turning page is
        // drawn whole.
        if (length < 0.5f) {
            turning.draw(canvas)
            return
        }
        val midX = (corner.x + finger.x) / 2f
        val midY = (corner.y + finger.y) / 2f
        // The flap is the part of the page on the corner's side of the fold line.
        val page = listOf(PointF(0f, 0f), PointF(width, 0f), PointF(width, height), PointF(0f, height))
        // Negative on the corner's side, since dir points from corner to finger; clip keeps
        // non-positive points, so flap is the corner's side and rest negates side to keep the
        // other.
        val side = { p: PointF -> (p.x - midX) * dirX + (p.y - midY) * dirY }
        val flap = clip(page, side)
        val rest = clip(page) { -side(it) }

        canvas.save()
        // The turning page stays only where it has not lifted.
        canvas.clipPath(toPath(rest, path))
        turning.draw(canvas)
        canvas.restore()

        toPath(flap, flapPath)
        canvas.save()
        canvas.clipPath(flapPath)
        // Where the flap has lifted, the page beneath shows, with the fold shadow over it.
        under.draw(canvas)
        drawFoldShadow(canvas, midX, midY, dirX, dirY, length, width, height)
        canvas.restore()

        // The back of the flap is the turning page mirrored across the fold, dimmed like paper
        // seen from behind.
        val nx = dirX / length
        val ny = dirY / length
        // The fold is the line p·n = d, and the matrix is the reflection p - 2(p·n - d)n; for a
        // vertical fold at x 700 with n = (-1, 0), d is -700 and x maps to 1400 - x, so the corner
        // at 1000 lands on the finger at 400.
        val d = midX * nx + midY * ny
        reflect.setValues(
            floatArrayOf(
                1f - 2f * nx * nx, -2f * nx * ny, 2f * d * nx,
                -2f * nx * ny, 1f - 2f * ny * ny, 2f * d * ny,
                0f, 0f, 1f,
            ),
        )
        // The flap's outline mirrored is where the page's back shows.
        flapPath.transform(reflect, backPath)
        canvas.save()
        canvas.clipPath(backPath)
        // Drawing through the reflection shows the turning page mirrored inside the back's
        // outline.
        canvas.concat(reflect)
        turning.draw(canvas)
        // Background RGB with alpha 0xB4 (180 of 255) mostly covers the mirrored text.
        backPaint.color = (views.getBackgroundColor() and 0x00FFFFFF) or 0xB4000000.toInt()
        canvas.drawRect(0f, 0f, width, height, backPaint)
        canvas.restore()
    }

    private fun drawFoldShadow(canvas: Canvas, midX: Float, midY: Float, dirX: Float, dirY: Float, length: Float, width: Float, height: Float) {
        // Shadow width is 24 dp.
        val shadow = 24f * pageViews.container.resources.displayMetrics.density
        canvas.save()
        canvas.translate(midX, midY)
        canvas.rotate(Math.toDegrees(atan2(dirY, dirX).toDouble()).toFloat())
        // Along the fold direction the corner lies at negative x, where the page below shows.
        shadowPaint.shader = LinearGradient(0f, 0f, -minOf(shadow, length / 2f + 1f), 0f, 0x66000000, 0, Shader.TileMode.CLAMP)
        // Width plus height is at least the page diagonal, so the strip runs the length of the
        // fold across the page.
        val reach = width + height
        canvas.drawRect(-shadow, -reach, 0f, reach, shadowPaint)
        canvas.restore()
    }

    /**
     * Shows only the current page, with no offset or fade, clearing whatever a curl or another
     * turner left.
     */
    private fun restViews() {
        val views = pageViews
        views.curPageView.visibility = View.VISIBLE
        views.prevPageView.visibility = View.INVISIBLE
        views.nextPageView.visibility = View.INVISIBLE
        for (view in listOf(views.curPageView, views.prevPageView, views.nextPageView)) {
            view.translationX = 0f
            view.translationY = 0f
            view.alpha = 1f
        }
    }

    /**
     * Rebuilds out as a closed polygon; an empty list leaves it empty.
     */
    private fun toPath(points: List<PointF>, out: Path): Path {
        out.reset()
        points.forEachIndexed { index, p -> if (index == 0) out.moveTo(p.x, p.y) else out.lineTo(p.x, p.y) }
        out.close()
        return out
    }

    /** The part of a convex polygon where [f] is not positive (one Sutherland-Hodgman step). */
    private fun clip(polygon: List<PointF>, f: (PointF) -> Float): List<PointF> {
        val result = ArrayList<PointF>()
        for (i in polygon.indices) {
            val a = polygon[i]
            val b = polygon[(i + 1) % polygon.size]
            val fa = f(a)
            val fb = f(b)
            // Vertices on the kept side, including those on the line, are kept.
            if (fa <= 0f) result.add(a)
            if ((fa <= 0f) != (fb <= 0f)) {
                // The signs differ, so fa - fb is never zero; fa -2 and fb 6 give t 0.25, a
                // quarter of the way from a to b.
                val t = fa / (fa - fb)
                result.add(PointF(a.x + (b.x - a.x) * t, a.y + (b.y - a.y) * t))
            }
        }
        return result
    }
}
