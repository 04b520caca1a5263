package app.ui.glass

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import com.kyant.backdrop.Backdrop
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
