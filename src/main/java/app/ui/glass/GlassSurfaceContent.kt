package app.ui.glass

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.Dp

/**
 * Content lambda for the glass surface.
 */
internal fun glassSurfaceContent(
    size: Dp,
    icon: ImageVector,
    contentDescription: String,
    tint: Color,
): @Composable BoxScope.() -> Unit = {
    Icon(
        imageVector = icon,
        contentDescription = contentDescription,
        modifier = Modifier.size(size),
        tint = tint
    )
}
