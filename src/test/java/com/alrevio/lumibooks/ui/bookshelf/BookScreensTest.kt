/*
 * Opens the book details, notes and cover-search screens of the running app under Robolectric and
 * drives them through Compose semantics. Books go in through the app's own repositories, taken
 * from its generated singleton component, so the screens read the database the test writes.
 * Screens load off the main thread, so each check first goes through waitFor, which pumps the main
 * looper and Compose until a condition holds. Activity results, such as a picked image or an
 * export target, are fed back through Robolectric's shadow activity.
 */
package com.alrevio.lumibooks.ui.bookshelf

import com.alrevio.lumibooks.AppStart
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.startup.SingletonComponentImpl
import app.storage.BookStorage
import com.alrevio.lumibooks.EBookReaderApp
import com.alrevio.lumibooks.domain.model.Book
import com.alrevio.lumibooks.domain.model.BookFormat
import com.alrevio.lumibooks.domain.model.Bookmark
import com.alrevio.lumibooks.domain.model.Note
import com.alrevio.lumibooks.domain.model.ReadingRecord
import com.alrevio.lumibooks.domain.model.bookmarkPositionForCharacterOffset
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class BookScreensTest {
    @Before fun freshProcess() = AppStart.freshProcess()

    /**
     * An empty rule: tests launch their activities themselves, and the rule only finds and drives
     * their Compose content.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Getters, so each read goes to the application object current at that moment.
     */
    private val app get() = ApplicationProvider.getApplicationContext<EBookReaderApp>()
    private val graph get() = app.generatedComponent() as SingletonComponentImpl
    private val books get() = graph.bookRepositoryProvider.get()
    private val reading get() = graph.readingRepositoryProvider.get()

    /**
     * Writes the text to a cache file and stores a TXT book at 25% progress pointing to it, so
     * screens that parse chapters have real content.
     */
    private fun book(id: String, text: String = "Chapter 1\nThe sea was calm that morning.\n", coverPath: String? = null): Book {
        val file = File(app.cacheDir, "$id.txt").apply { writeText(text) }
        val book = Book(id, "Sea Story", "Ann Lee", file.absolutePath, coverPath, BookFormat.TXT, progress = 0.25f)
        runBlocking { books.insertBook(book) }
        return book
    }

    private fun <A : Activity> open(cls: Class<A>, vararg extras: Pair<String, String>): ActivityScenario<A> =
        ActivityScenario.launch(Intent(app, cls).apply { extras.forEach { putExtra(it.first, it.second) } })

    private fun <A : Activity> ActivityScenario<A>.activity(): A {
        // onActivity runs the block on the main thread before returning, so found is set by the
        // time it is read.
        lateinit var found: A
        onActivity { found = it }
        return found
    }

    /** Runs the main looper (where view models resume after their IO work) until [condition] holds. */
    private fun waitFor(condition: () -> Boolean) {
        // The deadline is checked after each attempt, so the condition gets a last try before the
        // check fails.
        val end = System.currentTimeMillis() + 20_000
        while (true) {
            ShadowLooper.idleMainLooper()
            compose.waitForIdle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "condition not met" }
            // A short sleep gives background work time to run between pumps.
            Thread.sleep(20)
        }
    }

    /** Waits for [text] on screen: the screens load their book off the main thread. */
    private fun shown(text: String) = waitFor { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Reads the stored cover path, which the screens change in the database.
     */
    private fun coverOf(id: String) = runBlocking { books.getBookById(id)!!.coverPath }

    @Test
    fun detailsShowTheBookAndItsReadingTime() {
        book("b1")
        runBlocking {
            // Durations are in milliseconds; together they make 210_000, which the screen shows in
            // whole minutes.
            reading.insertRecord(ReadingRecord(bookId = "b1", date = "2025-01-02", duration = 150_000))
            reading.insertRecord(ReadingRecord(bookId = "b1", date = "2025-01-03", duration = 60_000))
        }
        val scenario = open(BookDetailsActivity::class.java, "bookId" to "b1")
        shown("Sea Story")
        // On the book's card and in its details.
        assertEquals(2, compose.onAllNodesWithText("Ann Lee").fetchSemanticsNodes().size)
        // 3.5 minutes over two days
        compose.onNodeWithText("3 min").assertExists()
        // The book's bookmarks and notes open from here.
        compose.onNodeWithText("Bookmarks & notes").performScrollTo().performClick()
        // The click only asks to start an activity; the shadow records the intent, which must name
        // the notes screen and carry the book id.
        val next = shadowOf(scenario.activity()).nextStartedActivity
        assertEquals(BookNotesActivity::class.java.name, next.component?.className)
        assertEquals("b1", next.getStringExtra("bookId"))
    }

    @Test
    fun pickedImageBecomesTheCoverAndRemovingItRestoresTheImportedOne() {
        // The imported cover sits in the app's covers directory and must survive being overridden.
        val imported = File(BookStorage.coversDir(app), "b2.png").apply { writeBytes(png(Bitmap.createBitmap(3, 4, Bitmap.Config.ARGB_8888))) }
        book("b2", coverPath = imported.absolutePath)
        val picked = File(app.cacheDir, "picked.png").apply { writeBytes(png(Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888))) }
        val scenario = open(BookDetailsActivity::class.java, "bookId" to "b2")
        shown("Custom cover")
        compose.onNodeWithText("Custom cover").performScrollTo().performClick()
        compose.onNodeWithText("Choose image").performClick()
        compose.waitForIdle()
        val activity = scenario.activity()
        // "Choose image" starts a get-content request for a result; the test answers it with the
        // picked file's URI.
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        // The new cover is a copy whose path contains "/custom_", not the picked file itself.
        waitFor { coverOf("b2")?.contains("/custom_") == true }
        val custom = File(coverOf("b2")!!)
        assertTrue(custom.isFile)

        shown("Remove custom cover")
        compose.onNodeWithText("Remove custom cover").performScrollTo().performClick()
        // The old file goes after the database points at the restored cover.
        waitFor { coverOf("b2") == imported.absolutePath && !custom.exists() }
        compose.onNodeWithText("Remove custom cover").assertDoesNotExist()
    }

    @Test
    fun notesScreenListsTheBooksNotesAndExportsThem() {
        book("b3", "Chapter 1\nThe sea was calm that morning.\nChapter 2\nA storm came at night.\n")
        runBlocking {
            // Chapter index 1 is "Chapter 2", and the position is encoded from character offset 3,
            // so the export can place the bookmark on a page.
            reading.insertBookmark(Bookmark(bookId = "b3", chapterIndex = 1, position = bookmarkPositionForCharacterOffset(3), title = "Storm begins", createdAt = 1))
            reading.insertNote(Note(bookId = "b3", chapterIndex = 0, startPosition = 4, endPosition = 7, selectedText = "sea", note = "blue", color = "#FFEB3B", type = "highlight", createdAt = 1))
            reading.insertNote(Note(bookId = "b3", chapterIndex = 1, startPosition = 2, endPosition = 7, selectedText = "storm", color = "#FFEB3B", type = "highlight", createdAt = 2))
            // An ink stroke with no text, which the notes list and the export leave out.
            reading.insertNote(Note(bookId = "b3", chapterIndex = 1, startPosition = 0, endPosition = 1, selectedText = "", color = "#000000", type = "pdf_ink_pen"))
        }
        val scenario = open(BookNotesActivity::class.java, "bookId" to "b3")
        shown("Storm begins")
        // The tab reads "Notes 2", so the ink stroke is not counted.
        compose.onNodeWithText("Notes 2").performClick()
        compose.onNodeWithText("blue").assertExists()

        compose.onNodeWithContentDescription("Export notes").performClick()
        val activity = scenario.activity()
        // Export first waits for the screen to ask for a create-document target.
        waitFor { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, request.intent.action)
        // The suggested file name is the title followed by "_notes.txt".
        assertEquals("Sea Story_notes.txt", request.intent.getStringExtra(Intent.EXTRA_TITLE))
        val out = File(app.cacheDir, "export.txt")
        // Answers with a cache file URI, which the screen then writes to.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(out)))
        waitFor { out.length() > 0 }
        val text = out.readText()
        // "storm" has no note text, so it is listed as a highlight; "sea" carries "blue", so it is
        // listed under notes.
        assertTrue(text, text.startsWith("Book: Sea Story\n"))
        // The highlight and the note under their chapters' titles; the ink stroke is left out.
        assertTrue(text, text.contains("Highlights\n----------\nChapter: Chapter 2\nHighlight: storm\n"))
        assertTrue(text, text.contains("Notes\n-----\nChapter: Chapter 1\nSource: sea\nNote: blue\n"))
        // The bookmark's page among its chapter's pages as the reader lays them out.
        assertTrue(text, text.contains("Bookmarks\n---------\nChapter: Chapter 2\nStorm begins\nPage: 1/1\n"))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun coverSearchOpensTheTitleSearchAndACroppedPartOfThePageBecomesTheCover() {
        book("b4")
        val scenario = open(CoverSearchActivity::class.java, "bookId" to "b4", "title" to "Sea Story")
        compose.waitForIdle()
        val activity = scenario.activity()
        // The search page is a WebView inside the activity's view tree, found by walking it.
        val webView = find(activity.window.decorView)!!
        // The title goes into the image-search query, with its space written as "+".
        assertEquals("https://www.bing.com/images/search?q=Sea+Story", shadowOf(webView).lastLoadedUrl)

        // Selecting the area and pressing Done saves the crop as a custom cover, after which the
        // screen closes.
        compose.onNodeWithContentDescription("Select cover area").performClick()
        compose.onNodeWithText("Done").performClick()
        waitFor { coverOf("b4")?.contains("/custom_") == true }
        waitFor { activity.isFinishing }
    }

    /**
     * Depth-first search that returns the first WebView met, or null.
     */
    private fun find(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
        else -> null
    }

    /**
     * Encodes a bitmap as PNG bytes in memory, for writing test cover files.
     */
    private fun png(bitmap: Bitmap): ByteArray =
        java.io.ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
}
