/*
 * Draws the statistics tab from a ReadingStatsState: today against the goal, a period selector, a
 * week bar chart, a month calendar, a year heatmap and the most read books. The arrow handlers
 * first write the new week, month or year into the view model's uiState and then call its
 * on…Changed method. The header therefore changes at once, while the new totals arrive later
 * through the view model's collectors. The charts build their day keys with the view model's
 * weekStart and dateFormat, so they match the keys the totals were stored under. Drawing is handed
 * to BarChartDrawLambda and CalendarHeatmap through Canvas, and Card, PeriodHeader and
 * formatDuration are shared by the sections.
 */
package app.reading.stats

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.Dimens
import app.theme.TextSizes
import app.theme.ThemeRadii
import app.theme.ThemeColors
import app.ui.glass.GlassSurface
import com.alrevio.lumibooks.R
import com.alrevio.lumibooks.domain.model.BookReadingTotal
import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** The sections of the statistics tab. */
object StatisticsSection {
    /**
     * One rounded shape is shared by every card.
     */
    private val cardShape = RoundedCornerShape(24.dp)

    /**
     * A section that, when [animate], fades and rises in after the sections before it ([index]
     * steps of 60 ms); otherwise it shows at once.
     */
    @Composable
    fun staggered(animate: Boolean, index: Int, modifier: Modifier = Modifier, content: @Composable () -> Unit) {
        // The state starts visible when not animating, so no enter animation plays; remember keeps
        // it across recompositions, so the animation runs only once.
        val shown = remember { MutableTransitionState(!animate) }
        // Runs once on first composition; raising the target only animates if the state started
        // hidden.
        LaunchedEffect(Unit) { shown.targetState = true }
        // The delay grows with the section's place: index 3 waits 180 ms, then fades for 260 ms
        // while rising from an eighth of its height below.
        AnimatedVisibility(
            shown,
            modifier,
            enter = fadeIn(tween(260, index * 60)) + slideInVertically(tween(260, index * 60)) { it / 8 },
        ) { content() }
    }

    /** The title and today's reading against the daily goal. */
    @Composable
    fun StatsHeader(state: ReadingStatsState) {
        Column {
            Text(stringResource(R.string.statistics_title), color = ThemeColors.textPrimary(), fontSize = 28.sp, fontWeight = FontWeight.Bold)
            Spacer(Modifier.height(Dimens.spacing))
            Card {
                Text(stringResource(R.string.stats_today), color = ThemeColors.textSecondary(), fontSize = TextSizes.label)
                Text(formatDuration(state.todayTotal), color = ThemeColors.textPrimary(), fontSize = 32.sp, fontWeight = FontWeight.Bold)
                // The minutes are whole and rounded down, so 119,999 ms shows as 1.
                Text(
                    stringResource(R.string.stats_goal_progress, (state.todayTotal / 60000).toInt(), state.dailyGoal),
                    color = ThemeColors.textSecondary(), fontSize = TextSizes.label,
                )
                Spacer(Modifier.height(Dimens.spacingSmall))
                // goalProgress is already kept within 0..1 by the view model.
                LinearProgressIndicator(
                    progress = { state.goalProgress },
                    modifier = Modifier.fillMaxWidth().height(6.dp),
                    color = ThemeColors.accent(),
                    trackColor = ThemeColors.accent().copy(alpha = 0.15f),
                )
            }
        }
    }

