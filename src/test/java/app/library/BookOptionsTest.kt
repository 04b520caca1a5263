/*
 * Robolectric tests that drive the shelf, the book details screen, the tag sheet and the category
 * screens through their visible texts, then check the repositories for the result. Each test
 * starts from a fresh app process, seeds books, folders or tags straight into the repositories,
 * then launches the shelf and clicks by label. Activities that a click starts are built from the
 * intent the shadow of the starting activity recorded. A shown value is read as the text right
 * after its label. One test needs a WebDAV server named by environment variables and fails at once
 * without it.
 */
package app.library

import android.app.Activity
import androidx.activity.ComponentActivity
import com.alrevio.lumibooks.AppStart
import com.alrevio.lumibooks.data.local.WebdavTokenStore
import com.alrevio.lumibooks.data.sync.WebdavClient
import com.alrevio.lumibooks.domain.model.WebdavConfig
import com.alrevio.lumibooks.ui.bookshelf.BookDetailsActivity
import com.alrevio.lumibooks.ui.bookshelf.BookshelfCategoriesActivity
import com.alrevio.lumibooks.ui.bookshelf.BookshelfCategoryBooksActivity
import java.util.UUID
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A book's options on the shelf and its details screen, tags, the category screens, cloud books. */
@RunWith(RobolectricTestRunner::class)
class BookOptionsTest {
    /**
     * Runs before every test so that no books, tags or settings from an earlier test remain.
     */
    @Before fun freshProcess() = AppStart.freshProcess()

    /**
     * Getters rather than stored fields, so each use asks the graph's provider again instead of
     * keeping an instance from when the test object was built.
     */
    private val folders get() = Shelf.graph.folderRepositoryProvider.get()
    private val tags get() = Shelf.graph.tagRepositoryProvider.get()

    /**
     * Launches home, opens the shelf on it and returns that same activity, which later clicks and
     * text reads target.
     */
    private fun shelf(): Activity = AppStart.launch().get().also { Shelf.openShelf(it) }

    private fun texts(activity: Activity) = AppStart.texts(activity)

    /**
     * Reads the stored book back; the !! fails the test if no book has that id.
     */
    private fun book(id: String) = runBlocking { Shelf.books.getBookById(id)!! }

    @Test
    @Config(qualifiers = "h1200dp")
    fun detailsShowTheBooksTagsFolderFileAndDatesAndEditItsTitle() {
        Shelf.insert(Shelf.book("a", "Sea Story"))
        runBlocking {
            // A null parent makes "Stories" a top-level folder; the book is then moved into it by
            // id.
            folders.moveBooks(setOf("a"), folders.createFolder(null, "Stories")!!.id)
            tags.createAndAssignTag("a", "Salt")
        }
        // A two-level tag: "Sea" at the top, "Deep sea" under it. With "Salt" this makes three
        // tags before the picker runs.
        val deepSea = runBlocking { tags.createTag("Deep sea", tags.createTag("Sea", null)!!.id)!! }
        val shelf = shelf()
        Shelf.click(shelf, "Stories")
        Shelf.click(shelf, "Sea Story", long = true)
        Shelf.click(shelf, "Book details", root = Shelf.dialog())
        // The details screen is started by the dialog's click, so it is built from the intent the
        // shelf started rather than launched on its own.
        val details = Robolectric.buildActivity(BookDetailsActivity::class.java, shadowOf(shelf).nextStartedActivity).setup().get()
        Shelf.settle(details)
        val shown = texts(details)
        // The tag on the book's card and among its details.
        assertEquals(2, shown.count { it == "Salt" })
        // Each value must be the text directly after its label, so the pairs depend on the order
        // in which the rows' texts are read.
        for ((label, value) in listOf("File name" to "a.txt", "Format" to "TXT", "Folder" to "Stories", "Storage" to "On this device")) {
            assertEquals(value, shown[shown.indexOf(label) + 1])
        }
        // "Imported" has a real value because the book was inserted, while "Last read" stays "-"
        // since the book was never opened.
        assertNotEquals("-", shown[shown.indexOf("Imported") + 1])
        assertEquals("-", shown[shown.indexOf("Last read") + 1])
        // The title's row opens the editor.
        Shelf.click(details, "Title")
        Shelf.type(details, "Sea Stories")
        Shelf.click(details, "OK", root = Shelf.dialog())
        assertEquals("Sea Stories", book("a").title)
        // The tag row's picker puts the picked sub-tag itself on the book, no new tag of its name.
        Shelf.click(details, "Add tag")
        Shelf.click(details, "Deep sea", root = Shelf.dialog())
        assertTrue(runBlocking { tags.getAllBookTagLinks().first() }.any { it.bookId == "a" && it.tagId == deepSea.id })
        // Still three tags, Salt, Sea and Deep sea, so picking linked the existing tag instead of
        // creating another.
        assertEquals(3, runBlocking { tags.getAllTags().first() }.size)
    }

