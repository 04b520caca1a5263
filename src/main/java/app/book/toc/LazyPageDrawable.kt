/*
 * Draws a book image from the zip at a precomputed display size and decodes it only on a draw that
 * finds no bitmap. A bitmap is looked for first in a weak reference, then in reader.bitmapCache
 * under cacheKey, and finally by decoding the entry under reader.zipLock. Fresh decodes of up to
 * 16 MiB are stored in the shared cache. A failed decode sets a flag, so later draws skip decoding
 * and show a bordered gray box instead.
 */
package app.book.toc

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.util.Log
import java.lang.ref.WeakReference
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import kotlin.math.roundToInt

class LazyPageDrawable(
    val reader: EpubReader,
    val zipFile: ZipFile,
    val zipEntry: ZipEntry,
    val cacheKey: String,
    val sourceWidth: Int,
    val sourceHeight: Int,
    val targetWidth: Int,
    val displayWidth: Int,
    val displayHeight: Int,
) : Drawable() {

    val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    /**
     * The reference is weak, so this drawable keeps no bitmap alive; the shared cache decides how
     * long a bitmap stays.
     */
    var cachedBitmap: WeakReference<Bitmap>? = null
    /**
     * This flag is set once and never reset, so a single failure disables decoding for the
     * drawable's lifetime.
     */
    var decodeFailed = false

    private fun decodeLazily(): Bitmap? {
        if (decodeFailed) return null
        return try {
            synchronized(reader.zipLock) {
                val options = BitmapFactory.Options().apply {
                    val displaySize = if (sourceWidth > 0 && sourceHeight > 0 && targetWidth > 0) {
                        val dw = minOf(sourceWidth, targetWidth).coerceAtLeast(1)
                        val scale = dw.toDouble() / sourceWidth.toDouble()
                        val dh = (sourceHeight.toDouble() * scale).roundToInt()
                        ScaledSize(dw, dh.coerceAtLeast(1))
                    } else {
                        null
                    }
                    // The sample size is the integer ratio of source width to display width, at
                    // least 1; e.g. 3000 wide into 1000 gives 3, and images narrower than the
                    // target decode at full size.
                    inSampleSize = displaySize?.let { sourceWidth / it.width }?.coerceAtLeast(1) ?: 1
                    inPreferredConfig = Bitmap.Config.ARGB_8888
                }
                zipFile.getInputStream(zipEntry).use { inputStream ->
                    BitmapFactory.decodeStream(inputStream, null, options)
                }
            }
        } catch (t: Throwable) {
            decodeFailed = true
            Log.w("EpubParser", "Lazy image decode failed: ${zipEntry.name}", t)
            null
        }
    }

    override fun draw(canvas: Canvas) {
        val bitmap = cachedBitmap?.get()
            ?: (reader.bitmapCache.get(cacheKey) as? Bitmap)?.also { cachedBitmap = WeakReference(it) }
            ?: decodeLazily()?.also {
                cachedBitmap = WeakReference(it)
                // Only bitmaps up to 16 MiB go into the shared cache.
                if (it.allocationByteCount <= 16 * 1024 * 1024L) {
                    reader.bitmapCache.put(cacheKey, it)
                }
            }

        if (bitmap != null && !bitmap.isRecycled) {
            // A null source rect scales the whole bitmap into bounds, which getDrawable sets to
            // the display size.
            canvas.drawBitmap(bitmap, null, bounds, paint)
        } else {
            val placeholderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = 0xFFF5F5F5.toInt()
                style = Paint.Style.FILL
            }
            canvas.drawRect(bounds, placeholderPaint)
            val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = 0xFFCCCCCC.toInt()
                style = Paint.Style.STROKE
                strokeWidth = 2f
            }
            canvas.drawRect(bounds.left + 1f, bounds.top + 1f, bounds.right - 1f, bounds.bottom - 1f, borderPaint)
        }
    }

    /**
     * The intrinsic size is the display size, not the decoded bitmap's size, so layout works
     * before any decode.
     */
    override fun getIntrinsicHeight(): Int = displayHeight

    override fun getIntrinsicWidth(): Int = displayWidth

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }
}
