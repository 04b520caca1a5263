/*
 * Builds the scrolling statistics page as one lazy column of four keyed items: the header, the
 * period tab controls, the selected period's chart or heatmap, and the most-read books. Every item
 * reads the same state snapshot collected from an activity-scoped ReadingViewModel. A tab pick
 * writes straight back into that view model's state flow, which recomposes the page and
 * cross-fades the period item. Each item passes an increasing index to
 * StatisticsSection.staggered, so with isActive set the sections enter in list order.
 */
package statistics

import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivity
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import app.reading.stats.ReadingViewModel
import app.reading.stats.StatisticsSection
import app.theme.Dimens

object StatisticsScreens {
    /**
     * The statistics tab: today against the daily goal, the week, month and year tabs, the most
     * read books. With [isActive] the sections come in one after another.
     */
    @Composable
    fun StatisticsScreen(isActive: Boolean, modifier: Modifier = Modifier) {
        // Scoped to the activity rather than to the nearest navigation entry, so this screen
        // shares one ReadingViewModel with the rest of the activity; the cast requires the screen
        // to be hosted in a ComponentActivity.
        val viewModel = viewModel<ReadingViewModel>(LocalActivity.current as ComponentActivity)
        val state by viewModel.uiState.collectAsState()
        // Only horizontal padding here: the status and navigation bar insets are taken by spacers
        // inside the first and last items, so they scroll away with the content.
        LazyColumn(modifier.fillMaxSize(), contentPadding = PaddingValues(horizontal = Dimens.screenPadding)) {
            item(key = "header") {
                Spacer(Modifier.statusBarsPadding().height(Dimens.sectionSpacing))
                StatisticsSection.staggered(isActive, 0) { StatisticsSection.StatsHeader(state) }
                Spacer(Modifier.height(Dimens.sectionSpacing))
            }
            item(key = "tabs") {
                StatisticsSection.staggered(isActive, 1) {
                    // The tab is stored as a copy of the current state with only selectedTab
                    // changed; collectAsState then recomposes every item with it.
                    StatisticsSection.statisticsControls(isActive, state.selectedTab) { tab ->
                        viewModel.uiState.value = viewModel.uiState.value.copy(selectedTab = tab)
                    }
                }
                Spacer(Modifier.height(Dimens.spacing))
            }
            item(key = "period") {
                StatisticsSection.staggered(isActive, 2) {
                    // Changing the tab cross-fades the period cards, longer when the sections animate in.
                    val durationMs = if (isActive) 190 else 100
                    AnimatedContent(
                        state.selectedTab,
                        transitionSpec = { fadeIn(tween(durationMs)) togetherWith fadeOut(tween(durationMs)) },
                        label = "statisticsPeriod",
                    ) { tab ->
                        when (tab) {
                            // Any tab value other than 0 or 1 shows the heatmap of the yearly
                            // totals.
                            0 -> StatisticsSection.PrimaryChart(state, viewModel)
                            1 -> StatisticsSection.SecondaryChart(state, viewModel)
                            else -> StatisticsSection.heatmapCard(state.yearlyTotals, state, viewModel)
                        }
                    }
                }
                Spacer(Modifier.height(Dimens.sectionSpacing))
            }
            item(key = "most_read") {
                StatisticsSection.staggered(isActive, 3) { StatisticsSection.MostRead(state.mostReadBooks) }
                Spacer(Modifier.navigationBarsPadding().height(Dimens.sectionSpacing))
            }
        }
    }
}
