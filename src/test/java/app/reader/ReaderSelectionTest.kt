/*
 * Robolectric tests of the reader's selection menu, bookmark button, bookmark list and search, run
 * from the app's start against a one-chapter text file and a two-chapter EPUB. A word is
 * long-pressed through the shared `select` helper, and a menu action is clicked. The result is
 * then awaited in the reading repository, the book file, the started intent or a toast. The EPUB
 * search test drives the WebView page script's side by calling the JavaScript bridge directly, and
 * checks how the view model's pending search request is cleared.
 */
package app.reader

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.webkit.WebView
import app.ebook.RenderMode
import app.reader.ReaderTestSupport.app
import app.reader.ReaderTestSupport.click
import app.reader.ReaderTestSupport.graph
import app.reader.ReaderTestSupport.has
import app.reader.ReaderTestSupport.import
import app.reader.ReaderTestSupport.open
import app.reader.ReaderTestSupport.readerView
import app.reader.ReaderTestSupport.tapCenter
import app.reader.ReaderTestSupport.touch
import app.reader.ReaderTestSupport.type
import app.reader.ReaderTestSupport.viewModel
import app.reader.ReaderTestSupport.waitUntil
import com.alrevio.lumibooks.AppStart
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** The selection menu, bookmarks and search of the reader, from the app's start. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class ReaderSelectionTest {
    @get:Rule
    val tmp = TemporaryFolder()

    private val words = listOf("amber", "birch", "cedar", "delta", "ember", "fjord", "grove", "heath", "inlet", "juniper")
    /**
     * The getter and the lambdas below read the graph on each call, so they see the repository
     * created after `freshProcess()`.
     */
    private val reading get() = graph.readingRepositoryProvider.get()
    private val notes = { id: String -> runBlocking { reading.getNotesForBook(id).first() } }
    private val marks = { id: String -> runBlocking { reading.getBookmarksForBook(id).first() } }

    @Before
    fun pagedReading() = runBlocking {
        AppStart.freshProcess()
        app.dataStoreManager.savePageTransition("slide")
    }

    /** Paragraphs of six numbered words each. */
    private fun paragraph(p: Int) = (0 until 6).joinToString(" ") { w -> words[(p + w) % words.size] + p }

    private fun txt(): File = File(tmp.root, "voyage.txt").apply {
        writeText("Chapter 1\n" + (0 until 60).joinToString("\n", transform = ::paragraph))
    }

    private fun epub(): File = ReaderTestSupport.epub(
        File(tmp.root, "story.epub"),
        "OEBPS/content.opf" to """<package><metadata><dc:title>Sea Story</dc:title></metadata>
            <manifest><item id="c1" href="c1.xhtml" media-type="application/xhtml+xml"/>
            <item id="c2" href="c2.xhtml" media-type="application/xhtml+xml"/></manifest>
            <spine><itemref idref="c1"/><itemref idref="c2"/></spine></package>""",
        "OEBPS/c1.xhtml" to "<html><body><h1>Waves</h1>" + (0 until 12).joinToString("") { "<p>${paragraph(it)}</p>" } + "</body></html>",
        "OEBPS/c2.xhtml" to "<html><body><h1>Harbour</h1><p>Ropes and gulls.</p></body></html>",
    )

    private fun selectWord(reader: app.reader2.ReaderView, activity: android.app.Activity): String =
        ReaderTestSupport.select(reader, activity).selectedText

    @Test
    fun aHighlightTakesTheColourAndTheRemovalOfItsStyleRow() {
        val id = import(txt()).id
        val activity = open(id).get()
        val reader = readerView(activity)!!
        selectWord(reader, activity)
        click(activity, "Highlight")
        waitUntil { notes(id).size == 1 }
        // A new highlight takes palette slot 0 under the "highlight" style.
        assertEquals(HighlightPalettes.buildSlotTag(0, "highlight"), notes(id).single().color)

        // The highlighted word shows the palette instead of Highlight; a colour restyles the mark.
        selectWord(reader, activity)
        // The palette takes the Highlight button's place when the selected word already carries a
        // highlight.
        assertFalse(has(activity, "Highlight"))
        // The palette entries are labelled by their hex colours, and the fourth one is slot 3.
        click(activity, HighlightPalettes.DEFAULT_HEX_COLORS[3])
        waitUntil { notes(id).singleOrNull()?.color == HighlightPalettes.buildSlotTag(3, "highlight") }

        selectWord(reader, activity)
        click(activity, "Remove highlight")
        waitUntil { notes(id).isEmpty() }
    }

    @Test
    fun theDictionaryHandsTheWordToTheAppChosen() {
        val lookup = ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "org.wordbook"; name = "org.wordbook.Lookup" }
            nonLocalizedLabel = "Wordbook"
        }
        // This registers one handler for plain-text ACTION_PROCESS_TEXT, so the dictionary chooser
        // offers an entry labelled "Wordbook".
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain"), lookup)
        val activity = open(import(txt()).id).get()
        val reader = readerView(activity)!!
        val word = selectWord(reader, activity)
        click(activity, "Dictionary")
        waitUntil { has(activity, "Wordbook") }
        click(activity, "Wordbook")
        var started: Intent? = null
        // Each read of `nextStartedActivity` consumes the intent, so the loop keeps the first
        // non-null one.
        waitUntil { started = shadowOf(activity).nextStartedActivity; started != null }
        assertEquals(Intent.ACTION_PROCESS_TEXT, started!!.action)
        assertEquals("org.wordbook.Lookup", started!!.component!!.className)
        // The selected word travels as the intent's process-text extra.
        assertEquals(word, started!!.getStringExtra(Intent.EXTRA_PROCESS_TEXT))
    }

    @Test
    fun replaceWritesTheSelectedWordOverInTheTxtFile() {
        val book = import(txt())
        val activity = open(book.id).get()
        val reader = readerView(activity)!!
        val word = selectWord(reader, activity)
        val before = File(book.filePath).readText()
        click(activity, "Replace")
        type(activity, "Replace with", "tide")
        click(activity, "Replace this")
        waitUntil { File(book.filePath).readText() != before }
        // Each numbered word stands once in the book.
        assertEquals(before.replaceFirst(Regex("\\b$word\\b"), "tide"), File(book.filePath).readText())
        // The toast confirms the write.
        assertEquals("Replaced", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun searchFromTheSelectionOpensItsResults() {
        val activity = open(import(txt()).id).get()
        val word = selectWord(readerView(activity)!!, activity)
        click(activity, "Search")
        val vm = viewModel(activity)
        // The wait ends only once searching has stopped and the count shown matches the results
        // held by the view model.
        waitUntil { !vm.isSearching.value && has(activity, "${vm.searchResults.value.size} results") }
        assertTrue(has(activity, word))
        assertEquals(word, vm.searchQuery.value)
        assertTrue(vm.searchResults.value.isNotEmpty())
    }

    @Test
    fun theBookmarkButtonSaysWhetherItAddedOrRemoved() {
        val id = import(txt()).id
        val activity = open(id).get()
        tapCenter(readerView(activity)!!)
        click(activity, "Bookmarks")
        waitUntil { marks(id).size == 1 && viewModel(activity).bookmarks.value.size == 1 }
        // A toast reports whether the button added or removed the mark.
        assertEquals("Bookmark added", ShadowToast.getTextOfLatestToast())
        // A new bookmark is titled after its chapter.
        assertEquals("Chapter 1", marks(id).single().title)
        click(activity, "Bookmarks")
        waitUntil { marks(id).isEmpty() }
        assertEquals("Bookmark removed", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aBookmarkIsRenamedFromTheList() {
        val id = import(txt()).id
        val activity = open(id).get()
        tapCenter(readerView(activity)!!)
        click(activity, "Bookmarks")
        waitUntil { marks(id).size == 1 }
        click(activity, "Bookmarks & notes")
        click(activity, "Edit")
        // The rename field is found by the title it currently holds.
        type(activity, "Chapter 1", "Harbour mark")
        click(activity, "OK")
        waitUntil { marks(id).single().title == "Harbour mark" }
    }

    @Test
    fun aPressBeforeAnEpubParagraphSelectsItsFirstWordAlone() {
        val id = import(epub()).id
        val activity = open(id).get()
        val reader = readerView(activity)!!
        val page = reader.getCurPageView()
        val layout = page.textView.layout
        // The empty line between two paragraphs.
        val line = (1 until layout.lineCount).first { layout.getLineStart(it) + 1 == layout.getLineEnd(it) && it > 2 }
        val y = (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f + page.textView.totalPaddingTop + page.top
        // The layout coordinates are moved into the reader's space by the text view's padding and
        // the page's position. The extra 2 px keep the press inside the line. Holding for 600 ms
        // makes it a long press.
        touch(reader, layout.getLineLeft(line) + page.textView.totalPaddingLeft + page.left + 2f, y, holdMs = 600)
        // The expected selection is the first word of the paragraph after the empty line.
        val next = page.textView.text.substring(layout.getLineStart(line + 1)).substringBefore(' ')
        waitUntil { has(activity, "Highlight") }
        click(activity, "Highlight")
        waitUntil { notes(id).size == 1 }
        assertEquals(next, notes(id).single().selectedText)
    }

    @Test
    fun anEpubSearchResultIsFoundInTheBookLayout() {
        val id = import(epub()).id
        // The render mode is stored per book before opening, so the reader starts in the WebView
        // layout.
        runBlocking { app.dataStoreManager.saveRenderMode(id, RenderMode.BOOK_LAYOUT) }
        val activity = open(id) { ReaderTestSupport.findView(it.window.decorView, WebView::class.java) != null }.get()
        val web = ReaderTestSupport.findView(activity.window.decorView, WebView::class.java)!!
        val vm = viewModel(activity)
        val bridge = shadowOf(web).getJavascriptInterface("AndroidBridge") as ReaderJsBridge
        fun search(field: String, query: String) {
            // The menu is toggled through the view model, since the book layout offers no centre
            // tap on a reader view.
            vm.toggleMenu()
            waitUntil { has(activity, "Search") }
            click(activity, "Search")
            type(activity, field, query)
            click(activity, "Search")
            waitUntil { vm.searchResults.value.isNotEmpty() && !vm.isSearching.value }
            click(activity, vm.searchResults.value.single().context)
        }

        // A result in the next chapter opens that chapter, whose page script turns to the match.
        search("Search in book", "gulls")
        waitUntil { shadowOf(web).lastLoadedUrl == EpubWebViewClient.BASE + "OEBPS/c2.xhtml" }
        val request = vm.epubSearchRequest.value!!
        // The query is built into the page script as a quoted string, so the new chapter's script
        // can look for the match itself.
        assertTrue((shadowOf(web).webViewClient as EpubWebViewClient).pageScript.contains("\"gulls\","))
        // The test reports success for the current request's token. That clears the request and
        // shows no toast.
        bridge.onSearchLocated(request.token, true)
        ShadowLooper.idleMainLooper()
        assertNull(vm.epubSearchRequest.value)
        assertNull(ShadowToast.getTextOfLatestToast())

        // A match the page can't find is told.
        search("gulls", "amber0")
        waitUntil { vm.uiState.value.currentChapterIndex == 0 && vm.epubSearchRequest.value != null }
        // A failed report for the pending token makes the reader say the match could not be found.
        bridge.onSearchLocated(vm.epubSearchRequest.value!!.token, false)
        ShadowLooper.idleMainLooper()
        assertEquals("Couldn't find this result in the book", ShadowToast.getTextOfLatestToast())
    }
}
