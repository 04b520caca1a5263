package com.alrevio.lumibooks.ui.animation

import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.nestedscroll.nestedScroll

/**
 * Wraps scrollable content and applies a vertical bounce offset driven by
 * a nested scroll connection. The default overscroll effect is disabled so
 * only the bounce translation is visible.
 */
@Composable
fun OverscrollBounce(
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit,
) {
    // Kept across recompositions; recreating it would drop the current bounce offset in the middle
    // of a gesture.
    val state = remember { BounceState() }
    // Remembered once around the same state, so the offset this connection writes is the one
    // graphicsLayer reads.
    val connection = remember { BounceNestedScrollConnection(state) }

    // Null here means scrollables inside draw no default overscroll on top of the translation.
    CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
        Box(
            modifier = modifier
                .nestedScroll(connection)
                .graphicsLayer { translationY = state.offset },
        ) {
            content()
        }
    }
}

/**
 * Horizontal variant for pager overscroll bounce.
 *
 * Usage: HorizontalOverscrollBounce { HorizontalPager(state) { ... } }
 */
@Composable
fun HorizontalOverscrollBounce(
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit,
) {
    val state = remember { HorizontalBounceState() }
    val connection = remember { HorizontalBounceNestedScrollConnection(state) }

    // Same setup as the vertical variant, but the pager content moves by translationX instead of
    // translationY.
    CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
        Box(
            modifier = modifier
                .nestedScroll(connection)
                .graphicsLayer { translationX = state.offset },
        ) {
            content()
        }
    }
}
