/*
 * A View that draws one leased bitmap stretched over its whole area. setBitmap closes the previous
 * lease before taking a new one from the BitmapLeaser and then requests a redraw; onDraw reads the
 * bitmap back through that lease.
 */
package app.reader

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import app.reader2.BitmapPageView
import app.reader2.CachedPageView
import app.reader2.ScopedResource

class BitmapView(
    context: Context,
    private val holderFactory: BitmapLeaser
) : View(context), CachedPageView, BitmapPageView {

    private var bitmapHolder: ScopedResource? = null

    /**
     * With filtering and anti-aliasing off, scaled pixels are drawn without smoothing.
     */
    private val paint = Paint(Paint.DITHER_FLAG).apply {
        isAntiAlias = false
        isFilterBitmap = false
    }

    private val srcRect = Rect()
    private val dstRect = Rect()

    fun setBitmap(bitmap: Bitmap?) {
        // Passing the bitmap already held returns early, so the current lease is kept rather than
        // closed and leased again.
        if (bitmapHolder?.resource as Bitmap? === bitmap) return

        bitmapHolder?.close()
        bitmapHolder = holderFactory.lease(bitmap)
        invalidate()
    }

    override fun onDraw(canvas: android.graphics.Canvas) {
        super.onDraw(canvas)

        val bitmap = bitmapHolder?.resource as Bitmap? ?: return
        // A recycled bitmap cannot be drawn, so the view stays blank instead.
        if (bitmap.isRecycled) return

        val bmpW = bitmap.width
        val bmpH = bitmap.height
        srcRect.set(0, 0, bmpW, bmpH)

        val viewW = width
        val viewH = height
        dstRect.set(0, 0, viewW, viewH)

        // Source and destination are scaled separately on each axis, so the aspect ratio is not
        // kept; for example, an 800x1200 bitmap fills a 1080x1920 view.
        canvas.drawBitmap(bitmap, srcRect, dstRect, paint)
    }
}
