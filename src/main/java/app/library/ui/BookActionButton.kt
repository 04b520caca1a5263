/*
 * Draws the round or pill-shaped buttons of the book and folder action rows and names the icons
 * those rows use. Each button runs its own fade-in once, when it enters composition, delayed by
 * its index so that a row of buttons appears one after another. The fade is applied as a
 * graphicsLayer alpha, so layout is fixed from the first frame and only the drawing changes.
 */
package app.library.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.DriveFileMove
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.outlined.Bookmarks
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.material.icons.outlined.FavoriteBorder
import androidx.compose.material.icons.outlined.HideImage
import androidx.compose.material.icons.outlined.Image
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.TextSizes
import app.theme.ThemeColors
import kotlinx.coroutines.delay

/** The icons of a book's actions (BookDetailsActionsContent). */
object BookActionIcons {
    /**
     * Getters over the material icon set, so the action rows refer to icons by action rather than
     * by icon name.
     */
    val Details: ImageVector get() = Icons.Outlined.Info
    val Edit: ImageVector get() = Icons.Outlined.Edit
    val Delete: ImageVector get() = Icons.Outlined.Delete
    val Favorite: ImageVector get() = Icons.Filled.Favorite
    val FavoriteBorder: ImageVector get() = Icons.Outlined.FavoriteBorder
    val CustomCover: ImageVector get() = Icons.Outlined.Image
    val RemoveCustomCover: ImageVector get() = Icons.Outlined.HideImage
    val Bookmarks: ImageVector get() = Icons.Outlined.Bookmarks
    val MoveToFolder: ImageVector get() = Icons.AutoMirrored.Outlined.DriveFileMove
}

/**
 * One button of a book's or folder's action row: [icon] (tinted [tint]) on a pill of
 * [contentColor], round unless a [width] is given, which also shows [label] (or [tooltip]) beside
 * the icon. The buttons fade in one after another in the order of [index].
 */
@Composable
fun BookActionButton(
    icon: ImageVector,
    contentDescription: String,
    onClick: () -> Unit,
    enabled: Boolean = true,
    index: Int = 0,
    tooltip: String? = null,
    width: Dp? = null,
    label: String? = null,
    tint: Color = ThemeColors.accent(),
    contentColor: Color = ThemeColors.surfaceVariant(),
    compact: Boolean = false,
) {
    // A compact button is 40dp high, and 40dp wide when it has no width; otherwise it is 46dp.
    val size = if (compact) 40.dp else 46.dp
    // remember keeps the fade's progress across recompositions, so recomposing does not restart
    // it.
    val shown = remember { Animatable(0f) }
    // Keyed on Unit, the fade runs once per entry into composition, and a later change of index
    // does not replay it. For example, index 3 waits 90 ms and then fades in over 160 ms.
    LaunchedEffect(Unit) {
        delay(index * 30L)
        shown.animateTo(1f, tween(160))
    }
    // clip comes before background and clickable, so both the fill and the press ripple follow the
    // circle or pill. Horizontal padding applies only to a pill, which keeps a round button's icon
    // centred.
    Row(
        Modifier.graphicsLayer { alpha = shown.value }.height(size).width(width ?: size).clip(CircleShape).background(contentColor)
            .clickable(enabled = enabled, onClick = onClick).padding(horizontal = if (width != null) 10.dp else 0.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A disabled button is still drawn, with its tint at 40% alpha; clickable(enabled) turns
        // its clicks off.
        Icon(icon, contentDescription, Modifier.size(20.dp), tint = if (enabled) tint else tint.copy(alpha = 0.4f))
        // label wins over tooltip. Text shows only on a button with a width, so a round button is
        // icon only.
        val text = label ?: tooltip
        if (width != null && text != null) {
            Spacer(Modifier.width(6.dp))
            // One line, ellipsized, so long text never grows past the pill's given width.
            Text(text, color = ThemeColors.textPrimary(), fontSize = TextSizes.caption, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
    }
}
