/*
 * Shows integer items as rows inside an animated section, followed by a fixed-height spacer.
 */
package app.library

import app.theme.Dimens
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.animation.AnimatedSection
import app.ui.GlassItemRows

@Composable
fun LazyItemScope.GlassItemContent(
    visible: Boolean,
    items: List<Int>,
    viewMode: Boolean,
    onMove: (Any?, Any?, Any?, Any?) -> Unit,
    currentTabIndex: MutableState<Int>,
) {
    AnimatedSection(visible, 3) {
        GlassItemRows(items, viewMode, onMove, currentTabIndex)
    }
    // The spacer sits outside the animated section, so it keeps its height even when visible is
    // false.
    Spacer(Modifier.height(Dimens.spacing))
}
