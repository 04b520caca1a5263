package app.reading.stats

import com.alrevio.lumibooks.domain.model.BookReadingTotal
import java.util.Calendar

/**
 * What the statistics tab shows. Durations are milliseconds; the maps go from "yyyy-MM-dd" to the
 * time read that day. [selectedMonth] is zero-based as Calendar.MONTH; [weekOffset] is 0 for this
 * week and negative for earlier ones.
 */
data class ReadingStatsState(
    val todayTotal: Long = 0L,
    val monthTotal: Long = 0L,
    val dailyGoal: Int = 30,
    val goalProgress: Float = 0f,
    val mostReadBooks: List<BookReadingTotal> = emptyList(),
    val yearlyTotals: HeatmapData = HeatmapData(emptyMap()),
    val monthlyTotals: Map<String, Long> = emptyMap(),
    val weeklyTotals: Map<String, Long> = emptyMap(),
    val selectedTab: Int = 0,
    val selectedMonth: Int = Calendar.getInstance().get(Calendar.MONTH),
    val selectedYear: Int = Calendar.getInstance().get(Calendar.YEAR),
    val weekOffset: Int = 0,
    val isLoading: Boolean = false,
    val error: String? = null,
)

/** Time read per day ("yyyy-MM-dd" to milliseconds), as the heatmap colours it. */
data class HeatmapData(val readingTimeByDate: Map<String, Long>)
