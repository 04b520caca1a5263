/*
 * Draws one 22dp icon from the given vector and description, tinted with the given color, fully
 * opaque when enabled and faded otherwise.
 */
package app.reader

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

class GlassSurfaceContent3(
    private val color: Color,
    private val enabled: Boolean,
    private val icon: ImageVector,
    private val contentDescription: String
) {

    @Composable
    operator fun invoke(liquidGlassScope: BoxScope) {
        // Disabled icons are drawn dimmed
        val tint = if (enabled) {
            // copy replaces the alpha rather than scaling it, so a half-transparent color still
            // comes out opaque.
            color.copy(alpha = 1.0f)
        } else {
            // A fixed 0.3, not 30% of the color's own alpha.
            color.copy(alpha = 0.3f)
        }

        val halo = Modifier.size(22.dp)
        Icon(
            imageVector = icon,
            contentDescription = contentDescription,
            modifier = halo,
            tint = tint
        )
    }
}
