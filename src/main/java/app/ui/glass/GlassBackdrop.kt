package app.ui.glass

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import com.kyant.backdrop.Backdrop
import com.kyant.backdrop.backdrops.LayerBackdrop
import com.kyant.backdrop.backdrops.layerBackdrop
import com.kyant.backdrop.backdrops.rememberLayerBackdrop
import com.kyant.backdrop.drawBackdrop
import com.kyant.backdrop.effects.blur
import com.kyant.backdrop.effects.vibrancy
import com.kyant.backdrop.highlight.Highlight

// The only place the kit's surfaces call the backdrop library; it runs only for the liquid glass
// style, so the library's classes load only then.

/** Glass: the blurred, vibrant backdrop inside [shape], tinted with [tint], with the HDR highlight if on. */
internal fun Modifier.glassBackdrop(backdrop: Backdrop, shape: Shape, blurRadius: Dp, tint: Color, highlight: Boolean): Modifier =
    drawBackdrop(
        backdrop,
        { shape },
        {
            vibrancy()
            blur(blurRadius.toPx())
        },
        { if (highlight) Highlight.Default else null },
        onDrawSurface = { drawRect(tint) },
    )

/** The layer the app's content is recorded into, so glass drawn over it can sample it. */
@Composable
internal fun rememberContentBackdrop(): Backdrop = rememberLayerBackdrop()

/** Records this content into [backdrop], one made by [rememberContentBackdrop]. */
internal fun Modifier.contentBackdrop(backdrop: Backdrop): Modifier = layerBackdrop(backdrop as LayerBackdrop)
