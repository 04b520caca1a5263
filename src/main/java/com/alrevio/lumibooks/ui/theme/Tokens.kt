/*
 * Fixed sizes for the bookshelf screens: two text sizes in sp and one spacing step in dp.
 */
package com.alrevio.lumibooks.ui.theme

import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Text sizes of the bookshelf screens. */
object AppType {
    val bodySmall = 13.sp
    val section = 17.sp
}

/** Spacing of the bookshelf screens. */
object AppSpace {
    val md = 12.dp
}
