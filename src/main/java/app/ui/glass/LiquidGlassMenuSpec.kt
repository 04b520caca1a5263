/*
 * Holds a menu's anchor bounds, width, items, alignment, visible-item limit and dismiss callback.
 */
package app.ui.glass

import androidx.compose.ui.unit.Dp

data class LiquidGlassMenuSpec(
    val anchorBounds: androidx.compose.ui.geometry.Rect,
    val width: Dp,
    val items: List<LiquidGlassMenuItem>,
    val alignEnd: Boolean = true,
    val maxVisibleItems: Int = 8,
    val onDismiss: () -> Unit = {}
)
