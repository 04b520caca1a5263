/*
 * Composes a fixed-height card on a LiquidGlassSurface, with width, colours, texts and icon
 * captured at construction, as a composable body taking an AnimatedVisibilityScope. The selected
 * flag decides which layer receives clicks and is also passed on to the surface.
 */
package app.library.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

private class SelectableCardLambda(
    private val onClick: Function0<Unit>,
    private val shape: Shape,
    private val width: Float,
    private val selected: Boolean,
    private val backgroundColor: Color,
    private val borderColor: Color,
    private val title: String,
    private val icon: ImageVector,
    private val subtitle: String,
    private val contentColor: Color
) : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
    override fun invoke(p1: AnimatedVisibilityScope, p2: Composer, p3: Int) {
        // The surface handles clicks itself only when selected
        val surfaceClick = if (selected) onClick else null
        // A 12dp shadow tinted with translucent white; clip = false means this modifier does not
        // clip the surface content to the shape.
        val shadowModifier = Modifier.shadow(
            elevation = 12.dp,
            shape = shape,
            clip = false,
            ambientColor = Color.White.copy(alpha = 0.1f),
            spotColor = Color.White.copy(alpha = 0.13f)
        )
        // When not selected, this clickable handles the tap and surfaceClick is null, so exactly
        // one of the two paths calls onClick. Width is a plain number converted to dp, and height
        // is fixed at 36dp.
        val modifier = Modifier
            .width(width.dp)
            .height(36.dp)
            .then(
                if (selected) {
                    Modifier
                } else {
                    Modifier.clickable(onClick = onClick)
                }
            )
        // Title, icon, subtitle and content colour reach the surface only through this remembered
        // content lambda.
        val content = rememberComposableLambda(
            -1241912293,
            true,
            SelectableCardContent(title, icon, subtitle, contentColor)
        )
        LiquidGlassSurface(
            shape = shape,
            backgroundColor = backgroundColor,
            modifier = modifier,
            borderColor = borderColor,
            onClick = surfaceClick,
            selected = selected,
            borderWidth = 1.dp,
            shadowModifier = shadowModifier,
            content = content
        )
    }
}