    @Test
    @Config(qualifiers = "h891dp")
    fun theBooksOptionsEditItsInfoAndMakeItAFavourite() {
        Shelf.insert(Shelf.book("a", "Sea Story"))
        val deepSea = runBlocking { tags.createTag("Deep sea", tags.createTag("Sea", null)!!.id)!! }
        val shelf = shelf()
        // Add tag picks a listed tag, a sub-tag too, for the book.
        Shelf.click(shelf, "Sea Story", long = true)
        Shelf.click(shelf, "Add tag", root = Shelf.dialog())
        Shelf.click(shelf, "Deep sea", root = Shelf.dialog())
        assertEquals(listOf(deepSea.id), runBlocking { tags.getAllBookTagLinks().first() }.map { it.tagId })
        // Only Sea and Deep sea exist, which shows the pick made no new tag.
        assertEquals(2, runBlocking { tags.getAllTags().first() }.size)
        Shelf.click(shelf, "Sea Story", long = true)
        Shelf.click(shelf, "Edit book info", root = Shelf.dialog())
        // The two strings fill the dialog's fields in order: title, then author.
        Shelf.type(shelf, "Harbour Tales", "Ann Lee")
        Shelf.click(shelf, "OK", root = Shelf.dialog())
        assertEquals("Harbour Tales" to "Ann Lee", book("a").let { it.title to it.author })
        assertTrue("Harbour Tales" in texts(shelf))
        Shelf.click(shelf, "Harbour Tales", long = true)
        Shelf.click(shelf, "Favorite", root = Shelf.dialog())
        assertTrue(book("a").isFavorite)
        // The favourite is listed under Favorite in the categories.
        val categories = Robolectric.buildActivity(BookshelfCategoriesActivity::class.java).setup().get()
        Shelf.settle(categories)
        val shown = texts(categories)
        // The count text follows the category's label; one favourite book gives "1 books".
        assertEquals("1 books", shown[shown.indexOf("Favorite") + 1])
        Shelf.click(categories, "Favorite")
        val books = Robolectric.buildActivity(BookshelfCategoryBooksActivity::class.java, shadowOf(categories).nextStartedActivity).setup().get()
        Shelf.settle(books)
        assertTrue("Harbour Tales" in texts(books))
        // Tapped again, it is no favourite any more.
        Shelf.click(shelf, "Favorite", root = Shelf.dialog())
        assertFalse(book("a").isFavorite)
    }

    @Test
    fun deletingATagWithSubTagsAsksAndTakesThemToo() {
        // "Travel" is created but not kept: it is the one tag expected to survive the delete.
        val (genres, poetry) = runBlocking {
            tags.createTag("Travel", null)
            val genres = tags.createTag("Genres", null)!!
            genres to tags.createTag("Poetry", genres.id)!!
        }
        val shelf = shelf()
        Shelf.click(shelf, "Tags")
        // The sheet lists the tags by name: Genres' delete button comes first.
        Shelf.click(shelf, "Delete", root = Shelf.dialog())
        val ask = Shelf.texts(Shelf.dialog())
        assertTrue("Delete tag \"Genres\"?" in ask)
        // The count of 1 is Poetry, the only sub-tag of Genres.
        assertTrue("This tag has 1 sub-tags, which will also be removed. The books are kept." in ask)
        Shelf.click(shelf, "Also delete sub-tags", root = Shelf.dialog())
        val left = runBlocking { tags.getAllTags().first() }.map { it.id }
        assertFalse(genres.id in left || poetry.id in left)
        // Only Travel is left.
        assertEquals(1, left.size)
    }

