/*
 * Loads one month of daily reading totals and guards page indexes for the page viewer. loadMonth
 * turns a year and month into a first-to-last-day range and keeps pushing its daily totals into
 * the view model. The page helpers check indexes against the document's page count.
 */
package app.reading.stats

import app.pdf.annotation.DrawingScope
import app.reader2.PaginationController
import java.util.Calendar
import kotlinx.coroutines.flow.collectLatest

class MonthlyTotalsLoader {
    /**
     * month uses java.util.Calendar numbering, where 0 is January. The range runs from day 1 at
     * 00:00:00 to the last day from getActualMaximum at 23:59:59, for example day 30 in a 30-day
     * month.
     */
    suspend fun loadMonth(viewModel: ReadingViewModel, year: Int, month: Int) {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.YEAR, year)
        calendar.set(Calendar.MONTH, month)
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
        viewModel.repository.getDailyTotalsBetween(startDate, endDate).collectLatest { totals ->
            viewModel.updateMonthlyWeeklyTotals(totals)
        }
    }

    suspend fun invokeWith(block: suspend (Int, Int) -> Any?, first: Int, second: Int): Any? {
        return block(first, second)
    }

    // Loads the next pages after the current one when they are not cached yet.
    suspend fun prefetchAround(paginator: PaginationController, center: Int) {
        val PREFETCH_RADIUS = 2
        // With center 5, pages 6 and 7 are checked in order, and each is awaited before the next;
        // the loop stops early once an index reaches pageCount.
        for (i in 1..PREFETCH_RADIUS) {
            val idx = center + i
            if (idx >= paginator.pageCount) {
                break
            }
            if (paginator.settings.cachedPage(idx) == null) {
                paginator.getOrStartPageJob(idx).await()
            }
        }
    }

    suspend fun renderClamped(drawing: DrawingScope, page: Int, pageCount: Int) {
        // For page 12 and pageCount 10 this renders page 9, while a pageCount of 0 gives an empty
        // range and coerceIn throws.
        drawing.renderPage(page.coerceIn(0, pageCount - 1))
    }
}
