/*
 * Judges whether an image is light by sampling its top-right corner. isLightImage first reads only
 * the file's dimensions, then decodes a downscaled copy and passes its pixels to isLightLuminance.
 * That method crops to a centered 3:4 area, composites each sampled pixel over white, converts the
 * sRGB channels to linear with toLinear, and compares the average Rec. 709 luminance to 0.78.
 */
package app.library.ui

import android.graphics.BitmapFactory
import kotlin.math.max
import kotlin.math.pow
import kotlin.math.roundToInt

object ImageBrightness {
    fun isLightImage(path: String): Boolean? {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, bounds)
        // Unreadable files leave the bounds non-positive and return null, as does a failed full
        // decode.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null
        var sample = 1
        // The sample doubles until the longer side fits within 256 pixels. For a 1200 x 1800 image
        // it tests 1800, 900 and 450, then stops at 225 with sample 8.
        while (max(bounds.outWidth, bounds.outHeight) / sample > 256) sample *= 2
        val decoded = BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sample })
            ?: return null
        return try {
            isLightLuminance(
                decoded.width,
                decoded.height,
                pixelAt = { x, y -> decoded.getPixel(x, y) },
            )
        } finally {
            decoded.recycle()
        }
    }

    fun toLinear(value: Double): Double =
        if (value <= 0.04045) value / 12.92
        else ((value + 0.055) / 1.055).pow(2.4)

    fun isLightLuminance(width: Int, height: Int, pixelAt: (Int, Int) -> Int): Boolean {
        if (width <= 0 || height <= 0) return false
        val cropWidth: Int
        val cropHeight: Int
        val startX: Int
        val startY: Int
        // A 300 x 300 image is wider than 0.75, so the crop keeps height 300, takes width 225 and
        // starts at x 37.
        if (width.toFloat() / height.toFloat() > 0.75f) {
            cropHeight = height
            cropWidth = (height * 0.75f).roundToInt().coerceIn(1, width)
            startX = (width - cropWidth) / 2
            startY = 0
        } else {
            cropWidth = width
            cropHeight = (width / 0.75f).roundToInt().coerceIn(1, height)
            startX = 0
            startY = (height - cropHeight) / 2
        }
        // The block sampled is the top-right fifth of the crop in each direction, at least one
        // pixel. In the 300 x 300 case it is 45 x 60 pixels starting at x 217, y 0.
        val sampleWidth = max(1, (cropWidth * 0.2f).roundToInt())
        val sampleHeight = max(1, (cropHeight * 0.2f).roundToInt())
        val leftX = startX + cropWidth - sampleWidth
        val topY = startY
        var totalLuminance = 0.0
        var count = 0
        for (y in topY until topY + sampleHeight) {
            for (x in leftX until leftX + sampleWidth) {
                val color = pixelAt(x, y)
                val alpha = color ushr 24 and 255
                val opacity = alpha / 255.0
                // Each channel is blended over white by alpha, so a fully transparent pixel counts
                // as pure white.
                val background = 255.0 * (1.0 - opacity)
                val r = toLinear((((color ushr 16 and 255) * opacity) + background) / 255.0)
                val g = toLinear((((color ushr 8 and 255) * opacity) + background) / 255.0)
                val b = toLinear((((color and 255) * opacity) + background) / 255.0)
                totalLuminance += (0.2126 * r) + (0.7152 * g) + (0.0722 * b)
                count += 1
            }
        }
        return count > 0 && totalLuminance / count >= 0.78
    }
}
