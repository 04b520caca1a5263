/*
 * Renders one row of a lazy list of reader theme suites. It looks up the suite at the index,
 * checks it against the selected id and passes it to ThemeSuiteCard with remembered actions. The
 * start and end click actions write the suite into MutableStates supplied by the caller.
 */
package app.ui

import androidx.compose.animation.core.tween
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.animation2.EasingCurves
import com.alrevio.lumibooks.domain.model.ReaderThemeSuite

private class ThemeSuiteItem(
    val suites: List<ReaderThemeSuite>,
    val state: ReaderSuiteList,
    val animate: Boolean,
    val onSelect: Function1<Long, Unit>,
    val onEdit: Function1<Long, Unit>,
    val onPreview: Function2<Long, ReaderThemeMode, Unit>,
    val startContent: MutableState<ReaderThemeSuite?>,
    val endContent: MutableState<ReaderThemeSuite?>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // An index outside suites throws IndexOutOfBoundsException.
        val suite = suites[index]
        val themes = state.themes
        val selected = suite.id == state.selectedThemeSuiteId
        // With animation on, only placement is animated, over 180 ms; null disables fade in and
        // fade out.
        val animModifier = if (animate) with(scope) {
            Modifier.animateItem(
                fadeInSpec = null,
                placementSpec = tween(durationMillis = 180, easing = EasingCurves.standard),
                fadeOutSpec = null
            )
        } else Modifier
        // Keyed on the callback and the suite, so recomposition reuses these action objects until
        // either key changes.
        val selectAction = remember(onSelect, suite) { ThemeIdAction(onSelect, suite, 0) }
        val editAction = remember(onEdit, suite) { ThemeIdAction(onEdit, suite, 1) }
        // These lambdas capture the MutableState fields of this instance, so they are keyed only
        // on the suite.
        val startClickAction = remember(suite) { { startContent.value = suite } }
        val endClickAction = remember(suite) { { endContent.value = suite } }
        val previewAction = remember(onPreview, suite) {
            ThemePreviewAction(0, onPreview, suite)
        }
        ThemeSuiteCard(suite, themes, selected, animModifier, selectAction, editAction,
            startClickAction, endClickAction, previewAction)
    }
}
