package app.library.ui

import graphics.Icon2

/**
 * Row data for one shelf filter with its count and icon.
 */
internal data class CategoryRowModel(
    val target: ShelfFilter,
    val count: Int,
    val icon: Icon2,
)
