/*
 * Robolectric tests that build TXT and EPUB books in a temporary folder and check the reader's
 * paged, scroll and continuous modes against the view model's laid-out pages. They reach into the
 * reader through ReaderTestSupport: synthetic touches at computed coordinates, clicks on labelled
 * views, readerState and uiState, the EPUB parser's anchor offsets and the stored book location.
 * Every test starts from a fresh process with slide transitions, left-previous right-next edge
 * taps and single pages. Tests that need another mode save it before opening the book, so the
 * reader starts in that mode.
 */
package app.reader

import android.os.Looper
import android.os.SystemClock
import android.text.Spanned
import android.text.style.URLSpan
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import app.book.toc.EpubReader
import app.ebook.RenderMode
import app.pages.ReaderPageContent
import app.reader.ReaderTestSupport.app
import app.reader.ReaderTestSupport.book
import app.reader.ReaderTestSupport.click
import app.reader.ReaderTestSupport.findView
import app.reader.ReaderTestSupport.graph
import app.reader.ReaderTestSupport.has
import app.reader.ReaderTestSupport.import
import app.reader.ReaderTestSupport.open
import app.reader.ReaderTestSupport.readerView
import app.reader.ReaderTestSupport.settle
import app.reader.ReaderTestSupport.tapCenter
import app.reader.ReaderTestSupport.touch
import app.reader.ReaderTestSupport.type
import app.reader.ReaderTestSupport.viewModel
import app.reader.ReaderTestSupport.waitUntil
import app.reader2.HighlightSpan
import app.reader2.MarkerSpan
import com.alrevio.lumibooks.AppStart
import com.alrevio.lumibooks.domain.model.Note
import com.alrevio.lumibooks.domain.model.ReaderCornerContent
import com.alrevio.lumibooks.domain.model.ReaderEdgeTapMode
import com.alrevio.lumibooks.domain.model.ReaderPageCorner
import java.io.File
import java.time.Duration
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Links, contents anchors, refresh, drags, page estimates, the continuous list and the spread's gutter, from the app's start. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class ReaderCoreTest {
    @get:Rule
    val tmp = TemporaryFolder()

    /**
     * These are getters rather than values, so they follow the app and graph of the process
     * started in setup.
     */
    private val store get() = app.dataStoreManager
    private val reading get() = graph.readingRepositoryProvider.get()

    @Before
    fun pagedReading() = runBlocking {
        AppStart.freshProcess()
        store.savePageTransition("slide")
        store.saveReaderEdgeTapMode(ReaderEdgeTapMode.LEFT_PREVIOUS_RIGHT_NEXT)
        store.saveTwoPageSpreadEnabled(false)
    }

    /** A TXT book of three chapters of numbered lines. */
    private fun txt(): File = File(tmp.root, "log.txt").apply {
        // Each chapter is a heading plus 90 lines, enough to run over more than one page.
        writeText((1..3).joinToString("\n") { c -> "Chapter $c\n" + (0 until 90).joinToString("\n") { "line $c.$it of the ship's log" } })
    }

    /**
     * An EPUB of three chapters: the first with a footnote link into the notes, the second with a
     * "Docks" section far down that the nested contents name, the notes with the footnote far down.
     */
    private fun epub(): File {
        // n numbered paragraphs, used to push an anchor further down its chapter.
        fun paragraphs(word: String, n: Int) = (1..n).joinToString("") { "<p>$word $it rolls along the quay wall.</p>" }
        return ReaderTestSupport.epub(
            File(tmp.root, "harbour.epub"),
            "OEBPS/content.opf" to """<package><metadata><dc:title>Harbour Book</dc:title></metadata>
                <manifest><item id="nav" href="nav.xhtml" media-type="application/xhtml+xml" properties="nav"/>
                <item id="c1" href="c1.xhtml" media-type="application/xhtml+xml"/>
                <item id="c2" href="text/c2.xhtml" media-type="application/xhtml+xml"/>
                <item id="notes" href="text/notes.xhtml" media-type="application/xhtml+xml"/></manifest>
                <spine><itemref idref="c1"/><itemref idref="c2"/><itemref idref="notes"/></spine></package>""",
            "OEBPS/nav.xhtml" to """<html xmlns:epub="http://www.idpf.org/2007/ops"><body><nav epub:type="toc"><ol>
                <li><a href="c1.xhtml">Waves</a></li>
                <li><a href="text/c2.xhtml">Harbour</a><ol><li><a href="text/c2.xhtml#docks">Docks</a></li></ol></li>
                <li><a href="text/notes.xhtml">Notes</a></li></ol></nav></body></html>""",
            "OEBPS/c1.xhtml" to """<html><body><h1>Waves</h1><p>Salt and wind<a href="text/notes.xhtml#n2">[2]</a> over the bay.</p></body></html>""",
            "OEBPS/text/c2.xhtml" to "<html><body><h1>Harbour</h1>${paragraphs("Rope", 60)}<h2 id=\"docks\">Docks</h2>${paragraphs("Crate", 20)}</body></html>",
            "OEBPS/text/notes.xhtml" to
                "<html><body><h1>Notes</h1>${paragraphs("Gull", 50)}<p id=\"n2\">Note two: the tide turns at dusk.</p>${paragraphs("Tern", 5)}</body></html>",
        )
    }

    private fun pageHolds(vm: ReaderViewModel, chapter: Int, page: Int, offset: Int): Boolean =
        vm.readerState.getPage(chapter, page)?.let { offset >= it.startCharOffset && offset < it.endCharOffset } == true

    @Test
    fun aFootnoteLinkJumpsToItsNoteAndBackReturns() {
        val activity = open(import(epub()).id).get()
        val reader = readerView(activity)!!
        val vm = viewModel(activity)
        val page = reader.getCurPageView()
        val text = page.textView.text as Spanned
        // The first chapter holds exactly one link, the footnote [2].
        val link = text.getSpans(0, text.length, URLSpan::class.java).single()
        val at = text.getSpanStart(link)
        val layout = page.textView.layout
        val line = layout.getLineForOffset(at)
        // The touch lands at the middle of the link's text: the mean of its start and end x, and
        // halfway down its line. The layout's coordinates are shifted into the reader's by the
        // text view's padding and the page's position.
        touch(
            reader,
            (layout.getPrimaryHorizontal(at) + layout.getPrimaryHorizontal(text.getSpanEnd(link))) / 2f + page.textView.totalPaddingLeft + page.left,
            (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f + page.textView.totalPaddingTop + page.top,
        )
        // The note's page is shown, with the popup of the link and its way back.
        waitUntil { reader.getCurrentLocation()?.first == 2 && has(activity, "Back") }
        // The notes are chapter 2 in spine order. n2 follows 50 paragraphs, so the page that holds
        // it is past the first, hence second > 0.
        val note = (vm.bookParser as EpubReader).anchorOffset(2, "n2")!!
        assertTrue(reader.getCurrentLocation()!!.second > 0)
        assertTrue(pageHolds(vm, 2, reader.getCurrentLocation()!!.second, note))
        assertTrue(has(activity, "Note two: the tide turns at dusk."))
        click(activity, "Back")
        // Back returns to chapter 0, page 0, and removes the popup.
        waitUntil { reader.getCurrentLocation() == (0 to 0) && !has(activity, "Back") }
    }

    @Test
    fun aContentsEntryOpensItsAnchorInScrollModeAndItsChapterInPages() {
        // Scroll mode is saved before opening, so the reader starts in it.
        runBlocking { store.savePageTransition("scroll") }
        val activity = open(import(epub()).id).get()
        val reader = readerView(activity)!!
        val vm = viewModel(activity)
        tapCenter(reader)
        click(activity, "Contents")
        click(activity, "Docks")
        // In scroll mode the Docks entry opens at the anchor's page, after 60 paragraphs, so the
        // page index is above 0.
        waitUntil { reader.getCurrentLocation()?.let { it.first == 1 && it.second > 0 } == true }
        val docks = (vm.bookParser as EpubReader).anchorOffset(1, "docks")!!
        assertTrue(pageHolds(vm, 1, reader.getCurrentLocation()!!.second, docks))

        // With paged slide mode saved again, the same entry must open only at its chapter's first
        // page.
        runBlocking { store.savePageTransition("slide") }
        waitUntil { vm.uiState.value.pageTransition == "slide" }
        tapCenter(reader)
        click(activity, "Contents")
        click(activity, "Docks")
        waitUntil { reader.getCurrentLocation() == (1 to 0) }
    }

    @Test
    fun aBookSplitAnewIntoAsManyChaptersShowsTheNewText() {
        // Auto finds a preface and the "Chapter" headings, Decorated the "==" ones: three each.
        File(tmp.root, "sea.txt").writeText(
            "== A ==\nfoam\nChapter 1\n" + (1..30).joinToString("\n") { "wave $it" } + "\n== B ==\nspray\nChapter 2\nswell\n== C ==\ncalm",
        )
        val activity = open(import(File(tmp.root, "sea.txt")).id).get()
        val reader = readerView(activity)!!
        val vm = viewModel(activity)
        assertEquals(listOf("== A ==", "Chapter 1", "Chapter 2"), vm.uiState.value.chapterTitles)
        // The first page is the preface alone, so the waves under Chapter 1 are not on it.
        assertFalse(reader.getCurPageView().textView.text.contains("wave 1"))
        tapCenter(reader)
        click(activity, "Contents")
        click(activity, "Chapter rules")
        click(activity, "Decorated headings")
        waitUntil { vm.uiState.value.chapterTitles == listOf("A", "B", "C") }
        // The chapter shown is laid out again from its new text.
        waitUntil { reader.getCurPageView().textView.text.contains("wave 1") }
    }

    @Test
    fun draggingThePageInScrollModeHidesTheMenu() {
        runBlocking { store.savePageTransition("scroll") }
        val activity = open(import(txt()).id).get()
        val reader = readerView(activity)!!
        val vm = viewModel(activity)
        tapCenter(reader)
        assertTrue(vm.uiState.value.isMenuVisible)
        val x = reader.width / 2f
        val down = SystemClock.uptimeMillis()
        // A down event followed by three moves upward by 40, 120 and 200 px, 30 ms apart, drags
        // the page.
        listOf(0f, -40f, -120f, -200f).forEachIndexed { i, dy ->
            val event = MotionEvent.obtain(down, down + i * 30L, if (i == 0) MotionEvent.ACTION_DOWN else MotionEvent.ACTION_MOVE, x, reader.height / 2f + dy, 0)
            reader.dispatchTouchEvent(event)
            event.recycle()
        }
        waitUntil { !vm.uiState.value.isMenuVisible }
    }

    @Test
    fun aPositionKeptWithoutOffsetOpensByItsFractionAndTheCornerCountsBookPages() {
        runBlocking { store.saveReaderCornerContent(ReaderPageCorner.TOP_LEFT, ReaderCornerContent.PAGE_NUMBER) }
        val book = import(epub())
        val controller = open(book.id)
        val activity = controller.get()
        tapCenter(readerView(activity)!!)
        click(activity, "Theme")
        click(activity, "Book layout")
        waitUntil { findView(activity.window.decorView, WebView::class.java) != null }
        // The book layout keeps a position as a fraction of its chapter: here half of "Harbour".
        val bridge = shadowOf(findView(activity.window.decorView, WebView::class.java)!!).getJavascriptInterface("AndroidBridge") as ReaderJsBridge
        // The bridge is driven by hand in place of the page's script: the chapter flip for chapter
        // 1 is ready, then a page change is reported.
        bridge.onChapterFlipReady(1)
        settle(2)
        bridge.onPageChanged(1, 4)
        // The stored location names chapter 1 but carries no character offset.
        waitUntil { ReaderViewModel.parseLocation(book(book.id).location)?.let { it.chapterIndex == 1 && it.characterOffset == null } == true }
        // Destroying the activity ends the first session before the same book is opened again.
        controller.pause().stop().destroy()

        // Text mode lays the chapter out in pages, so the kept fraction has to be turned into a
        // page index.
        runBlocking { store.saveRenderMode(book.id, RenderMode.TEXT) }
        val again = open(book.id).get()
        val reader = readerView(again)!!
        val vm = viewModel(again)
        val pages = vm.readerState.getPageCount(1)
        // Half of the chapter maps to page pages / 2, so 8 pages give page 4. The pending position
        // clears once it has been applied.
        waitUntil { reader.getCurrentLocation() == (1 to pages / 2) && vm.uiState.value.pendingReaderPosition == null }
        // Once the page is shown, the stored location gains the character offset at the page's
        // start.
        waitUntil { ReaderViewModel.parseLocation(book(book.id).location)?.characterOffset == reader.getCurrentPageStartCharacterOffset() }
        // The corner shows the page in the whole book, the earlier chapter's pages counted.
        val state = vm.uiState.value
        // The whole-book offset adds chapter 0's pages to pages / 2, so it is larger than that.
        assertTrue(state.currentPageOffset!! > pages / 2)
        assertTrue(state.estimatedPageCount!! > state.currentPageOffset!!)
        // The corner counts from one: an offset of 9 is shown as 10 over the estimate.
        waitUntil { has(again, "${state.currentPageOffset!! + 1}/${state.estimatedPageCount}") }
    }

    @Test
    fun theContinuousListMarksNotesConvertsChineseAndTogglesBookmarks() {
        runBlocking {
            store.savePageTransition("continuous")
            store.saveChineseMode("traditional")
        }
        // Chapter 1 and its newline take 10 characters, and 汉字 with its space take 3 more, so
        // river spans 13 to 18, matching the note below.
        val file = File(tmp.root, "river.txt").apply { writeText("Chapter 1\n汉字 river bank\n" + (1..20).joinToString("\n") { "reed $it" }) }
        val id = import(file).id
        runBlocking {
            reading.insertNote(Note(bookId = id, chapterIndex = 0, startPosition = 13, endPosition = 18, selectedText = "river",
                note = "wide", color = "#FF3366", type = "underline", createdAt = 1L))
        }
        // The open waits until the continuous list shows the chapter's last line, reed 20.
        val activity = open(id) { a -> findView(a.window.decorView, ReaderPageContent::class.java)?.text?.contains("reed 20") == true }.get()
        val vm = viewModel(activity)
        val chapter = findView(activity.window.decorView, ReaderPageContent::class.java)!!
        waitUntil { (chapter.text as Spanned).getSpans(0, chapter.text.length, MarkerSpan::class.java).isNotEmpty() }
        assertTrue(chapter.text.contains("漢字"))
        val underline = (chapter.text as Spanned).getSpans(0, chapter.text.length, MarkerSpan::class.java).single()
        // The mark's tag holds the note's color as an ARGB int, fully opaque.
        assertEquals(0xFFFF3366.toInt(), underline.tag)
        // The mark still starts at 13, because 漢字 has as many characters as 汉字.
        assertEquals(13, (chapter.text as Spanned).getSpanStart(underline))

        // A search result opened from the search sheet pulses its mark.
        vm.toggleMenu()
        // settle lets the menu appear before Search is clicked.
        settle()
        click(activity, "Search")
        type(activity, "Search in book", "reed 7")
        // The first Search opens the search sheet; this one, after typing, runs the query.
        click(activity, "Search")
        waitUntil { vm.searchResults.value.isNotEmpty() }
        click(activity, vm.searchResults.value.first().context)
        // A HighlightSpan with alpha above zero shows that the pulse is running.
        waitUntil { (chapter.text as Spanned).getSpans(0, chapter.text.length, HighlightSpan::class.java).any { it.alpha > 0 } }

        // A double tap toggles the bookmark of the place shown.
        doubleTap(chapter)
        waitUntil { runBlocking { reading.getBookmarksForBook(id).first() }.size == 1 }
        assertNull(vm.uiState.value.pendingReaderPosition)
    }

    private fun doubleTap(view: View) {
        val x = view.width / 2f
        val y = view.height / 2f
        val down = SystemClock.uptimeMillis()
        // Two down-up pairs at the view's center, 50 ms apart. The main looper is advanced 50 ms
        // after each event, so the events are handled in time order.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEachIndexed { i, action ->
            val event = MotionEvent.obtain(down, down + i * 50L, action, x, y, 0)
            view.dispatchTouchEvent(event)
            event.recycle()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        settle(1)
    }

    @Test
    @Config(qualifiers = "land")
    fun aSpreadKeepsAGutterBetweenItsPages() {
        runBlocking {
            store.saveTwoPageSpreadEnabled(true)
            store.saveMarginLeft(20f)
            store.saveMarginRight(30f)
        }
        val activity = open(import(txt()).id).get()
        val reader = readerView(activity)!!
        val density = activity.resources.displayMetrics.density
        // Each page is half of the width less a 16 dp split, less its margin and a gutter of the
        // larger of 12 dp and half the smaller margin.
        val expected = (reader.width - (density * 16f).toInt()) / 2 - (density * 20f + density * 12f).toInt()
        val vm = viewModel(activity)
        // Waits for the spread, for the text width to match and for the right page's slot to be
        // loaded.
        waitUntil { reader.isTwoPageSpread && vm.readerState.textWidth == expected && reader.slotManager.slots[1].isLoaded }
        for (page in listOf(reader.getCurPageView(), reader.slotManager.slots[1].rightContentView)) {
            // Both the left page and the right page lay out their text at that width.
            waitUntil { page.textView.layout?.width == expected }
        }
        // The chapter's shared layout is built at the same width.
        assertEquals(expected, vm.readerState.getChapter(0)!!.staticLayout.width)
    }
}
