/*
 * Renders an empty Spacer whose height is spacing from within a LazyItemScope, giving a fixed
 * vertical gap in a lazy list.
 */
package app.library

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

class SpacerItem(
    val spacing: Dp,
) {
    @Composable
    fun LazyItemScope.Content() {
        Spacer(Modifier.height(spacing))
    }
}
