/*
 * Draws a stacked slide turn: the page on top follows the drag while the page underneath moves at
 * 30% of that offset, with a gradient shadow at the moving edge. canTurnPage picks one of two
 * modes. With animations on and visibility unmanaged, drawPage paints cached page bitmaps onto the
 * canvas. Otherwise it places the three page views through translationX, alpha, translationZ and,
 * when asked, visibility. Both modes take the drag offset as touchX - downX clamped to ± width, so
 * the base class's touch handling and scroller frames drive the picture. animateTurn starts the
 * scroller towards the full-width end position of the turn.
 */
package app.reader2

import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Shader
import android.view.View
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.round

/**
 * durationMs applies only to animateTurn; settleBack in the base class uses its own fixed 280 ms.
 */
class StackedPageTurner(readView: PageViews, duration: Int) : AbstractPageTurner(readView) {

    /**
     * Scroll animation duration.
     */
    var durationMs = duration

    /**
     * Paint for the shadow.
     */
    private val shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Paint for bitmap drawing.
     */
    private val bitmapPaint = Paint(Paint.DITHER_FLAG).apply {
        // Disable antialiasing
        isAntiAlias = false
        // Disable bilinear filtering
        isFilterBitmap = false
    }

    /**
     * Source rectangle of the page bitmap.
     */
    private val srcRect = Rect()

    /**
     * Destination rectangle of the page bitmap.
     */
    private val dstRect = Rect()

    /**
     * True only in bitmap mode: animations enabled and visibility not managed by the turner.
     */
    override fun canTurnPage(): Boolean {
        return pageViews.animationsEnabled && !pageViews.resetVisibility
    }

    override fun drawPage(canvas: Canvas) {
        if (canTurnPage()) {
            val view = pageViews.container
            val width = view.width.toFloat()
            
            // Guard against invalid view dimensions
            if (width <= 0) {
                // drawShadow returns at once on zero width too, so nothing is drawn before layout.
                drawShadow(canvas)
                return
            }
            
            // Example: downX 800, touchX 300, width 1080 give -500; scaled rounds it because
            // animations are on in this branch.
            val touchX = scaled((touchX - downX).coerceIn(-width, width))
            // The background fills any area the offset pages leave uncovered.
            canvas.drawColor(pageViews.getBackgroundColor())
            when (turnDirection) {
                CurlDirection.NEXT -> {
                    val sign = directionSign(turnDirection)
                    // Not reversed, sign -1: the next page sits at (offset + width) * 0.3, which
                    // is 174 for an offset of -500, and reaches 0 at a full drag. The current page
                    // is drawn last, so it lies on top.
                    drawPageBitmap(canvas, pageViews.nextPageView, scaled((touchX + sign * -width) * 0.3f))
                    drawPageBitmap(canvas, pageViews.curPageView, touchX)
                }
                CurlDirection.PREV -> {
                    val sign = directionSign(turnDirection)
                    drawPageBitmap(canvas, pageViews.curPageView, scaled(touchX * 0.3f))
                    // Not reversed, sign +1: the previous page comes in from one width to the
                    // side. An offset of 400 puts it at -680 and the current page at 120; the
                    // previous page is drawn last, on top.
                    drawPageBitmap(canvas, pageViews.prevPageView, scaled(touchX + sign * -width))
                }
                CurlDirection.NONE -> drawPageBitmap(canvas, pageViews.curPageView, 0f)
            }
            drawShadow(canvas)
        } else {
            val view = pageViews.container
            val resetVisibility = pageViews.resetVisibility
            val width = view.width.toFloat()
            
            // Guard against invalid view dimensions
            if (width <= 0) {
                return
            }
            
            // Same offset as bitmap mode, rounded only when animationsEnabled is true.
            val touchX = scaled((touchX - downX).coerceIn(-width, width))
            when (turnDirection) {
                CurlDirection.NEXT -> {
                    val sign = directionSign(turnDirection)
                    if (resetVisibility) {
                        pageViews.curPageView.visibility = View.VISIBLE
                        pageViews.nextPageView.visibility = View.VISIBLE
                        pageViews.prevPageView.visibility = View.INVISIBLE
                    }
                    pageViews.nextPageView.translationX = scaled((touchX + sign * -width) * 0.3f) // Parallax
                    pageViews.curPageView.translationX = touchX
                    // The idle previous page is parked one width away and hidden with alpha 0.
                    pageViews.prevPageView.translationX = -directionSign(CurlDirection.PREV) * width
                    pageViews.curPageView.alpha = 1f
                    pageViews.nextPageView.alpha = 1f
                    pageViews.prevPageView.alpha = 0f
                    // The translationZ values keep the moving page above the parallax page.
                    pageViews.curPageView.translationZ = 2f
                    pageViews.nextPageView.translationZ = 1f
                    pageViews.prevPageView.translationZ = 0f
                }
                CurlDirection.PREV -> {
                    val sign = directionSign(turnDirection)
                    if (resetVisibility) {
                        pageViews.curPageView.visibility = View.VISIBLE
                        pageViews.prevPageView.visibility = View.VISIBLE
                        pageViews.nextPageView.visibility = View.INVISIBLE
                    }
                    pageViews.curPageView.translationX = scaled(touchX * 0.3f) // Parallax
                    pageViews.prevPageView.translationX = scaled(touchX + sign * -width)
                    pageViews.nextPageView.translationX = -directionSign(CurlDirection.NEXT) * width
                    pageViews.curPageView.alpha = 1f
                    pageViews.prevPageView.alpha = 1f
                    pageViews.nextPageView.alpha = 0f
                    pageViews.prevPageView.translationZ = 2f
                    pageViews.curPageView.translationZ = 1f
                    pageViews.nextPageView.translationZ = 0f
                }
                CurlDirection.NONE -> {
                    if (resetVisibility) {
                        pageViews.curPageView.visibility = View.VISIBLE
                        pageViews.prevPageView.visibility = View.INVISIBLE
                        pageViews.nextPageView.visibility = View.INVISIBLE
                    }
                    pageViews.curPageView.translationX = 0f
                    pageViews.prevPageView.translationX = -directionSign(CurlDirection.PREV) * width
                    pageViews.nextPageView.translationX = -directionSign(CurlDirection.NEXT) * width
                    pageViews.curPageView.alpha = 1f
                    pageViews.prevPageView.alpha = 0f
                    pageViews.nextPageView.alpha = 0f
                    pageViews.curPageView.translationZ = 2f
                    pageViews.prevPageView.translationZ = 0f
                    pageViews.nextPageView.translationZ = 0f
                }
            }
        }
    }

