/*
 * Composable content for an animated-visibility block. It draws a LiquidGlassSurface whose
 * modifier comes from SizeModifiers.withSize with 112, tinted with the given color at reduced
 * alpha. Inside, it places GlassPageListContent built from the items, alpha, click handler, colors
 * and duration. The scope argument is not used, and every input comes from the constructor.
 */
package app.reader

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

class ReaderToolbarContent2(
    private val color: Color,
    private val shape: Shape,
    private val visible: Boolean,
    private val items: List<Any>,
    private val alpha: Float,
    private val onClick: (Any) -> Unit,
    private val colors: Any,
    private val duration: Long
) : (AnimatedVisibilityScope) -> Unit {

    @Composable
    override fun invoke(scope: AnimatedVisibilityScope) {
        // Keeps the color's RGB and sets its alpha to 0.18 for the container tint.
        val containerColor = color.copy(alpha = 0.18f)
        val modifier = SizeModifiers.withSize(Modifier, 112)
        val content: @Composable BoxScope.() -> Unit = {
            GlassPageListContent(items, alpha, onClick, colors, duration)
        }
        LiquidGlassSurface(
            shape,
            color,
            modifier,
            containerColor = containerColor,
            visible = visible,
            content = content
        )
    }
}
