/*
 * Checks that reading time is kept per book and per day, and that the statistics view model and
 * the statistics tab add it up by day, week, month and year. Each test starts from
 * AppStart.freshProcess and takes its repositories from the SingletonComponentImpl graph. It then
 * writes ReadingRecord rows directly or through ReadingRecordWriter, and reads back either
 * ReadingViewModel.uiState or the texts of a launched activity. The private helpers at the end lay
 * out the Compose root, collect the shown texts and click semantics nodes by label. Day keys are
 * strings from DateFormats.dayFormat, so "today" follows the machine clock.
 */
package app.reading

import com.alrevio.lumibooks.AppStart.root
import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.os.bundleOf
import androidx.lifecycle.DEFAULT_ARGS_KEY
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.test.core.app.ApplicationProvider
import app.reader.ReaderViewModel
import app.reading.stats.ReadingViewModel
import app.startup.SingletonComponentImpl
import app.text.DateFormats
import app.tts.ReadingRecordWriter
import com.alrevio.lumibooks.AppStart
import com.alrevio.lumibooks.EBookReaderApp
import com.alrevio.lumibooks.domain.model.Book
import com.alrevio.lumibooks.domain.model.BookFormat
import com.alrevio.lumibooks.domain.model.ReadingRecord
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class ReadingStatsTest {
    @Before fun freshProcess() = AppStart.freshProcess()

    private val app get() = ApplicationProvider.getApplicationContext<EBookReaderApp>()
    private val graph get() = app.generatedComponent() as SingletonComponentImpl
    private val minute = 60_000L
    /**
     * Formatted on every read with the same day format as the literal days used below, so it
     * matches the keys the repository stores.
     */
    private val today get() = DateFormats.dayFormat.format(Date())

    @Test
    fun sessionsOfADayAddUpInTheBooksRecord() = runBlocking {
        val records = graph.readingRepositoryProvider.get()
        // Each writer gets the reader view model for its book, the day and two durations, and
        // invoke() runs it at once; the two b1 sessions must end in a single record.
        ReadingRecordWriter(reader("b1"), today, 10 * minute, 10 * minute)()
        ReadingRecordWriter(reader("b1"), today, 5 * minute, 5 * minute)()
        ReadingRecordWriter(reader("b2"), today, 3 * minute, 3 * minute)()
        // The second session finds the first one's record (this device's) and adds to it.
        val record = records.getRecordByBookAndDate("b1", today)!!
        assertEquals(15 * minute, record.duration)
        assertEquals(15 * minute, record.detailedDuration)
        // The day total spans books: b1's 10 + 5 = 15 minutes plus b2's 3 minutes gives 18.
        assertEquals(18 * minute, records.getTotalDurationByDate(today).first())
    }

    @Test
    fun weekMonthAndYearTakeTheirFirstAndLastDaysAndNoneAround() {
        val records = graph.readingRepositoryProvider.get()
        val stats = ReadingViewModel(records, graph.bookRepositoryProvider.get(), app.dataStoreManager)
        // weekStart(-1) is a Calendar for the first day of the previous week. Each offset works on
        // a clone, because add changes the Calendar in place and every offset must count from the
        // same start. Offsets -1 and 7 fall just outside the week, and 0 and 6 are its first and
        // last days.
        val week = stats.weekStart(-1)
        val weekDays = listOf(-1, 0, 6, 7).map {
            DateFormats.dayFormat.format((week.clone() as Calendar).apply { add(Calendar.DAY_OF_YEAR, it) }.time)
        }
        // Pairs that straddle each edge: the year's first and last days, and the first and last
        // days of February 2025.
        val days = listOf("2024-12-31", "2025-01-01", "2025-01-31", "2025-02-01", "2025-02-28", "2025-03-01", "2025-12-31", "2026-01-01")
        runBlocking { (days + weekDays).forEach { records.insertRecord(record("b1", it, minute)) } }
        stats.onWeekChanged(-1)
        // Month 1 selects February, as the monthly assertion shows, so months count from zero as
        // Calendar.MONTH does.
        stats.onMonthChanged(2025, 1)
        stats.onYearChanged(2025)
        // Lets the view model load the three selections before its state is read.
        AppStart.settle()
        val state = stats.uiState.value
        assertEquals(setOf(weekDays[1], weekDays[2]), state.weeklyTotals.keys)
        assertEquals(setOf("2025-02-01", "2025-02-28"), state.monthlyTotals.keys)
        assertEquals(days.filter { it.startsWith("2025") }.toSet(), state.yearlyTotals.readingTimeByDate.keys)

        // Reading today while February 2025 is on show (as the month header's Previous leaves it) keeps February's total.
        stats.uiState.value = stats.uiState.value.copy(selectedYear = 2025, selectedMonth = 1)
        val todayBefore = state.todayTotal
        runBlocking { records.insertRecord(record("b2", today, 7 * minute)) }
        // Settles one step at a time until today's new 7 minutes appear in todayTotal, which
        // proves the insert reached the view model. Only then is the month total checked: February
        // must still show its two one-minute records, 2 minutes.
        while (stats.uiState.value.todayTotal != todayBefore + 7 * minute) AppStart.settle(1)
        AppStart.settle()
        assertEquals(2 * minute, stats.uiState.value.monthTotal)
    }

    @Test
    @Config(qualifiers = "h1600dp")
    fun statisticsTabShowsTodayTheWeekTheMonthsAndTheMostReadBooks() {
        // Day 15 exists in every month, so the date stays inside last month whatever today is (for
        // example, 31 March moves back to 28 or 29 February, then to the 15th). It therefore
        // counts toward neither this week nor this month.
        val midMonthBefore = Calendar.getInstance().apply { add(Calendar.MONTH, -1); set(Calendar.DAY_OF_MONTH, 15) }
        runBlocking {
            // With statistics as the startup screen, the launch opens on the tab directly; the
            // 40-minute goal produces the "42 / 40 min" text.
            app.dataStoreManager.saveStartupScreen("statistics")
            app.dataStoreManager.saveDailyGoal(40)
            val books = graph.bookRepositoryProvider.get()
            books.insertBook(Book("b1", "Moby Dick", "", "/b1.txt", format = BookFormat.TXT))
            books.insertBook(Book("b2", "Walden", "", "/b2.txt", format = BookFormat.TXT))
            val records = graph.readingRepositoryProvider.get()
            records.insertRecord(record("b1", today, 12 * minute))
            records.insertRecord(record("b2", today, 30 * minute))
            records.insertRecord(record("b1", DateFormats.dayFormat.format(midMonthBefore.time), 45 * minute))
        }
        val controller = AppStart.launch()
        val activity = controller.get()
        var texts = shown(activity)
        // Today against the goal, this week's total, and the books by time read (57 and 30 minutes).
        assertTrue(texts.toString(), texts.containsAll(listOf("42 min", "42 / 40 min", "Total 42 min")))
        // Books must be listed by time read: Moby Dick has 12 + 45 = 57 minutes and Walden has 30.
        // If Walden is missing, indexOf gives -1, the range is empty and the check fails.
        assertTrue(texts.indexOf("Moby Dick") in 0 until texts.indexOf("Walden"))
        assertTrue(texts.containsAll(listOf("57 min", "30 min")))

        // The month view of the current month holds only today's 12 + 30 = 42 minutes. Previous
        // moves to last month, which holds only the 45-minute record.
        click(activity, "Month")
        assertTrue(shown(activity).contains("Total 42 min"))
        click(activity, "Previous")
        texts = shown(activity)
        assertTrue(texts.toString(), texts.contains("Total 45 min"))
        assertFalse(texts.contains("Total 42 min"))
        // Takes the activity through its whole end of life, then settles so that work it started
        // finishes inside this test.
        controller.pause().stop().destroy()
        AppStart.settle()
    }

    /**
     * Both duration fields get the same milliseconds.
     */
    private fun record(bookId: String, day: String, ms: Long) = ReadingRecord(bookId = bookId, date = day, duration = ms, detailedDuration = ms)

    /** The reader's view model of the book, as the reader route gets it. */
    private fun reader(bookId: String): ReaderViewModel {
        val activity = AppStart.launch().get() as ComponentActivity
        // The bookId goes under DEFAULT_ARGS_KEY, where the default factory looks for a
        // SavedStateHandle's arguments.
        val extras = MutableCreationExtras(activity.defaultViewModelCreationExtras).apply { set(DEFAULT_ARGS_KEY, bundleOf("bookId" to bookId)) }
        // A fresh ViewModelStore means every call builds a new ReaderViewModel rather than reusing
        // one. Each call also launches its own activity.
        return ViewModelProvider.create(ViewModelStore(), activity.defaultViewModelProviderFactory, extras)[ReaderViewModel::class.java]
    }

    // Robolectric draws no frames, so the layout a real frame would run (and with it the lazy list's
    // items) is run here before the texts are read.
    private fun shown(activity: Activity): List<String> {
        // Three rounds of layout and settling, because data that loads after one layout can add
        // list items that only the next layout places.
        repeat(3) {
            root(activity.window.decorView)!!.measureAndLayoutForTest()
            AppStart.settle(2)
        }
        return AppStart.texts(activity)
    }

    private fun click(activity: Activity, label: String) {
        // Searches the unmerged tree, so nodes inside merged buttons stay visible; the lookup
        // fails with an exception when no node matches.
        val node = clickable(root(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode, label)!!
        node.config[SemanticsActions.OnClick].action!!.invoke()
        AppStart.settle()
    }

    // The innermost clickable node that shows the label as its text or describes itself by it.
    private fun clickable(n: SemanticsNode, label: String): SemanticsNode? =
        n.children.firstNotNullOfOrNull { clickable(it, label) }
            ?: n.takeIf { SemanticsActions.OnClick in n.config && shows(n, label) }

    /**
     * A node matches by its own text entry, by its content description, or through any descendant.
     * A button whose inner Text holds the label therefore counts as showing it.
     */
    private fun shows(n: SemanticsNode, label: String): Boolean =
        n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == label } == true ||
            n.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(label) == true ||
            n.children.any { shows(it, label) }

}
