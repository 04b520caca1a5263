/*
 * Describes one menu entry with label, optional icon, flags and click action.
 */
package app.ui.glass

data class LiquidGlassMenuItem(
    val label: String,
    val icon: androidx.compose.ui.graphics.vector.ImageVector? = null,
    val selected: Boolean = false,
    val destructive: Boolean = false,
    val onClick: () -> Unit
)
