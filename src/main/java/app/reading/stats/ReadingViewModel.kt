/*
 * Holds the statistics tab's state in one MutableStateFlow, which the UI reads and also writes
 * when the user changes the week, month or year. At construction it starts collectors for today's
 * total, the current month, the goal and the most read books, and it loads the selected week,
 * month and year. Each of those three periods keeps one Job, which is cancelled before the next
 * one starts, so only the period on show writes its totals. Every update copies the latest state
 * and replaces a few fields, so values from different collectors do not wipe each other out. Date
 * keys are "yyyy-MM-dd" strings, used both for the queries and for lookups in the UI.
 */
package app.reading.stats

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alrevio.lumibooks.data.local.DataStoreManager
import com.alrevio.lumibooks.domain.model.BookReadingTotal
import com.alrevio.lumibooks.domain.model.DailyTotal
import com.alrevio.lumibooks.domain.repository.BookRepository
import com.alrevio.lumibooks.domain.repository.ReadingRepository
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/** The statistics tab: today against the daily goal, the week, month and year totals, the most read books. */
class ReadingViewModel(
    val repository: ReadingRepository,
    private val bookRepository: BookRepository,
    val dailyGoals: DataStoreManager,
) : ViewModel() {
    /**
     * Public and mutable: the UI sets weekOffset, selectedMonth and selectedYear here before it
     * calls the matching on…Changed method.
     */
    val uiState = MutableStateFlow(ReadingStatsState())
    /**
     * Locale.US keeps the key format the same whatever the device's language; the UI formats its
     * lookup keys with this same object.
     */
    val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

    // The collector of the period on show; a new period cancels the one before.
    private var weeklyJob: Job? = null
    private var monthlyJob: Job? = null
    private var yearlyJob: Job? = null

    init {
        refreshStats()
    }

    fun refreshStats() {
        // isLoading is cleared right after the collectors are launched, not after they deliver
        // data; the catch only sees exceptions thrown while launching or from the load calls.
        uiState.value = uiState.value.copy(isLoading = true)
        try {
            val loader = ReadingStatsLoader(this)
            // Each collector is launched separately, so they run side by side rather than one
            // after another.
            viewModelScope.launch { loader.collectTodayTotal() }
            viewModelScope.launch { loader.collectCurrentMonthTotal() }
            viewModelScope.launch { loader.collectDailyGoal() }
            // The period loads read the selection already in state, so a refresh keeps the week,
            // month and year on show.
            loadWeeklyTotals(uiState.value.weekOffset)
            viewModelScope.launch { loader.collectMostReadBooks() }
            loadMonthlyTotals(uiState.value.selectedYear, uiState.value.selectedMonth)
            loadYearlyTotals(uiState.value.selectedYear)
            uiState.value = uiState.value.copy(isLoading = false)
        } catch (e: Exception) {
            uiState.value = uiState.value.copy(
                isLoading = false,
                error = e.message
            )
        }
    }

    /** The first day of the week [offset] weeks from this one, at midnight. */
    fun weekStart(offset: Int): Calendar {
        // The default locale decides the first day of the week, for example Sunday in the United
        // States and Monday in much of Europe.
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.DAY_OF_WEEK, calendar.firstDayOfWeek)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        // Only the date part is later formatted, so the milliseconds left set do not matter; an
        // offset of -1 gives the week before.
        calendar.add(Calendar.WEEK_OF_YEAR, offset)
        return calendar
    }

    fun loadWeeklyTotals(offset: Int) {
        val calendar = weekStart(offset)
        val startDate = dateFormat.format(calendar.time)
        // The range is inclusive: a week starting on Monday the 3rd ends on Sunday the 9th.
        calendar.add(Calendar.DAY_OF_YEAR, 6)
        val endDate = dateFormat.format(calendar.time)
        // The old collector is cancelled first, so a slow earlier week cannot overwrite the new
        // one.
        weeklyJob?.cancel()
        weeklyJob = viewModelScope.launch {
            repository.getDailyTotalsBetween(startDate, endDate).collectLatest { totals ->
                uiState.value = uiState.value.copy(weeklyTotals = totals.associate { it.date to it.totalDuration })
            }
        }
    }

    /** [month] is zero-based as in Calendar.MONTH, so 0 is January and 11 is December. */
    fun loadMonthlyTotals(year: Int, month: Int) {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.YEAR, year)
        calendar.set(Calendar.MONTH, month)
        // Day is set to 1 after year and month so the last-day lookup below uses the chosen month.
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        val startDate = dateFormat.format(calendar.time)
        // getActualMaximum follows leap years: February 2024 ends on the 29th, February 2023 on
        // the 28th.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH))
        val endDate = dateFormat.format(calendar.time)
        monthlyJob?.cancel()
        monthlyJob = viewModelScope.launch {
            repository.getDailyTotalsBetween(startDate, endDate).collectLatest { totals ->
                updateMonthlyWeeklyTotals(totals)
            }
        }
    }

    fun loadYearlyTotals(year: Int) {
        yearlyJob?.cancel()
        yearlyJob = viewModelScope.launch {
            // The year's bounds are built as strings; %04d pads the year, giving 2024-01-01 to
            // 2024-12-31.
            repository.getDailyTotalsBetween("%04d-01-01".format(Locale.US, year), "%04d-12-31".format(Locale.US, year)).collectLatest { totals ->
                uiState.value = uiState.value.copy(yearlyTotals = HeatmapData(totals.associate { it.date to it.totalDuration }))
            }
        }
    }

    /**
     * These reload the data only; the caller must already have stored the new selection in
     * uiState.
     */
    fun onYearChanged(year: Int) = loadYearlyTotals(year)

    fun onMonthChanged(year: Int, month: Int) = loadMonthlyTotals(year, month)

    fun onWeekChanged(offset: Int) = loadWeeklyTotals(offset)

    fun updateTodayTotal(total: Long?) {
        // A null total is treated as 0 ms.
        val today = total ?: 0L
        val current = uiState.value
        // Progress = time read / daily goal (minutes), kept within 0..1.
        val progress = if (current.dailyGoal > 0) (today.toFloat() / (current.dailyGoal * 60000)).coerceIn(0f, 1f) else 0f
        uiState.value = current.copy(todayTotal = today, goalProgress = progress)
    }

    fun updateCurrentMonthTotal(total: Long?) {
        val current = uiState.value
        // The update is dropped while an earlier month is selected, so that month's own sum stays
        // on show.
        if (!isCurrent(current.selectedYear, current.selectedMonth)) return
        uiState.value = current.copy(monthTotal = total ?: 0L)
    }

    /** Whether [month] (zero-based) of [year] is this month. */
    fun isCurrent(year: Int, month: Int): Boolean {
        val now = Calendar.getInstance()
        return year == now.get(Calendar.YEAR) && month == now.get(Calendar.MONTH)
    }

    /** The selected month's days; their sum goes into the month total, which the current month's total also writes while that month is selected. */
    fun updateMonthlyWeeklyTotals(totals: List<DailyTotal>) {
        // The month total becomes the sum of the day totals; for example, 10 and 20 minutes give
        // 30.
        uiState.value = uiState.value.copy(
            monthTotal = totals.sumOf { it.totalDuration },
            monthlyTotals = totals.associate { it.date to it.totalDuration },
        )
    }

    fun updateMostReadBooks(books: List<BookReadingTotal>) {
        uiState.value = uiState.value.copy(mostReadBooks = books)
    }
}
