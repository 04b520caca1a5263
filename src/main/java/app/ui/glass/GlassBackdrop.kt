/*
 * Wraps the backdrop library in modifiers for the glass kit. Content is recorded into a layer
 * backdrop, and glass drawn over it samples that layer through drawBackdrop, runs its effects and
 * then draws the tint as its surface. The tab bar pairs its own layer with the page's backdrop, so
 * its indicator can sample both. recordInto casts to LayerBackdrop, so it accepts only a layer
 * from rememberLayerBackdrop, such as the first item of rememberTabBarBackdrops' pair or
 * rememberContentBackdrop's result; a combined backdrop fails the cast.
 */
package app.ui.glass

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.kyant.backdrop.backdrops.LayerBackdrop
import com.kyant.backdrop.backdrops.layerBackdrop
import com.kyant.backdrop.backdrops.rememberCombinedBackdrop
import com.kyant.backdrop.backdrops.rememberLayerBackdrop
import com.kyant.backdrop.effects.lens
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import com.kyant.backdrop.Backdrop
import com.kyant.backdrop.drawBackdrop
import com.kyant.backdrop.effects.blur
import com.kyant.backdrop.effects.vibrancy
import com.kyant.backdrop.highlight.Highlight

// The only place the kit's surfaces call the backdrop library; it runs only for the liquid glass
// style.

/** Glass: the blurred, vibrant backdrop inside [shape], tinted with [tint], with the HDR highlight if on. */
internal fun Modifier.glassBackdrop(backdrop: Backdrop, shape: Shape, blurRadius: Dp, tint: Color, highlight: Boolean): Modifier =
    drawBackdrop(
        backdrop,
        { shape },
        {
            vibrancy()
            // The radius is converted with the draw scope's density, so 8 dp becomes 24 px at
            // density 3.
            blur(blurRadius.toPx())
        },
        { if (highlight) Highlight.Default else null },
        onDrawSurface = { drawRect(tint) },
    )

/** The tab bar's own layer backdrop and that layer combined with the page's [page] backdrop. */
@Composable
internal fun rememberTabBarBackdrops(page: Backdrop): Pair<Backdrop, Backdrop> {
    val layer = rememberLayerBackdrop()
    // The layer is the pair's first item, for recordInto; the second samples the page and that
    // layer together, for glass drawn over both.
    return Pair(layer, rememberCombinedBackdrop(page, layer))
}

/** Records this content into [layer], a backdrop made by rememberTabBarBackdrops. */
internal fun Modifier.recordInto(layer: Backdrop): Modifier = layerBackdrop(layer as LayerBackdrop)

/**
 * The tab bar's glass indicator: a lens over [backdrop] that deepens as the indicator is pressed
 * ([press] 0..1), with a faint white (or, on a light bar, black) surface.
 */
internal fun Modifier.tabIndicatorGlass(backdrop: Backdrop, press: () -> Float, highlighted: Boolean): Modifier =
    drawBackdrop(
        backdrop,
        { CircleShape },
        {
            // press is read inside the effects block, so its value is taken each time the effects
            // are built; at 0.5 the lens gets 6 dp and 12 dp, and at 0 both amounts are zero.
            val p = press()
            vibrancy()
            lens(12.dp.toPx() * p, 24.dp.toPx() * p)
        },
        { null },
        onDrawSurface = {
            drawRect((if (highlighted) Color.White else Color.Black).copy(alpha = if (highlighted) 0.08f else 0.06f))
        },
    )

/** The layer the app's content is recorded into (with [recordInto]), so glass drawn over it can sample it. */
@Composable
internal fun rememberContentBackdrop(): Backdrop = rememberLayerBackdrop()