    /**
     * The week, month and year selector: one label per period with an indicator that slides behind
     * the selected one; [onSelect] gets the period's index.
     */
    @Composable
    fun statisticsControls(animate: Boolean, selectedTab: Int, onSelect: (Int) -> Unit) {
        // The list's order gives the indices passed to onSelect and compared with selectedTab: 0
        // week, 1 month, 2 year.
        val items = listOf(stringResource(R.string.tab_week), stringResource(R.string.tab_month), stringResource(R.string.tab_year))
        val shape = RoundedCornerShape(ThemeRadii.medium)
        BoxWithConstraints(Modifier.fillMaxWidth().height(40.dp).clip(shape).background(ThemeColors.surfaceVariant())) {
            // Each segment takes an equal share of the width.
            val segmentWidth = maxWidth / items.size
            val indicatorOffset by animateDpAsState(
                targetValue = segmentWidth * selectedTab,
                animationSpec = if (animate) tween(190) else spring(),
                label = "statisticsSegmentIndicator",
            )
            // Drawn before the Row so the indicator sits behind the labels.
            Box(
                Modifier
                    .offset(x = indicatorOffset)
                    .width(segmentWidth)
                    .fillMaxHeight()
                    .shadow(3.dp, shape)
                    .clip(shape)
                    .background(ThemeColors.accent()),
            )
            Row(Modifier.fillMaxHeight()) {
                items.forEachIndexed { index, label ->
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight()
                            .clip(shape)
                            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) { onSelect(index) },
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            text = label,
                            color = if (index == selectedTab) ThemeColors.textPrimary() else ThemeColors.textSecondary(),
                            fontSize = TextSizes.caption,
                            fontWeight = if (index == selectedTab) FontWeight.SemiBold else FontWeight.Normal,
                        )
                    }
                }
            }
        }
    }

    /** The week: seven bars from the week's first day, today's picked out. */
    @Composable
    fun PrimaryChart(stats: ReadingStatsState, viewModel: ReadingViewModel) {
        // This is the same week start the view model used to load weeklyTotals, so the keys built
        // below find its entries.
        val start = viewModel.weekStart(stats.weekOffset)
        val keys = ArrayList<String>()
        val labels = ArrayList<String>()
        // Short day names in the device's language.
        val dayLabel = SimpleDateFormat("EEE", Locale.getDefault())
        val day = start.clone() as Calendar
        // Builds seven consecutive days: each key in the view model's format and each label as a
        // day name.
        repeat(7) {
            keys += viewModel.dateFormat.format(day.time)
            labels += dayLabel.format(day.time)
            day.add(Calendar.DAY_OF_YEAR, 1)
        }
        // The loop leaves day one past the week, so stepping back gives the last day for the range
        // title.
        day.add(Calendar.DAY_OF_YEAR, -1)
        // getBestDateTimePattern puts month and day in the order the locale uses.
        val range = SimpleDateFormat(android.text.format.DateFormat.getBestDateTimePattern(Locale.getDefault(), "MMMd"), Locale.getDefault())
        // A day with no entry counts as 0 minutes.
        val minutes = keys.mapTo(ArrayList()) { (stats.weeklyTotals[it] ?: 0L) / 60000f }
        Card {
            PeriodHeader(
                "${range.format(start.time)} – ${range.format(day.time)}",
                stats.weeklyTotals.values.sum(),
                canGoForward = stats.weekOffset < 0,
                onPrevious = {
                    val newOffset = viewModel.uiState.value.weekOffset - 1
                    viewModel.uiState.value = viewModel.uiState.value.copy(weekOffset = newOffset)
                    viewModel.onWeekChanged(newOffset)
                },
                onNext = {
                    // Steps forward only while the offset is negative, so it never rises above 0.
                    if (viewModel.uiState.value.weekOffset < 0) {
                        val newOffset = viewModel.uiState.value.weekOffset + 1
                        viewModel.uiState.value = viewModel.uiState.value.copy(weekOffset = newOffset)
                        viewModel.onWeekChanged(newOffset)
                    }
                },
            )
            // Keyed on weekOffset, so each week change makes a new Animatable from 0; the
            // LaunchedEffect keyed on it replays the growth.
            val progress = remember(stats.weekOffset) { Animatable(0f) }
            LaunchedEffect(progress) { progress.animateTo(1f, tween(600)) }
            val today = viewModel.dateFormat.format(Date())
            val draw = BarChartDrawLambda(
                10.sp, minutes, labels, maxOf(minutes.max(), 1f), progress, keys.indexOf(today),
                ThemeColors.accent(), ThemeColors.accent().copy(alpha = 0.35f),
                ThemeColors.textPrimary().toArgb(), ThemeColors.textSecondary().toArgb(),
            )
            Canvas(Modifier.fillMaxWidth().height(160.dp).padding(top = Dimens.spacingSmall), onDraw = draw)
        }
    }

    /** The selected month: its total and its days as a calendar. */
    @Composable
    fun SecondaryChart(stats: ReadingStatsState, viewModel: ReadingViewModel) {
        val first = Calendar.getInstance()
        // set keeps the current time of day; the clone below shares it, so first and last lie
        // whole days apart.
        first.set(stats.selectedYear, stats.selectedMonth, 1)
        val last = first.clone() as Calendar
        // The last day comes from the month's actual length, for example 28 for February 2023.
        last.set(Calendar.DAY_OF_MONTH, first.getActualMaximum(Calendar.DAY_OF_MONTH))
        val title = SimpleDateFormat(android.text.format.DateFormat.getBestDateTimePattern(Locale.getDefault(), "yMMMM"), Locale.getDefault())
        Card {
            PeriodHeader(
                title.format(first.time),
                stats.monthTotal,
                canGoForward = !viewModel.isCurrent(stats.selectedYear, stats.selectedMonth),
                onPrevious = {
                    val current = viewModel.uiState.value
                    var newMonth = current.selectedMonth - 1
                    var newYear = current.selectedYear
                    // Going back from January (0) gives December (11) of the year before.
                    if (newMonth < 0) {
                        newYear--
                        newMonth = 11
                    }
                    viewModel.uiState.value = current.copy(selectedMonth = newMonth, selectedYear = newYear)
                    viewModel.onMonthChanged(newYear, newMonth)
                },
                onNext = {
                    val current = viewModel.uiState.value
                    // No month after the current one.
                    if (!viewModel.isCurrent(current.selectedYear, current.selectedMonth)) {
                        var newMonth = current.selectedMonth + 1
                        var newYear = current.selectedYear
                        // Stepping past December (11) gives January (0) of the next year.
                        if (newMonth > 11) {
                            newYear++
                            newMonth = 0
                        }
                        viewModel.uiState.value = current.copy(selectedMonth = newMonth, selectedYear = newYear)
                        viewModel.onMonthChanged(newYear, newMonth)
                    }
                },
            )
            // The month's day totals are wrapped as HeatmapData, so the same Heatmap draws both
            // the month and the year.
            Heatmap(HeatmapData(stats.monthlyTotals), first, last, viewModel)
        }
    }

    /** The selected year: its total and every day of it as a heatmap. */
    @Composable
    fun heatmapCard(data: HeatmapData, stats: ReadingStatsState, viewModel: ReadingViewModel) {
        val first = Calendar.getInstance()
        first.set(stats.selectedYear, Calendar.JANUARY, 1)
        val last = Calendar.getInstance()
        last.set(stats.selectedYear, Calendar.DECEMBER, 31)
        Card {
            PeriodHeader(
                stats.selectedYear.toString(),
                data.readingTimeByDate.values.sum(),
                canGoForward = stats.selectedYear < Calendar.getInstance().get(Calendar.YEAR),
                onPrevious = {
                    // The year can go down with no lower bound.
                    val newYear = viewModel.uiState.value.selectedYear - 1
                    viewModel.uiState.value = viewModel.uiState.value.copy(selectedYear = newYear)
                    viewModel.onYearChanged(newYear)
                },
                onNext = {
                    if (viewModel.uiState.value.selectedYear < Calendar.getInstance().get(Calendar.YEAR)) {
                        val newYear = viewModel.uiState.value.selectedYear + 1
                        viewModel.uiState.value = viewModel.uiState.value.copy(selectedYear = newYear)
                        viewModel.onYearChanged(newYear)
                    }
                },
            )
            // A year spans about 53 week columns of 14 dp, so the row scrolls sideways.
            Row(Modifier.horizontalScroll(rememberScrollState())) {
                Heatmap(data, first, last, viewModel)
            }
        }
    }

    /** The five books read longest. */
    @Composable
    fun MostRead(books: List<BookReadingTotal>) {
        Card {
            Text(stringResource(R.string.stats_most_read), color = ThemeColors.textPrimary(), fontSize = TextSizes.subtitle, fontWeight = FontWeight.SemiBold)
            Spacer(Modifier.height(Dimens.spacingSmall))
            // With no books only this text shows; the loop below then draws nothing.
            if (books.isEmpty()) {
                Text(stringResource(R.string.stats_no_records), color = ThemeColors.textSecondary(), fontSize = TextSizes.body)
            }
            books.forEachIndexed { index, book ->
                Row(Modifier.fillMaxWidth().padding(vertical = 6.dp), verticalAlignment = Alignment.CenterVertically) {
                    // Ranks are shown from 1.
                    Text("${index + 1}", Modifier.width(24.dp), color = ThemeColors.accent(), fontWeight = FontWeight.Bold)
                    Text(book.title, Modifier.weight(1f), color = ThemeColors.textPrimary(), maxLines = 1, overflow = TextOverflow.Ellipsis)
                    Text(formatDuration(book.totalDuration), color = ThemeColors.textSecondary(), fontSize = TextSizes.label)
                }
            }
        }
    }

    @Composable
    private fun Card(content: @Composable () -> Unit) {
        // Every section sits in the same glass surface, with its content padded in a full-width
        // column.
        GlassSurface(cardShape, ThemeColors.surfaceVariant(), Modifier.fillMaxWidth()) {
            Column(Modifier.fillMaxWidth().padding(Dimens.padding)) { content() }
        }
    }

    /** The period's name between the arrows that move to the period before and after, and its total. */
    @Composable
    private fun PeriodHeader(title: String, total: Long, canGoForward: Boolean, onPrevious: () -> Unit, onNext: () -> Unit) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onPrevious) {
                Icon(Icons.AutoMirrored.Filled.KeyboardArrowLeft, stringResource(R.string.stats_previous), tint = ThemeColors.textPrimary())
            }
            Text(title, Modifier.weight(1f), color = ThemeColors.textPrimary(), fontSize = TextSizes.subtitle, fontWeight = FontWeight.SemiBold)
            // The button is disabled and its arrow dimmed to 30% alpha when there is no later
            // period.
            IconButton(onClick = onNext, enabled = canGoForward) {
                Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, stringResource(R.string.stats_next), tint = ThemeColors.textPrimary().copy(alpha = if (canGoForward) 1f else 0.3f))
            }
        }
        // The total goes under the arrow row, in the caller's column.
        Text(stringResource(R.string.stats_total, formatDuration(total)), color = ThemeColors.textSecondary(), fontSize = TextSizes.label)
    }

    /** The days from [first] to [last] in week columns, coloured by the time read; later days than today stay empty. */
    @Composable
    private fun Heatmap(data: HeatmapData, first: Calendar, last: Calendar, viewModel: ReadingViewModel) {
        val start = first.clone() as Calendar
        // The first column starts on the week's first day, which may lie before [first].
        val lead = (start.get(Calendar.DAY_OF_WEEK) - start.firstDayOfWeek + 7) % 7
        start.add(Calendar.DAY_OF_YEAR, -lead)
        // The span is inclusive. Adding half a day before dividing rounds to whole days, so an
        // hour's clock change cannot drop one; January 1 to December 31 of 2023 gives 364 + 1 =
        // 365 days plus the lead.
        val days = lead + ((last.timeInMillis - first.timeInMillis + 43_200_000L) / 86_400_000L).toInt() + 1
        // Rounds up to whole weeks: 365 days with a lead of 6 gives 371, which is 53 weeks.
        val weeks = (days + 6) / 7
        val accent = ThemeColors.accent()
        val draw = CalendarHeatmap(
            weeks, start, DateFormatSymbols.getInstance().shortMonths.toList(), 14f,
            viewModel.dateFormat.format(first.time), viewModel.dateFormat.format(last.time), true,
            viewModel.dateFormat.format(Date()), ThemeColors.outline().copy(alpha = 0.35f).value.toLong(), data,
            accent.copy(alpha = 0.3f).value.toLong(), accent.copy(alpha = 0.5f).value.toLong(),
            accent.copy(alpha = 0.75f).value.toLong(), accent.value.toLong(), ThemeColors.textSecondary().toArgb(),
        )
        // The canvas is 14 dp wide per week column and 14 dp high per row: seven day rows plus one
        // more at the top.
        Canvas(Modifier.padding(top = Dimens.spacingSmall).size(width = (weeks * 14).dp, height = (14 + 7 * 14).dp), onDraw = draw)
    }

    @Composable
    private fun formatDuration(ms: Long): String {
        // Minutes are rounded down; 125 minutes show as 2 hours and 5 minutes, and 59 as 59
        // minutes.
        val minutes = (ms / 60000).toInt()
        return if (minutes >= 60) {
            stringResource(R.string.stats_hours_minutes, minutes / 60, minutes % 60)
        } else {
            stringResource(R.string.stats_minutes, minutes)
        }
    }
}
