/*
 * Each collector suspends for as long as its repository or goal flow stays active and copies every
 * latest value into the shared ReadingViewModel. Each one therefore needs its own coroutine, which
 * is how refreshStats launches them.
 */
package app.reading.stats

import app.text.DateFormats
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.flow.collectLatest

class ReadingStatsLoader(
    private val viewModel: ReadingViewModel
) {
    suspend fun collectDailyGoal() {
        viewModel.dailyGoals.dailyGoal.collectLatest { goal ->
            viewModel.uiState.value = viewModel.uiState.value.copy(dailyGoal = goal)
        }
    }

    suspend fun collectTodayTotal() {
        // today is formatted once when collection starts, so the query keeps pointing at that day
        // even after midnight.
        val today = DateFormats.dayFormat.format(Date())
        viewModel.repository.getTotalDurationByDate(today).collectLatest { total ->
            viewModel.updateTodayTotal(total)
        }
    }

    suspend fun collectCurrentMonthTotal() {
        // The current month comes from Calendar.getInstance, and the code builds the same
        // first-to-last-day range as loadMonth.
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        val startDate = viewModel.dateFormat.format(calendar.time)
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH))
        calendar.set(Calendar.HOUR_OF_DAY, 23)
        calendar.set(Calendar.MINUTE, 59)
        calendar.set(Calendar.SECOND, 59)
        val endDate = viewModel.dateFormat.format(calendar.time)
        viewModel.repository.getTotalDurationBetweenDates(startDate, endDate).collectLatest { total ->
            viewModel.updateCurrentMonthTotal(total)
        }
    }

    suspend fun collectMostReadBooks() {
        viewModel.repository.getMostReadBooks(5).collectLatest { books ->
            viewModel.updateMostReadBooks(books)
        }
    }
}
