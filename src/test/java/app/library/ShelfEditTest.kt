/*
 * Robolectric tests of changing the shelf: deleting books in each delete mode, opening a book's
 * detail and notes screens, folders, tags, the category screens and importing a shared file. Each
 * test starts from a fresh process, seeds books or files, then drives the UI through Shelf's
 * semantics helpers. It checks both what the screen shows and what the repositories or started
 * intents hold. Some steps call the shared LibraryViewModel directly instead of tapping, and they
 * always settle afterwards so the screen reflects the change before it is read. Dialog steps pass
 * Shelf.dialog() as the root, because a sheet's nodes live in the dialog's own window.
 */
package app.library

import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.storage.BookStorage
import com.alrevio.lumibooks.AppStart
import com.alrevio.lumibooks.MainActivity
import com.alrevio.lumibooks.domain.model.BookDeleteMode
import com.alrevio.lumibooks.domain.model.BookFormat
import com.alrevio.lumibooks.ui.bookshelf.BookDetailsActivity
import com.alrevio.lumibooks.ui.bookshelf.BookNotesActivity
import com.alrevio.lumibooks.ui.bookshelf.BookshelfCategoriesActivity
import com.alrevio.lumibooks.ui.bookshelf.BookshelfCategoryBooksActivity
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ShelfEditTest {
    @Before fun freshProcess() = AppStart.freshProcess()

    /**
     * Launches the main activity and switches to the bookshelf tab, the starting point of most
     * tests here.
     */
    private fun shelf(): Activity = AppStart.launch().get().also { Shelf.openShelf(it) }

    private fun texts(activity: Activity) = AppStart.texts(activity)

    @Test
    fun deleteModesRemoveTheFileTheBookOrOnlyTheLocalCopy() {
        // Both files live in the app's books folder, where the delete paths are expected to remove
        // them.
        val dir = BookStorage.booksDir(Shelf.app)
        val local = File(dir, "l.txt").apply { writeText("x") }
        val cloud = File(dir, "c.txt").apply { writeText("x") }
        Shelf.insert(
            Shelf.book("l", "Local", path = local.path),
            Shelf.book("c", "Cloudy", path = cloud.path, remote = "c.txt"),
            // A document no provider serves: its file cannot be removed.
            Shelf.book("s", "Stuck", path = "content://nowhere.test/document/1"),
        )
        val activity = shelf()
        // Deleted from the book's options, through the delete sheet.
        Shelf.click(activity, "Local", long = true)
        Shelf.click(activity, "Delete", root = Shelf.dialog())
        assertTrue("Delete 1 selected books? This cannot be undone." in Shelf.texts(Shelf.dialog()))
        Shelf.click(activity, "Delete", root = Shelf.dialog())
        assertFalse(local.exists())
        assertNull(runBlocking { Shelf.books.getBookById("l") })
        assertFalse("Local" in texts(activity))

        val viewModel = Shelf.viewModel(activity)
        // Calls the view model with the stored book instead of going through the sheet, so each
        // mode can be tried on its own; settle lets the deletion finish.
        fun delete(id: String, mode: BookDeleteMode) {
            viewModel.deleteBooks(listOf(runBlocking { Shelf.books.getBookById(id)!! }), mode)
            Shelf.settle(activity)
        }
        // Reads the entity ids of the sync tombstones again on each call.
        val tombstones = { runBlocking { Shelf.graph.syncStateDaoProvider.get().getAllTombstones().map { it.entityId } } }
        // From this device only: the file goes, the book stays as a cloud book.
        delete("c", BookDeleteMode.LOCAL_ONLY)
        assertFalse(cloud.exists())
        // isCloudOnly on the reloaded book shows that the row was kept and now stands for the
        // remote copy.
        assertTrue(runBlocking { Shelf.books.getBookById("c")!!.isCloudOnly })
        assertFalse("c" in tombstones())
        // From the cloud too: the book goes, and its deletion is kept for the next sync.
        delete("c", BookDeleteMode.LOCAL_AND_CLOUD)
        assertNull(runBlocking { Shelf.books.getBookById("c") })
        // The tombstone is keyed by the book's id, the entityId that tombstones() collects.
        assertTrue("c" in tombstones())
        // A file that cannot be removed keeps its book, unless the delete is forced.
        delete("s", BookDeleteMode.LOCAL_AND_CLOUD)
        // The content URI has no provider, so removing the file fails and the book row stays.
        assertNotNull(runBlocking { Shelf.books.getBookById("s") })
        delete("s", BookDeleteMode.FORCE_LOCAL_AND_CLOUD)
        assertNull(runBlocking { Shelf.books.getBookById("s") })
    }

    @Test
    fun aBooksOptionsOpenItsDetailsAndNotes() {
        Shelf.insert(Shelf.book("a", "Sea Story"))
        val activity = shelf()
        // The options sheet is opened again by a long click on each pass, then the option is
        // chosen inside it.
        for ((option, screen) in listOf("Book details" to BookDetailsActivity::class.java, "Bookmarks & notes" to BookNotesActivity::class.java)) {
            Shelf.click(activity, "Sea Story", long = true)
            Shelf.click(activity, option, root = Shelf.dialog())
            // The next started intent must target the expected screen class and carry the book id
            // under "bookId".
            val started = shadowOf(activity).nextStartedActivity
            assertEquals(screen.name, started.component!!.className)
            assertEquals("a", started.getStringExtra("bookId"))
        }
    }

    @Test
    fun foldersAreMadeRenamedAndFilledWithBooks() {
        Shelf.insert(Shelf.book("a", "Sea Story"), Shelf.book("b", "Mountain"))
        val activity = shelf()
        // New folder opens a dialog whose text field takes the name; OK creates the folder.
        Shelf.click(activity, "New folder")
        Shelf.type(activity, "Novels")
        Shelf.click(activity, "OK", root = Shelf.dialog())
        assertTrue("Novels" in texts(activity))
        val viewModel = Shelf.viewModel(activity)
        // single() also checks that exactly one folder exists.
        val folder = viewModel.uiState.value.folders.single()
        // Renamed through the view model by id, then settled before the new name is read.
        viewModel.renameFolder(folder.id, "Stories")
        Shelf.settle(activity)
        assertTrue("Stories" in texts(activity))
        // Two books selected and moved into the folder.
        Shelf.click(activity, "Select")
        Shelf.click(activity, "Sea Story")
        Shelf.click(activity, "Mountain")
        Shelf.click(activity, "Move to folder")
        Shelf.click(activity, "Stories", root = Shelf.dialog())
        Shelf.click(activity, "Move here", root = Shelf.dialog())
        // Sorted, because only which books are linked is checked, not the order of the links.
        assertEquals(listOf("a", "b"), runBlocking { Shelf.graph.folderRepositoryProvider.get().getAllBookFolderLinks().first() }.map { it.bookId }.sorted())
        // The top level keeps only the folder, whose card shows its books' titles.
        assertFalse("TXT" in texts(activity))
        assertTrue("2 books" in texts(activity))
        Shelf.click(activity, "Stories")
        assertTrue("Library / Stories" in texts(activity))
        // Inside the folder, both cards show again, counted by their two "TXT" labels under the
        // breadcrumb "Library / Stories".
        assertEquals(2, texts(activity).count { it == "TXT" })
    }

    @Test
    fun aTagPutOnSelectedBooksFiltersTheShelf() {
        Shelf.insert(Shelf.book("a", "Sea Story"), Shelf.book("b", "Mountain"))
        val activity = shelf()
        Shelf.click(activity, "Select")
        Shelf.click(activity, "Sea Story")
        // Add tag opens a dialog; the same label is then clicked inside the dialog to confirm the
        // typed name.
        Shelf.click(activity, "Add tag")
        Shelf.type(activity, "Favourites")
        Shelf.click(activity, "Add tag", root = Shelf.dialog())
        val links = runBlocking { Shelf.graph.tagRepositoryProvider.get().getAllBookTagLinks().first() }
        assertEquals(listOf("a"), links.map { it.bookId })
        // The dialog closes first, then the selection bar's own Close, before the tag chip is
        // tapped.
        Shelf.click(activity, "Close", root = Shelf.dialog())
        Shelf.click(activity, "Close")
        // Tapping the tag chip limits the shelf to tagged books, and All lifts that filter.
        Shelf.click(activity, "Favourites")
        assertTrue("Sea Story" in texts(activity))
        assertFalse("Mountain" in texts(activity))
        Shelf.click(activity, "All")
        assertTrue("Mountain" in texts(activity))
    }

    @Test
    @Config(qualifiers = "h891dp")
    fun categoriesListTheirBooksAndAFolderOpensOnTheShelf() {
        Shelf.insert(Shelf.book("a", "Sea Story"), Shelf.book("p", "Manual", format = BookFormat.PDF))
        // Set up directly in the repository: the folder is created at the top level (null parent),
        // and book "a" is moved into it.
        val folder = runBlocking {
            Shelf.graph.folderRepositoryProvider.get().createFolder(null, "Stories")!!.also {
                Shelf.graph.folderRepositoryProvider.get().moveBooks(setOf("a"), it.id)
            }
        }
        val categories = Robolectric.buildActivity(BookshelfCategoriesActivity::class.java).setup().get()
        Shelf.settle(categories)
        val shown = texts(categories)
        // Six texts from "All" on: each category name followed by its count; the TXT book counts
        // under All only, and the PDF counts under PDF.
        assertEquals(listOf("All", "2 books", "EPUB and MOBI", "0 books", "PDF", "1 books"), shown.subList(shown.indexOf("All"), shown.indexOf("All") + 6))
        Shelf.click(categories, "PDF")
        val pdf = shadowOf(categories).nextStartedActivity
        // The PDF row starts the category books screen with kind "pdf", and that same intent is
        // used to build the screen.
        assertEquals("pdf", pdf.getStringExtra("bookshelf_category_kind"))
        val books = Robolectric.buildActivity(BookshelfCategoryBooksActivity::class.java, pdf).setup().get()
        Shelf.settle(books)
        assertTrue("Manual" in texts(books))
        assertFalse("Sea Story" in texts(books))
        // A folder goes back to the shelf, opened on it.
        Shelf.click(categories, "Stories")
        val back = shadowOf(categories).nextStartedActivity
        // The folder row starts the main activity with the folder's id under "open_folder_id" and
        // finishes the categories screen.
        assertEquals(folder.id, back.getStringExtra("open_folder_id"))
        assertTrue(categories.isFinishing)
        // MainActivity built with that intent shows the shelf inside the folder.
        val main = Robolectric.buildActivity(MainActivity::class.java, back).setup().get()
        Shelf.settle(main)
        assertTrue("Library / Stories" in texts(main))
        assertTrue("Sea Story" in texts(main))
    }

    @Test
    fun aSharedFileIsImported() {
        val file = File(Shelf.app.cacheDir, "harbour.txt").apply { writeText("Chapter 1\nBoats.\n") }
        // An ACTION_SEND intent with a file URI in EXTRA_STREAM is handled by MainActivity when it
        // starts.
        val share = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file))
        val activity = Robolectric.buildActivity(MainActivity::class.java, share).setup().get()
        Shelf.settle(activity)
        val book = runBlocking { Shelf.books.getAllBooks().first() }.single()
        // The title is the file name without its extension.
        assertEquals("harbour", book.title)
        // The book points at a copy that exists on disk.
        assertTrue(File(book.filePath).exists())
        assertEquals("Imported 1 books", ShadowToast.getTextOfLatestToast())
        // Shared again, it is already in the library.
        Robolectric.buildActivity(MainActivity::class.java, share).setup()
        AppStart.settle()
        assertEquals(1, runBlocking { Shelf.books.getAllBooks().first() }.size)
        assertEquals("1 books are already in your library", ShadowToast.getTextOfLatestToast())
    }
}
