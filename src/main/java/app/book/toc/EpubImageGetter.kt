/*
 * Turns image sources from chapter HTML into drawables for Html's image callback. Inline data URIs
 * are decoded at once. Images stored in the book's zip get a LazyPageDrawable that is sized up
 * front from their bounds and decoded only when drawn. Missing entries, bad dimensions and
 * exceptions produce a drawn gray placeholder rather than null, and SVG entries get their own
 * labeled placeholder. Zip reads share reader.zipLock with LazyPageDrawable. Whenever maxWidth is
 * not positive, the width falls back to the screen width minus padding.
 */
package app.book.toc

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.Html
import android.util.Base64
import android.util.Log
import app.storage.BookStorage
import java.util.zip.ZipFile
import kotlin.math.roundToInt

/**
 * maxWidth is the target width in pixels; zero or negative means each path derives a width from
 * the display metrics.
 */
class EpubImageGetter(
    val reader: EpubReader,
    val zipFile: ZipFile,
    val maxWidth: Int,
) : Html.ImageGetter {

    /**
     * Decodes the base64 payload after the first comma in two passes: one that reads only the
     * bounds and one subsampled decode. It then sizes the drawable from scaledSize of the original
     * dimensions. It returns null when there is no comma, when the payload is empty, when the
     * decode fails, when scaledSize is null or on any throwable.
     */
    fun decodeDataUri(src: String): BitmapDrawable? {
        return try {
            val commaIndex = src.indexOf(',')
            if (commaIndex < 0) return null
            val base64Data = src.substring(commaIndex + 1)
            val imageBytes = Base64.decode(base64Data, Base64.DEFAULT)
            if (imageBytes.isEmpty()) return null

            val boundsOptions = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size, boundsOptions)

            val width0 = boundsOptions.outWidth
            val height0 = boundsOptions.outHeight
            // With no positive maxWidth, the subsampling aims at 800 pixels wide, while the final
            // size below uses the screen width instead.
            val maxBitmapBytes = maxWidth.takeIf { it > 0 } ?: 800

            // Subsample the decode so the bitmap is not much larger than the target width.
            val optimalSize = BookStorage.scaledSize(width0, height0, maxBitmapBytes)
            var sampleSize = 1
            val safeOptimalSize = optimalSize
            if (safeOptimalSize != null) {
                // The sample size is the integer ratio, floored at 1; e.g. a 2400-wide image with
                // a scaled width of 800 decodes with sample size 3.
                sampleSize = width0 / safeOptimalSize.width
                if (sampleSize < 1) sampleSize = 1
            }

            val decodeOptions = BitmapFactory.Options().apply {
                inSampleSize = sampleSize
                inJustDecodeBounds = false
            }
            val decoded = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size, decodeOptions)
                ?: return null

            val res = reader.context?.resources?.displayMetrics ?: Resources.getSystem().displayMetrics
            val effectiveWidth = if (maxWidth > 0) {
                maxWidth
            } else {
                // This adds 38 dp of padding on each side, converted with the display density.
                val hPadding = 38f
                val padPx = (hPadding * res.density).toInt()
                res.widthPixels - padPx * 2
            }

            val finalSize = BookStorage.scaledSize(width0, height0, effectiveWidth)
            val finalW: Int
            val finalH: Int
            if (finalSize != null) {
                val targetW = finalSize.width
                // The scale is taken against the decoded width, not the original, so subsampling
                // does not distort the height: a 2400x1800 source decoded at 800x600 with targetW
                // 1000 gives scale 1.25 and finalH 750.
                val scale = targetW.toFloat() / decoded.width.coerceAtLeast(1).toFloat()
                finalW = targetW
                finalH = (decoded.height * scale).toInt().coerceAtLeast(1)
            } else {
                return null
            }

            val drawable = BitmapDrawable(null, decoded)
            // The bounds, not the bitmap's pixel size, decide how large the image is drawn.
            drawable.setBounds(0, 0, finalW, finalH)
            drawable
        } catch (t: Throwable) {
            Log.e("EpubParser", "decodeDataUri failed", t)
            null
        }
    }

    /**
     * Draws a light gray box with a border and a centered warning sign; the reason is only logged.
     * The height is 30% of the width with a floor of 60, and the text is 30% of the height clamped
     * to 14–40; e.g. width 1000 gives a 1000x300 box with 40 px text.
     */
    fun createErrorPlaceholder(reason: String): BitmapDrawable {
        Log.w("EpubParser", "createErrorPlaceholder: $reason")
        val res = reader.context?.resources?.displayMetrics ?: Resources.getSystem().displayMetrics
        val effectiveWidth = if (maxWidth > 0) {
            maxWidth
        } else {
            // Without maxWidth this subtracts a flat 88 pixels rather than density-scaled padding
            // as in the decode paths.
            res.widthPixels - 88
        }
        val width = effectiveWidth
        val height = (width * 0.3f).toInt().coerceAtLeast(60)

        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(0xFFF5F5F5.toInt())
        val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = 0xFFCCCCCC.toInt()
            style = Paint.Style.STROKE
            strokeWidth = 2f
        }
        canvas.drawRect(1f, 1f, width - 1f, height - 1f, borderPaint)

        val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = 0xFF9E9E9E.toInt()
            textSize = (height * 0.3f).coerceIn(14f, 40f)
            textAlign = Paint.Align.CENTER
        }
        canvas.drawText("⚠", width / 2f, height / 2f + textPaint.textSize / 3f, textPaint)

        val drawable = BitmapDrawable(null, bitmap)
        drawable.setBounds(0, 0, width, height)
        return drawable
    }

    /**
     * Uses the same layout as the error placeholder, with a darker fill and a bold "SVG" label.
     * The height is 40% of the width, at least 80, and the text is 25% of the height clamped to
     * 12–48; e.g. width 1000 gives 1000x400 with 48 px text.
     */
    fun createSvgPlaceholder(): BitmapDrawable {
        val res = reader.context?.resources?.displayMetrics ?: Resources.getSystem().displayMetrics
        val effectiveWidth = if (maxWidth > 0) {
            maxWidth
        } else {
            res.widthPixels - 88
        }
        val width = effectiveWidth
        val height = (width * 0.4f).toInt().coerceAtLeast(80)

        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(0xFFE0E0E0.toInt())
        val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = 0xFFBDBDBD.toInt()
            style = Paint.Style.STROKE
            strokeWidth = 2f
        }
        canvas.drawRect(1f, 1f, width - 1f, height - 1f, borderPaint)

        val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = 0xFF757575.toInt()
            textSize = (height * 0.25f).coerceIn(12f, 48f)
            textAlign = Paint.Align.CENTER
            isFakeBoldText = true
        }
        canvas.drawText("SVG", width / 2f, height / 2f + textPaint.textSize / 3f, textPaint)

        val drawable = BitmapDrawable(null, bitmap)
        drawable.setBounds(0, 0, width, height)
        return drawable
    }

    override fun getDrawable(source: String): Drawable? {
        return try {
            // The prefix check ignores case, and data URIs never touch the zip.
            if (source.startsWith("data:", true)) {
                return decodeDataUri(source)
            }

            val imagePath = reader.resolveImagePath(source)
            val entry = reader.findEntry(zipFile, imagePath)
            if (entry == null) {
                Log.w("EpubParser", "getDrawable: findEntry returned null for $imagePath")
                return createErrorPlaceholder("Image not found: ${imagePath.take(60)}")
            }

            // Tests the found entry's name, not the source string, so the resolved path decides.
            if (entry.name.endsWith(".svg", ignoreCase = true)) {
                return createSvgPlaceholder()
            }

            // Tries the reader's size peek first; only when that yields null are the bounds
            // decoded from the zip stream under zipLock.
            val dims = reader.peekImageSize(zipFile, entry)
            val bounds = dims ?: synchronized(reader.zipLock) {
                // If the reader no longer holds this same ZipFile instance, this returns a
                // placeholder; the return leaves getDrawable because synchronized is inline.
                if (reader.openZipFile !== zipFile) return createErrorPlaceholder("Reader closed")
                val boundsOptions = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                zipFile.getInputStream(entry).use { inputStream ->
                    BitmapFactory.decodeStream(inputStream, null, boundsOptions)
                }
                val width = boundsOptions.outWidth
                val height = boundsOptions.outHeight
                // A null result here is reported as invalid dimensions.
                reader.imageSizeOrNull(width, height)
                    ?: return createErrorPlaceholder("Invalid image dimensions: ${entry.name.take(60)}")
            }

            val rawWidth = bounds.width
            val rawHeight = bounds.height
            // This fallback uses 44 dp of padding per side and floors the width at 1.
            val effectiveWidth = maxWidth.takeIf { it > 0 } ?: run {
                val res = reader.context?.resources?.displayMetrics ?: Resources.getSystem().displayMetrics
                val hPadding = 44f
                val padPx = (hPadding * res.density).toInt()
                (res.widthPixels - padPx * 2).coerceAtLeast(1)
            }

            // Images are never scaled up: the display width is the smaller of the raw and
            // effective widths, and the height follows the same ratio, rounded. E.g. 2000x1500
            // into 1000 gives 1000x750, while 600x400 stays 600x400.
            val displaySize = if (rawWidth > 0 && rawHeight > 0 && effectiveWidth > 0) {
                val displayW = minOf(rawWidth, effectiveWidth).coerceAtLeast(1)
                val scale = displayW.toDouble() / rawWidth.toDouble()
                val displayH = (rawHeight.toDouble() * scale).roundToInt()
                ScaledSize(displayW, displayH.coerceAtLeast(1))
            } else {
                null
            } ?: return createErrorPlaceholder("Invalid image dimensions: ${entry.name.take(60)}")

            // Passing both raw and target sizes lets the drawable pick its own sample size at draw
            // time. Keying the cache by entry name makes repeated uses of one image share a slot.
            val drawable = LazyPageDrawable(
                reader = reader,
                zipFile = zipFile,
                zipEntry = entry,
                cacheKey = entry.name,
                sourceWidth = rawWidth,
                sourceHeight = rawHeight,
                targetWidth = effectiveWidth,
                displayWidth = displaySize.width,
                displayHeight = displaySize.height
            )
            drawable.setBounds(0, 0, displaySize.width, displaySize.height)
            drawable
        } catch (t: Throwable) {
            // Any Throwable, out-of-memory errors included, ends in an error placeholder showing
            // the first 60 characters of the message.
            Log.e("EpubParser", "getDrawable: exception", t)
            createErrorPlaceholder("Exception: ${t.message?.take(60) ?: "unknown"}")
        }
    }
}
