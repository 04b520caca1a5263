/*
 * Bundles a Titled target with its count and icon for one row.
 */
package app.library.ui

import androidx.compose.ui.graphics.vector.ImageVector

internal data class CategoryRowModel(
    val target: Titled,
    val count: Int,
    val icon: ImageVector,
)