    /**
     * fromTouch picks the finger position as the start; otherwise the scroll starts at downX. The
     * target is downX + sign * width.
     */
    override fun animateTurn(fromTouch: Boolean) {
        val view = pageViews.container
        val width = view.width.toFloat()

        // Only a turn towards the next or previous page is animated.
        if (turnDirection != CurlDirection.NEXT && turnDirection != CurlDirection.PREV) {
            return
        }

        val startX = if (fromTouch) touchX else downX
        val clampedX = startX.coerceIn(downX - width, downX + width)
        // Example: downX 800, touchX 300, NEXT with sign -1, width 1080 give target -280 and dx =
        // -580.
        val dx = (downX + directionSign(turnDirection) * width - clampedX).toInt()
        if (dx == 0) {
            // The turn already sits at its end, so no scroll starts and the direction is cleared.
            turnDirection = CurlDirection.NONE
            return
        }
        isScrolling = true
        scroller.startScroll(clampedX.toInt(), 0, dx, 0, durationMs)
        pageViews.postInvalidate()
    }

    /**
     * Draws dynamic drop shadows between the overlapping views.
     * The shadow follows the top page's leading edge and fades out with distance.
     */
    private fun drawShadow(canvas: Canvas) {
        val view = pageViews.container
        val width = view.width.toFloat()
        val height = view.height.toFloat()
        
        // Guard against invalid view dimensions
        if (width <= 0f || height <= 0f) {
            return
        }
        
        // Unlike drawPage, this offset is not rounded.
        val touchX = (touchX - downX).coerceIn(-width, width)
        
        // Draw shadow based on turn direction
        when (turnDirection) {
            CurlDirection.NEXT -> {
                // Shadow follows the current page's leading edge
                val sign = directionSign(turnDirection)
                val curPageX = touchX  // Current page moves with touch
                // Not reversed, sign -1: the shadow starts at the current page's right edge and
                // runs right over the revealed next page. Example: an offset of -540 at width 1080
                // gives alpha 0.5.
                val shadowX = if (sign < 0) curPageX + width else curPageX
                val shadowAlpha = 1f - (abs(touchX) / width).coerceIn(0f, 1f)  // Fades as page moves
                drawShadowGradient(canvas, shadowX, width, height, sign < 0, shadowAlpha)
            }
            CurlDirection.PREV -> {
                // Shadow follows the current page's leading edge
                val sign = directionSign(turnDirection)
                val curPageX = touchX  // Current page moves with touch
                // touchX here is where the incoming previous page's edge lies (its left side is at
                // offset - width). The shadow grows stronger as that page covers more of the
                // screen.
                val shadowX = if (sign > 0) curPageX else curPageX + width
                val shadowAlpha = (abs(touchX) / width).coerceIn(0f, 1f)  // Fades in as page moves
                drawShadowGradient(canvas, shadowX, width, height, sign > 0, shadowAlpha)
            }
            CurlDirection.NONE -> {
                // No shadow for resting state
            }
        }
    }

