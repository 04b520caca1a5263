/*
 * Turns a decoded image into a bitmap and blurs it once per BlurTransformation in the list, each
 * blur stacked on the one before. The last bitmap is wrapped in a new BitmapDrawable. The result's
 * b, c and d fields pass through unchanged, and only its drawable is replaced.
 */
package app.library

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import app.text.BlurTransformation
import app.util.BitmapUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

// Applies the blur transformations to a decoded image and wraps the result again
class BlurTransformCoroutine(
    private val interceptor: z6.f_2,
    private val result: z6.a_2,
    private val options: e7.m_2,
    private val transformations: List<*>,
    private val eventListener: t6.c_2,
    private val request: e7.i_2
) {
    /**
     * Every element of transformations must be a BlurTransformation, or the cast throws
     * ClassCastException. An empty list wraps the starting bitmap unblurred.
     */
    suspend fun run(scope: CoroutineScope): z6.a_2 {
        val drawable = result.a
        var bitmap: Bitmap
        // Only a BitmapDrawable hands over its bitmap directly. Any other drawable is drawn into a
        // new bitmap sized from the options' b, d, e and f.
        if (drawable is BitmapDrawable) {
            bitmap = drawable.bitmap
            val config = bitmap.config ?: Bitmap.Config.ARGB_8888
            // A null config counts as ARGB_8888. Configs outside j7.f_2.a are redrawn through
            // drawableToBitmap.
            if (config !in j7.f_2.a) {
                bitmap = BitmapUtils.drawableToBitmap(drawable, options.b, options.d, options.e, options.f)
            }
        } else {
            bitmap = BitmapUtils.drawableToBitmap(drawable, options.b, options.d, options.e, options.f)
        }
        val count = transformations.size
        for (index in 0 until count) {
            val transformation = transformations[index] as BlurTransformation
            // The blur runs on a fresh ARGB_8888 copy, so the incoming bitmap's pixels stay
            // unchanged.
            val output = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
            // A null paint at offset 0,0 copies the pixels unscaled.
            Canvas(output).drawBitmap(bitmap, 0.0f, 0.0f, null)
            val radius = transformation.radius
            val width = output.width
            val height = output.height
            // The pixel buffer holds width * height ints. For example, 1000×800 gives 800,000
            // ints, about 3.2 MB.
            val pixels = IntArray(width * height)
            // With a stride of width, pixel (x, y) lands at index y * width + x.
            output.getPixels(pixels, 0, width, 0, 0, width, height)
            // Three horizontal passes, then three vertical passes
            repeat(3) { BitmapUtils.blurPass(pixels, width, height, radius, true) }
            // The same radius goes to all six passes; false selects the vertical direction.
            repeat(3) { BitmapUtils.blurPass(pixels, width, height, radius, false) }
            output.setPixels(pixels, 0, width, 0, 0, width, height)
            // The next transformation blurs this output, so the blurs stack.
            bitmap = output
            // Cancellation is checked after each transformation, so a cancelled load stops between
            // blurs.
            scope.coroutineContext.ensureActive()
        }
        // The new drawable takes its density from request.a's resources.
        val resources = request.a.resources
        return z6.a_2(BitmapDrawable(resources, bitmap), result.b, result.c, result.d)
    }
}
