/*
 * Fills a lazy list with six items in a fixed order: header, tabs, summary, overview, most read
 * and completion. Each item calls one composable with a subset of the constructor's values, and
 * summary is shared by four of them.
 */
package app.reading.stats

import androidx.compose.foundation.lazy.LazyListScope
import b1.g1_2

class StatisticsLazyListBuilder(
    val scale: Float,
    val showLabels: Boolean,
    val selectedTab: Int,
    val overviewState: OverviewState,
    val summary: g1_2,
    val showOverview: Boolean,
    val expanded: Boolean,
    val completionRate: Float,
) : (LazyListScope) -> Unit {

    override fun invoke(lazyListScope: LazyListScope) {
        // Each item has its own string key, so the list can keep per-item state across
        // recompositions. A lazy list rejects duplicate keys.
        lazyListScope.item(key = "header") {
            SummaryCardContent(scale = scale, showLabels = showLabels)
        }
        lazyListScope.item(key = "tabs") {
            // overviewState is passed as the tabs' selectedIndex.
            PageTabContent(
                showLabels = showLabels,
                selectedTab = selectedTab,
                selectedIndex = overviewState,
            )
        }
        lazyListScope.item(key = "summary") {
            StatisticsSummaryContent(
                showLabels = showLabels,
                selectedTab = selectedTab,
                summary = summary,
            )
        }
        lazyListScope.item(key = "overview") {
            // The parameter names differ here: selectedTab is passed as period, showOverview as
            // isSelected, expanded as flag and summary as periodState.
            StatisticsPeriodContent(
                period = selectedTab,
                isSelected = showOverview,
                screenState = overviewState,
                flag = expanded,
                periodState = summary,
            )
        }
        lazyListScope.item(key = "most_read") {
            WelcomePanelContent(
                list = summary,
                showLabels = showLabels,
            )
        }
        lazyListScope.item(key = "completion") {
            ChartContent(
                showLabels = showLabels,
                completionRate = completionRate,
                summary = summary,
            )
        }
    }
}