    /**
     * Draw a page bitmap at the given horizontal offset.
     */
    private fun drawPageBitmap(canvas: Canvas, view: View, offsetX: Float) {
        // save/restore keeps the translation from carrying into later drawing.
        canvas.save()
        canvas.translate(offsetX, 0f)
        
        val container = pageViews.container
        
        // Only a CachedPageView holding a live Bitmap is drawn; otherwise that page shows the
        // background.
        val cachedPageView = view as? CachedPageView
        val bitmapHolder = cachedPageView?.bitmapHolder
        val bitmap = bitmapHolder?.resource as? android.graphics.Bitmap
        
        if (bitmap != null && !bitmap.isRecycled) {
            srcRect.set(0, 0, bitmap.width, bitmap.height)
            // The bitmap is stretched to the container size whatever its own size is.
            dstRect.set(0, 0, container.width, container.height)
            canvas.drawBitmap(bitmap, srcRect, dstRect, bitmapPaint)
        }
        
        canvas.restore()
    }

    /**
     * Draws a single drop-shadow gradient.
     */
    private fun drawShadowGradient(
        canvas: Canvas,
        x: Float,
        width: Float,
        height: Float,
        leftDirection: Boolean,
        openCoef: Float,
    ) {
        var left: Float
        var right: Float
        if (leftDirection) {
            left = x.coerceIn(0f, width)
            // The band is 250 dp wide, with density at least 1. Example: density 2.75 gives 687.5
            // px, trimmed at the view edge.
            right = min(x + 250 * max(pageViews.container.resources.displayMetrics.density, 1f), width)
        } else {
            left = max(x - 250 * max(pageViews.container.resources.displayMetrics.density, 1f), 0f)
            right = x.coerceIn(0f, width)
        }
        // Bands 2 px wide or less, such as one at a screen edge, are skipped.
        if (right <= left + 2f) {
            return
        }
        canvas.save()
        canvas.clipRect(left, 0f, right, height)
        // The colours are black with alpha only. Example: coef 0.5 gives a first stop alpha of 19
        // out of 255.
        val coef = openCoef.coerceIn(0f, 1f)
        // Multi-stop drop shadow for a soft fall-off
        var colors = intArrayOf(
            ((38 * coef).toInt() shl 24),
            ((24 * coef).toInt() shl 24),
            ((8 * coef).toInt() shl 24),
            ((2 * coef).toInt() shl 24),
            0x00000000,
        )
        val positions = floatArrayOf(0.0f, 0.2f, 0.5f, 0.75f, 1.0f)
        if (!leftDirection) {
            // Reverse colors for the opposite fold direction
            colors = IntArray(5) { colors[4 - it] }
        }
        val shader = LinearGradient(left, 0f, right, 0f, colors, positions, Shader.TileMode.CLAMP)
        shadowPaint.shader = shader
        canvas.drawRect(left, 0f, right, height, shadowPaint)
        canvas.restore()
    }

    /**
     * Rounds to whole pixels only when animations are enabled; otherwise the value passes through
     * unchanged.
     */
    private fun scaled(value: Float): Float {
        return if (pageViews.animationsEnabled) round(value) else value
    }
}
