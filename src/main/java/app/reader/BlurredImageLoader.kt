/*
 * Builds and refreshes an ImageView that shows an image file with clamped transparency and, on
 * Android 12 and later, a blur. BlurredImageLoader creates a new view from a Context, and
 * BlurredImageUpdater applies the same settings to an existing view and reloads the file into it.
 */
package app.reader

import android.content.Context
import android.graphics.RenderEffect
import android.graphics.Shader
import android.os.Build
import android.widget.ImageView
import coil.load
import java.io.File

class BlurredImageLoader(
    private val alpha: Float,
    private val blurRadius: Float,
    private val path: String
) : Function1<Context, ImageView> {
    override fun invoke(context: Context): ImageView {
        return ImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            alpha = this@BlurredImageLoader.alpha.coerceIn(0f, 1f)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // The radius is clamped to 0..40 and scaled by screen density, so 10 at density
                // 2.5 gives 25 px. Anything under half a pixel removes the effect rather than
                // creating a blur.
                val px = blurRadius.coerceIn(0f, 40f) * resources.displayMetrics.density
                setRenderEffect(if (px < 0.5f) null
                else RenderEffect.createBlurEffect(px, px, Shader.TileMode.CLAMP))
            }
            load(File(path))
        }
    }
}

class BlurredImageUpdater(
    private val alpha: Float,
    private val blurRadius: Float,
    private val path: String
) : Function1<ImageView, Unit> {
    override fun invoke(imageView: ImageView) {
        imageView.alpha = alpha.coerceIn(0f, 1f)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Same rule as the loader, so a view created by one and refreshed by the other ends up
            // with the same blur.
            val px = blurRadius.coerceIn(0f, 40f) * imageView.resources.displayMetrics.density
            imageView.setRenderEffect(if (px < 0.5f) null
            else RenderEffect.createBlurEffect(px, px, Shader.TileMode.CLAMP))
        }
        imageView.load(File(path))
    }
}
