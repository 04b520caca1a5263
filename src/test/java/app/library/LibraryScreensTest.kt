/*
 * Robolectric tests of the library's main screens, each starting from AppStart.freshProcess so the
 * database and settings begin empty. A test seeds books through Shelf, which gives each book the
 * author "Author <id>", launches the main activity and lets it settle. It then asserts on the flat
 * list of screen texts or on node positions. Order checks rely on that list following the
 * semantics tree, so comparing two indexes tells which item is shown first. Changes made through
 * the shared LibraryViewModel are followed by Shelf.settle, so lazy lists compose the new items
 * before the texts are read.
 */
package app.library

import com.alrevio.lumibooks.AppStart
import com.alrevio.lumibooks.domain.model.ReadingRecord
import java.time.LocalDate
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LibraryScreensTest {
    @Before fun freshProcess() = AppStart.freshProcess()

    @Test
    fun homeShowsTheBookToContinueAndTheDailyGoal() {
        // Only lastReadTime differs here: 9_000 for "New Tale" beats 1_000 for "Old Tale", and
        // "Unread" keeps the default 0.
        Shelf.insert(Shelf.book("a", "Old Tale", lastRead = 1_000L), Shelf.book("b", "New Tale", lastRead = 9_000L), Shelf.book("c", "Unread"))
        runBlocking {
            Shelf.app.dataStoreManager.saveDailyGoal(20)
            // 25 * 60_000 ms is 25 minutes, dated with today's ISO date string so that it counts
            // toward today's goal.
            Shelf.graph.readingRepositoryProvider.get().insertRecord(ReadingRecord(bookId = "b", date = LocalDate.now().toString(), duration = 25 * 60_000L))
        }
        val activity = AppStart.launch().get()
        Shelf.settle(activity)
        val texts = AppStart.texts(activity)
        // The last book read comes first; a book never read is not offered.
        val recent = texts.indexOf("Recently read")
        // The range check holds when "New Tale" comes after the heading and no later than "Old
        // Tale"; indexOf gives -1 for a missing title, which fails it.
        assertTrue(recent >= 0 && texts.indexOf("New Tale") in recent..texts.indexOf("Old Tale"))
        assertFalse("Unread" in texts)
        // Today's 25 minutes reach the 20 minute goal, which makes today the streak's first day.
        val goal = texts.indexOf("Daily reading goal")
        // The three texts after the goal heading are the streak count, today's minutes and the
        // goal, the last one with its leading space.
        assertEquals(listOf("1", "25 min", " / 20 min"), texts.subList(goal + 1, goal + 4))
    }

    @Test
    fun shelfListsBooksAsGridOrListInTheChosenOrder() {
        // With LAST_READ the newest comes first: Beta (3), Gamma (2), Alpha (1); with TITLE the
        // order is alphabetical.
        Shelf.insert(Shelf.book("a", "Beta", lastRead = 3L), Shelf.book("b", "Alpha", lastRead = 1L), Shelf.book("c", "Gamma", lastRead = 2L))
        val activity = AppStart.launch().get()
        val viewModel = Shelf.viewModel(activity)
        // Layout mode 2 is the two-column grid, and mode 1, set further down, is the
        // one-book-per-row list.
        viewModel.setBookshelfLayoutMode(2)
        viewModel.setSortOrder(BookSortOrder.LAST_READ)
        Shelf.openShelf(activity)
        val titles = listOf("Alpha", "Beta", "Gamma")
        // The local helpers read the current screen on each call, so they see the later sort and
        // layout changes.
        fun order() = AppStart.texts(activity).filter { it in titles }
        fun top(title: String) = Shelf.find(Shelf.tree(activity), title).boundsInRoot.top
        assertEquals(listOf("Beta", "Gamma", "Alpha"), order())
        // Two columns: the first two books share a row.
        assertEquals(top("Beta"), top("Gamma"))
        viewModel.setSortOrder(BookSortOrder.TITLE)
        Shelf.settle(activity)
        assertEquals(titles, order())
        // The order is kept for the next start.
        assertEquals("TITLE", runBlocking { Shelf.app.dataStoreManager.bookshelfSortMode.first() })
        // A list: one book per row, with its author.
        viewModel.setBookshelfLayoutMode(1)
        Shelf.settle(activity)
        assertTrue(top("Alpha") < top("Beta"))
        // "Author b" belongs to Alpha; the test expects it on screen once rows show authors.
        assertTrue("Author b" in AppStart.texts(activity))
    }

    @Test
    fun searchFindsBooksByTitleOrAuthor() {
        Shelf.insert(Shelf.book("a", "Sea Story"), Shelf.book("b", "Mountain"))
        val activity = AppStart.launch().get()
        Shelf.openShelf(activity)
        // The Search button opens a dialog; the query then goes straight to the view model, and
        // the results are read from the latest dialog's semantics.
        Shelf.click(activity, "Search")
        val viewModel = Shelf.viewModel(activity)
        // Lowercase "sea" finding "Sea Story" shows that the match ignores case.
        viewModel.searchBooks("sea")
        AppStart.settle()
        val results = Shelf.texts(Shelf.dialog())
        assertTrue("Sea Story" in results)
        assertFalse("Mountain" in results)
        // "Author b" is Mountain's author, so this query finds the book by author rather than by
        // title.
        viewModel.searchBooks("Author b")
        AppStart.settle()
        assertTrue("Mountain" in Shelf.texts(Shelf.dialog()))
        viewModel.searchBooks("nothing like it")
        AppStart.settle()
        assertTrue("No results" in Shelf.texts(Shelf.dialog()))
    }

    @Test
    fun tappingABookOpensItsReader() {
        Shelf.insert(Shelf.book("a", "Sea Story"))
        val activity = AppStart.launch().get()
        Shelf.openShelf(activity)
        assertTrue("Bookshelf" in AppStart.texts(activity))
        Shelf.click(activity, "Sea Story")
        // The reader route has no tab bar and no shelf.
        assertEquals("reader/{bookId}", app.reader.ReaderTestSupport.navController(activity).currentDestination?.route)
        assertFalse("Bookshelf" in AppStart.texts(activity))
        (activity as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed()
        Shelf.settle(activity)
        assertTrue("Sea Story" in AppStart.texts(activity))
    }
}
