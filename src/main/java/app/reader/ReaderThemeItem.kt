/*
 * Renders one cell of a lazy grid of reader theme suites. The renderer keeps the suite list,
 * display names for the four built-in suite ids and state holders shared with the caller.
 * Content(index) looks up the suite, resolves its name and flags, builds its modifier and hands
 * all of it to ThemeSuiteItem along with select and delete callbacks. Selection, highlight and
 * pending-delete live in MutableState, so a write from one cell recomposes every cell that reads
 * it.
 */
package app.reader

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.zIndex
import com.alrevio.lumibooks.domain.model.ReaderThemeSuite

class ReaderThemeSuiteIndexRenderer(
    private val suites: List<ReaderThemeSuite>,
    private val builtInDay: String,
    private val builtInNight: String,
    private val builtInSepia: String,
    private val builtInGreen: String,
    private val appliedSuiteId: String,
    private val backgroundOptions: List<Any?>,
    private val textColorOptions: List<Any?>,
    private val activeScale: Float,
    private val onSelectSuite: (String) -> Unit,
    private val selectedSuiteId: MutableState<String?>,
    private val highlightedSuiteId: MutableState<String?>,
    private val suiteToDelete: MutableState<ReaderThemeSuite?>
) {
    @Composable
    fun LazyGridItemScope.Content(index: Int) {
        // index must lie within suites, or the lookup throws.
        val suite = suites[index]
        val isActive = selectedSuiteId.value == suite.id
        // The ids "day", "night", "sepia" and "green" get their built-in names; any other suite
        // shows customName, or an empty string when it has none.
        val suiteName = when (suite.id) {
            "day" -> builtInDay
            "night" -> builtInNight
            "sepia" -> builtInSepia
            "green" -> builtInGreen
            else -> suite.customName ?: ""
        }
        val isApplied = appliedSuiteId == suite.id
        val isHighlighted = highlightedSuiteId.value == suite.id
        // The active item is not animated by the grid and is drawn above the others
        val baseModifier = if (!isActive) {
            Modifier.animateItem(
                fadeInSpec = null,
                placementSpec = tween(durationMillis = 180, easing = FastOutSlowInEasing),
                fadeOutSpec = null
            )
        } else {
            Modifier
        }
        // A zIndex of 2 keeps the active cell drawn above its neighbours while it is scaled. The
        // graphicsLayer scale changes only drawing, not layout: with activeScale 1.1 the cell is
        // drawn 10% larger but still takes up its normal grid slot.
        val modifier = baseModifier
            .zIndex(if (isActive) 2f else 0f)
            .graphicsLayer {
                val scale = if (isActive) activeScale else 1f
                scaleX = scale
                scaleY = scale
            }
        ThemeSuiteItem(
            suite,
            suiteName,
            isApplied,
            isHighlighted,
            isActive,
            backgroundOptions,
            textColorOptions,
            modifier,
            {
                // The highlight is set before onSelectSuite runs, so this cell is marked even if
                // the caller's handler changes other state.
                highlightedSuiteId.value = suite.id
                onSelectSuite(suite.id)
            },
            { suiteToDelete.value = suite }
        )
    }
}
