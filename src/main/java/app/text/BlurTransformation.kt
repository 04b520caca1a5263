package app.text

import android.graphics.Bitmap
import coil.size.Size
import coil.transform.Transformation

/** Box blur of [radius] pixels (three passes, close to a gaussian) for a background image. */
class BlurTransformation(private val radius: Int) : Transformation {
    override val cacheKey: String = "${BlurTransformation::class.java.name}-$radius"

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        val width = input.width
        val height = input.height
        val pixels = IntArray(width * height)
        input.copy(Bitmap.Config.ARGB_8888, false).getPixels(pixels, 0, width, 0, 0, width, height)
        val buffer = IntArray(pixels.size)
        repeat(3) {
            blurPass(pixels, buffer, width, height, 1, width)
            blurPass(buffer, pixels, height, width, width, 1)
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
    }

    /** Averages each run of [length] pixels (stride [step]) over a sliding window of 2 * radius + 1. */
    private fun blurPass(src: IntArray, dst: IntArray, length: Int, runs: Int, step: Int, runStep: Int) {
        val r = radius.coerceAtLeast(1)
        for (run in 0 until runs) {
            val base = run * runStep
            var a = 0; var red = 0; var g = 0; var b = 0; var n = 0
            for (k in 0..minOf(length - 1, r)) {
                val p = src[base + k * step]
                a += p ushr 24; red += (p shr 16) and 0xFF; g += (p shr 8) and 0xFF; b += p and 0xFF; n++
            }
            for (i in 0 until length) {
                dst[base + i * step] = ((a / n) shl 24) or ((red / n) shl 16) or ((g / n) shl 8) or (b / n)
                val out = i - r
                if (out >= 0) {
                    val p = src[base + out * step]
                    a -= p ushr 24; red -= (p shr 16) and 0xFF; g -= (p shr 8) and 0xFF; b -= p and 0xFF; n--
                }
                val inIndex = i + r + 1
                if (inIndex < length) {
                    val p = src[base + inIndex * step]
                    a += p ushr 24; red += (p shr 16) and 0xFF; g += (p shr 8) and 0xFF; b += p and 0xFF; n++
                }
            }
        }
    }
}