    @Test
    @Config(qualifiers = "h891dp")
    fun noFoldersAndAnEmptyFolderSaySo() {
        val categories = Robolectric.buildActivity(BookshelfCategoriesActivity::class.java).setup().get()
        Shelf.settle(categories)
        val shown = texts(categories)
        assertEquals("No custom categories", shown[shown.indexOf("Custom categories") + 1])
        runBlocking { folders.createFolder(null, "Empty") }
        val shelf = shelf()
        Shelf.click(shelf, "Empty")
        assertTrue("No subfolders" in texts(shelf))
    }

    @Test
    fun categoryScreensFollowThePredictiveBackSetting() {
        // Both settings run in one process, and the setting is saved before each categories screen
        // is built, so every screen reads the value just saved.
        for (predictive in listOf(false, true)) {
            runBlocking { Shelf.app.dataStoreManager.savePredictiveBackEnabled(predictive) }
            val categories = Robolectric.buildActivity(BookshelfCategoriesActivity::class.java).setup().get() as ComponentActivity
            Shelf.settle(categories)
            // Without predictive back the screen handles back itself; with it, the system does.
            assertEquals(!predictive, categories.onBackPressedDispatcher.hasEnabledCallbacks())
            Shelf.click(categories, "All")
            val books = Robolectric.buildActivity(BookshelfCategoryBooksActivity::class.java, shadowOf(categories).nextStartedActivity).setup().get() as ComponentActivity
            Shelf.settle(books)
            assertEquals(!predictive, books.onBackPressedDispatcher.hasEnabledCallbacks())
            // With or without the screen's own callback, back must finish the books screen.
            books.onBackPressedDispatcher.onBackPressed()
            assertTrue(books.isFinishing)
        }
    }

    @Test
    fun aDownloadedCloudBookOpensInTheReader() {
        // Fails with a clear message when no server is configured; user and password fall back to
        // empty strings.
        val server = checkNotNull(System.getenv("LUMI_WEBDAV_URL")) { "LUMI_WEBDAV_URL is not set: no WebDAV server" }
        val user = System.getenv("LUMI_WEBDAV_USER").orEmpty()
        val password = System.getenv("LUMI_WEBDAV_PASSWORD").orEmpty()
        // A random sync path keeps separate runs against the same server in different folders.
        val syncPath = "lumi-${UUID.randomUUID()}"
        runBlocking {
            Shelf.app.dataStoreManager.saveWebdavConfig(WebdavConfig(enabled = true, serverUrl = server, username = user, syncPath = syncPath, syncMode = "manual"))
            WebdavTokenStore(Shelf.app).save(password)
            val client = WebdavClient()
            val auth = WebdavClient.auth(user, password)
            client.ensureDirectories(server, "$syncPath/books", auth)
            // The file is uploaded under the sync path's books folder, with the same name the
            // book's remote field gives.
            client.uploadBytes(client.resolve(server, "$syncPath/books/cloud.txt"), auth, "Chapter 1\nFar away.\n".toByteArray(), "text/plain")
        }
        // An empty local path and isCloudOnly make tapping the book offer a download instead of
        // opening it.
        Shelf.insert(Shelf.book("c", "Far Book", path = "", remote = "cloud.txt").copy(isCloudOnly = true))
        val shelf = shelf()
        Shelf.click(shelf, "Far Book")
        Shelf.click(shelf, "Download book", root = Shelf.dialog())
        // The download finishes asynchronously, so settling repeats up to 20 times and stops once
        // the flag clears.
        repeat(20) { if (book("c").isCloudOnly) Shelf.settle(shelf) }
        assertFalse(book("c").isCloudOnly)
        // After the download, the shelf's navigation has moved on to the reader route.
        assertEquals("reader/{bookId}", app.reader.ReaderTestSupport.navController(shelf).currentDestination?.route)
    }
}
