/*
 * Robolectric tests that drive the reader from the app's start against real imported books: a
 * generated three-chapter text file, a small two-chapter EPUB and a hand-built MOBI. Each test
 * imports a book, opens it through the shared support helpers, acts through the UI or the reader
 * view, and then waits on the view model, the reading repository or the data store. The `@Before`
 * step fixes the stored reader settings, so every test starts from the same paging, tapping, font
 * and brightness state. The tests change only the settings they exercise.
 */
package app.reader

import android.webkit.WebView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextRange
import app.reader.ReaderTestSupport.app
import app.reader.ReaderTestSupport.book
import app.reader.ReaderTestSupport.click
import app.reader.ReaderTestSupport.graph
import app.reader.ReaderTestSupport.has
import app.reader.ReaderTestSupport.import
import app.reader.ReaderTestSupport.open
import app.reader.ReaderTestSupport.readerView
import app.reader.ReaderTestSupport.settle
import app.reader.ReaderTestSupport.settleTurn
import app.reader.ReaderTestSupport.tapCenter
import app.reader.ReaderTestSupport.touch
import app.reader.ReaderTestSupport.type
import app.reader.ReaderTestSupport.viewModel
import app.reader.ReaderTestSupport.waitUntil
import com.alrevio.lumibooks.AppStart
import com.alrevio.lumibooks.domain.model.ReaderCornerContent
import com.alrevio.lumibooks.domain.model.ReaderEdgeTapMode
import com.alrevio.lumibooks.domain.model.ReaderPageCorner
import com.alrevio.lumibooks.domain.model.ReaderWritingMode
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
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

/** The reader opened from the app's start. Text is measured by Robolectric's legacy graphics on every machine. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class ReaderScreenTest {
    @get:Rule
    val tmp = TemporaryFolder()

    /**
     * Ten distinct words; the paragraph generator indexes into them modulo ten, so a word plus its
     * paragraph number identifies a position, such as "cedar79".
     */
    private val words = listOf("amber", "birch", "cedar", "delta", "ember", "fjord", "grove", "heath", "inlet", "juniper")

    private val store get() = app.dataStoreManager
    private val reading get() = graph.readingRepositoryProvider.get()

    /** Each test starts as a new process, reading in slid pages. */
    @Before
    fun pagedReading() = runBlocking {
        // Settings are saved after the fresh process exists, so they land in the store the reader
        // will read. A fixed font size and transition keep page breaks and turn animations the
        // same in every test.
        AppStart.freshProcess()
        store.savePageTransition("slide")
        store.saveReaderEdgeTapMode(ReaderEdgeTapMode.LEFT_PREVIOUS_RIGHT_NEXT)
        store.saveVolumeKeyPageTurnEnabled(false)
        store.saveTwoPageSpreadEnabled(false)
        store.saveFontSize(16f)
        // Negative brightness is the window's "follow the system" value; the brightness test
        // relies on the reader restoring a negative value on close.
        store.saveBrightness(-1f)
    }

    /** Three chapters under "Chapter N" headings; each chapter starts with a decorated line of its own. */
    private fun txt(): File = File(tmp.root, "voyage.txt").apply {
        // Each chapter is a title line, a "== Part N ==" line and 80 paragraphs of six words. Word
        // w of paragraph p in chapter c is words[(p + w + c) % 10] + p, so "cedar79" occurs once
        // per chapter: at w = 2 in chapter 1, w = 1 in chapter 2 and w = 0 in chapter 3.
        writeText((1..3).joinToString("\n") { chapter ->
            "Chapter $chapter\n== Part $chapter ==\n" +
                (0 until 80).joinToString("\n") { p -> (0 until 6).joinToString(" ") { w -> words[(p + w + chapter) % words.size] + p } }
        })
    }

    /**
     * The OPF lists both chapters in spine order and a stylesheet that only the first chapter
     * links. The book-layout test then fetches the stylesheet through the WebView client by its
     * relative path.
     */
    private fun epub(): File = ReaderTestSupport.epub(
        File(tmp.root, "story.epub"),
        "OEBPS/content.opf" to """<package><metadata><dc:title>Sea Story</dc:title></metadata>
            <manifest><item id="c1" href="c1.xhtml" media-type="application/xhtml+xml"/>
            <item id="c2" href="c2.xhtml" media-type="application/xhtml+xml"/>
            <item id="css" href="style.css" media-type="text/css"/></manifest>
            <spine><itemref idref="c1"/><itemref idref="c2"/></spine></package>""",
        "OEBPS/c1.xhtml" to """<html><head><link rel="stylesheet" href="style.css"/></head><body><h1>Waves</h1><p>Salt and wind.</p></body></html>""",
        "OEBPS/c2.xhtml" to "<html><body><h1>Harbour</h1><p>Ropes and gulls.</p></body></html>",
        "OEBPS/style.css" to "h1 { color: navy; }",
    )

    @Test
    fun pagesTurnAndTheSavedPositionIsRestored() {
        // The default chapter rule splits on the "Chapter N" lines, which yields the three titles
        // checked below.
        val id = import(txt()).id
        val controller = open(id)
        val activity = controller.get()
        val reader = readerView(activity)!!
        val vm = viewModel(activity)
        assertEquals(listOf("Chapter 1", "Chapter 2", "Chapter 3"), vm.uiState.value.chapterTitles)
        // Turning before the slot ahead has a laid-out page could leave the location unchanged, so
        // the test waits for it first.
        waitUntil { reader.slotManager.slots[2].isLoaded }
        reader.nextPage()
        settleTurn(reader)
        reader.nextPage()
        settleTurn(reader)
        // Two forward turns from the first page of chapter 0 give the pair (chapter 0, page 2).
        assertEquals(0 to 2, reader.getCurrentLocation())
        val start = reader.getCurrentPageStartCharacterOffset()!!
        // Saving the position is asynchronous. The test polls until the stored location decodes to
        // the same start offset the view reports.
        waitUntil { ReaderViewModel.parseLocation(book(id).location)?.characterOffset == start }
        assertTrue(book(id).progress > 0f)

        // Reopened from the start, the reader shows the page it was left on.
        controller.pause().stop().destroy()
        val again = open(id) { a -> readerView(a)?.getCurrentLocation() == (0 to 2) }.get()
        assertEquals(start, readerView(again)!!.getCurrentPageStartCharacterOffset())
    }

    @Test
    fun continuousModeScrollsThroughChaptersAndKeepsItsPlace() {
        val id = import(txt()).id
        val activity = open(id).get()
        // A centre tap opens the menu; the following clicks go through the theme sheet to the
        // page-turning choice.
        tapCenter(readerView(activity)!!)
        click(activity, "Theme")
        click(activity, "Page turning")
        click(activity, "Vertical scroll")
        // Switching to vertical scroll replaces the paged reader view with a list of text views,
        // so `readerView` returns null and the test reads the text views instead.
        waitUntil { readerView(activity) == null && textViews(activity).isNotEmpty() }
        assertTrue(textViews(activity).first().text.startsWith("Chapter 1"))
        val vm = viewModel(activity)
        // The list has reported its first place before the user opens another.
        waitUntil { vm.uiState.value.pageReady }
        settle()
        // The contents open a chapter of the list; the list's top is the position saved.
        vm.jumpToChapter(2)
        waitUntil { textViews(activity).any { it.text.startsWith("Chapter 3") } }
        // The stored location must name chapter index 2 and the scrolled flow, which shows that
        // the list's top was saved and not the paged position.
        waitUntil { ReaderViewModel.parseLocation(book(id).location)?.let { it.chapterIndex == 2 && it.flow == ReaderFlow.SCROLLED } == true }
    }

    /**
     * Walks the view tree depth-first from the decor view and collects every non-empty TextView,
     * so the result follows drawing order and the first entry is the topmost chapter text.
     */
    private fun textViews(activity: android.app.Activity): List<android.widget.TextView> {
        val out = ArrayList<android.widget.TextView>()
        fun walk(v: android.view.View) {
            if (v is android.widget.TextView && v.text.isNotEmpty()) out.add(v)
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        return out
    }

    @Test
    fun contentsOpenAChapterAndATxtRuleSplitsTheBookAnew() {
        val id = import(txt()).id
        val activity = open(id).get()
        val reader = readerView(activity)!!
        tapCenter(reader)
        click(activity, "Contents")
        click(activity, "Chapter 3")
        waitUntil { reader.getCurrentLocation() == (2 to 0) }
        // The rule sheet entry has not been opened yet, so its text is not on screen.
        assertFalse(has(activity, "Chapter rules"))

        tapCenter(reader)
        click(activity, "Contents")
        click(activity, "Chapter rules")
        click(activity, "Decorated headings")
        val vm = viewModel(activity)
        // The lines before the first decorated heading stand as a chapter of their own.
        waitUntil { vm.uiState.value.chapterTitles == listOf("Chapter 1", "Part 1", "Part 2", "Part 3") }
        // The chosen rule is stored per book under the built-in key that the test expects.
        assertEquals("builtin-decorated", runBlocking { store.txtTocRuleSelection(id).first() })
        // The text in view stays in view: the old third chapter's heading now ends the second part.
        waitUntil { reader.getCurrentLocation()?.first == 2 }
    }

    @Test
    fun theBookmarkOfThePageIsAddedAndRemoved() {
        val id = import(txt()).id
        val activity = open(id).get()
        val reader = readerView(activity)!!
        reader.nextPage()
        settleTurn(reader)
        // The bookmark should record this offset: the start of the second page of chapter 0.
        val start = reader.getCurrentPageStartCharacterOffset()!!
        tapCenter(reader)
        click(activity, "Bookmarks")
        // This rereads the repository on each call, so `waitUntil` sees the latest rows.
        val marks = { runBlocking { reading.getBookmarksForBook(id).first() } }
        val vm = viewModel(activity)
        // The page's button takes the bookmark away once the reader knows of it.
        waitUntil { marks().size == 1 && vm.bookmarks.value.size == 1 }
        assertEquals(0, marks().single().chapterIndex)
        assertEquals(start, marks().single().characterOffset)
        // The same toolbar button, pressed while the page holds a bookmark, removes it.
        click(activity, "Bookmarks")
        waitUntil { marks().isEmpty() }
    }

    @Test
    fun aSelectionIsHighlightedAndGetsANote() {
        val id = import(txt()).id
        val activity = open(id).get()
        val reader = readerView(activity)!!
        // The support helper long-presses a word and returns what was selected along with its page
        // and chapter offsets.
        val word = ReaderTestSupport.select(reader, activity)
        click(activity, "Highlight")
        val notes = { runBlocking { reading.getNotesForBook(id).first() } }
        waitUntil { notes().size == 1 }
        val highlight = notes().single()
        assertEquals("highlight", highlight.type)
        assertEquals(word.selectedText, highlight.selectedText)
        // The stored start is an absolute offset: the chapter's start plus the selection's offset
        // within the page.
        assertEquals(word.chapterStartOffset + word.pageStart, highlight.startPosition)
        // Making the highlight clears the selection, which is why the word is selected again
        // below.
        assertFalse(reader.hasSelection())

        // The same word again offers to take the highlight away, and a note is written on it.
        ReaderTestSupport.select(reader, activity)
        assertTrue(has(activity, "Remove highlight"))
        click(activity, "Note")
        // The note field is found by its hint text.
        type(activity, "Write a note…", "tide turns")
        click(activity, "OK")
        waitUntil { notes().single().note == "tide turns" }
    }

    @Test
    fun searchFindsEveryMatchAndOpensOne() {
        val id = import(txt()).id
        val activity = open(id).get()
        val reader = readerView(activity)!!
        tapCenter(reader)
        click(activity, "Search")
        type(activity, "Search in book", "cedar79")
        click(activity, "Search")
        // Following the worked example on `txt()`, "cedar79" occurs once in each of the three
        // chapters.
        waitUntil { has(activity, "3 results") }
        val vm = viewModel(activity)
        val last = vm.searchResults.value.last()
        assertEquals(2, last.chapterIndex)
        click(activity, last.context)
        // A pending position of null means the jump has been applied to the reader, not only
        // requested.
        waitUntil { reader.getCurrentLocation()?.first == 2 && vm.uiState.value.pendingReaderPosition == null }
        val page = vm.readerState.getPage(2, reader.getCurrentLocation()!!.second)!!
        // The result's offset must fall inside the range of the page now shown, so the jump landed
        // on the page that holds the match.
        assertTrue(last.charOffset in page.startCharOffset until page.endCharOffset)
    }

    @Test
    fun theTextDirectionSettingLaysThePagesOutVertically() {
        val id = import(txt()).id
        val activity = open(id).get()
        val reader = readerView(activity)!!
        assertFalse(reader.isVertical())
        tapCenter(reader)
        click(activity, "Theme")
        click(activity, "Vertical")
        waitUntil { reader.isVertical() && reader.slotManager.slots[1].isLoaded }
        // Choosing "Vertical" stores the writing mode per book as right-to-left vertical, and the
        // same value reaches the slot manager's settings.
        assertEquals(ReaderWritingMode.VERTICAL_RL, runBlocking { store.readerWritingMode(id).first() })
        assertEquals(ReaderWritingMode.VERTICAL_RL, reader.slotManager.settings.writingMode)
    }

    @Test
    fun anEpubOpensInPagesAndInItsOwnWebLayout() {
        val id = import(epub()).id
        val activity = open(id).get()
        val vm = viewModel(activity)
        assertEquals(listOf("Waves", "Harbour"), vm.uiState.value.chapterTitles)

        tapCenter(readerView(activity)!!)
        click(activity, "Theme")
        click(activity, "Book layout")
        waitUntil { ReaderTestSupport.findView(activity.window.decorView, WebView::class.java) != null }
        val web = ReaderTestSupport.findView(activity.window.decorView, WebView::class.java)!!
        // The first chapter loads from the client's base URL plus its path inside the book
        // archive.
        assertEquals(EpubWebViewClient.BASE + "OEBPS/c1.xhtml", shadowOf(web).lastLoadedUrl)
        // The chapter's own files come from the book: its stylesheet by its relative path.
        val request = object : android.webkit.WebResourceRequest {
            override fun getUrl() = android.net.Uri.parse(EpubWebViewClient.BASE + "OEBPS/style.css")
            override fun isForMainFrame() = false
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // The client answers from the book's own files. The MIME type comes from the file and the
        // body is the exact bytes of style.css.
        val css = (shadowOf(web).webViewClient as EpubWebViewClient).shouldInterceptRequest(web, request)!!
        assertEquals("text/css", css.mimeType)
        assertEquals("h1 { color: navy; }", css.data.readBytes().decodeToString())
        // The page script's bridge turns to the next chapter at the end of one.
        val bridge = shadowOf(web).getJavascriptInterface("AndroidBridge") as ReaderJsBridge
        // Calling the bridge method directly plays the page script's report that chapter 0 ended.
        // The reader then loads the spine's next entry, c2.
        bridge.onChapterFlipReady(1)
        ReaderTestSupport.settle(2)
        assertEquals(EpubWebViewClient.BASE + "OEBPS/c2.xhtml", shadowOf(web).lastLoadedUrl)
    }

    @Test
    fun theTxtEditorSavesAnEditToTheBook() {
        val book = import(txt())
        val activity = open(book.id).get()
        tapCenter(readerView(activity)!!)
        click(activity, "Contents")
        click(activity, "Edit")
        val intent = shadowOf(activity).nextStartedActivity
        // The editor is started with the book's id in the "txtUrl" extra.
        assertEquals(book.id, intent.getStringExtra("txtUrl"))
        // Robolectric does not start the next activity by itself, so the test builds it from the
        // captured intent and registers it with the helpers.
        val editor = org.robolectric.Robolectric.buildActivity(com.alrevio.lumibooks.ui.reader.TxtEditorActivity::class.java, intent).setup().get()
        ReaderTestSupport.shown.add(editor)
        waitUntil { AppStart.texts(editor).any { it.contains("== Part 1 ==") } }
        val text = AppStart.texts(editor).first { it.contains("== Part 1 ==") }
        // A match found is selected; typing after it leaves the cursor where the typing put it.
        val fields = { ReaderTestSupport.nodes(editor).filter { it.config.getOrNull(SemanticsActions.SetText) != null } }
        // The first field that accepts text is the find box; the last is the editor body whose
        // selection is checked.
        fields().first().config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("== Part 1 =="))
        click(editor, "Find")
        // The layout pass runs before reading the selection, so the semantics reflect the latest
        // state.
        val selection = { ReaderTestSupport.layOut(); fields().last().config[SemanticsProperties.TextSelectionRange] }
        val match = text.indexOf("== Part 1 ==")
        // "== Part 1 ==" is 12 characters, so the match selection spans [match, match + 12).
        waitUntil { selection() == TextRange(match, match + 12) }
        type(editor, text, text.replace("== Part 1 ==", "== Prologue =="))
        // "== Prologue ==" is 14 characters, two more than "== Part 1 ==". The cursor left at the
        // end of the new text is therefore at text.length + 2.
        assertEquals(TextRange(text.length + 2), selection())
        click(editor, "Done")
        // Only "Done" writes the edit to disk. The first part heading changes while the later ones
        // stay as they were.
        waitUntil { File(book.filePath).readText().contains("== Prologue ==") }
        assertFalse(File(book.filePath).readText().contains("== Part 1 =="))
        assertTrue(File(book.filePath).readText().contains("== Part 2 =="))
    }

    @Test
    fun theReadingTimeOfTheSessionIsRecorded() {
        val id = import(txt()).id
        val activity = open(id).get()
        // Sleeping 1200 ms lets the session exceed the 1000 ms asserted below.
        Thread.sleep(1200)
        // Leaving the reader ends the session; the record is keyed by book and by today's date in
        // yyyy-MM-dd form.
        ReaderTestSupport.navController(activity).popBackStack()
        ReaderTestSupport.settle(2)
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        waitUntil { runBlocking { reading.getRecordByBookAndDate(id, today) } != null }
        assertTrue(runBlocking { reading.getRecordByBookAndDate(id, today) }!!.duration >= 1000L)
    }

    @Test
    fun anEdgeTapTurnsThePageTheWayItsSettingSays() {
        // The edge mode is saved before opening, so the reader starts with it. The wait below also
        // checks that the view applied it.
        runBlocking { store.saveReaderEdgeTapMode(ReaderEdgeTapMode.BOTH_NEXT) }
        val activity = open(import(txt()).id).get()
        val reader = readerView(activity)!!
        waitUntil { reader.slotManager.slots[2].isLoaded && reader.edgeTapConfig == ReaderEdgeTapMode.BOTH_NEXT }
        // A touch at 5% of the width is on the left edge. With BOTH_NEXT it turns forward to page
        // 1, which a "previous" tap on the first page could not do.
        touch(reader, reader.width * 0.05f, reader.height / 2f)
        settleTurn(reader)
        assertEquals(0 to 1, reader.getCurrentLocation())
    }

    @Test
    fun theVolumeKeysTurnPagesWhenTheSettingIsOn() {
        runBlocking { store.saveVolumeKeyPageTurnEnabled(true) }
        val activity = open(import(txt()).id).get()
        val reader = readerView(activity)!!
        waitUntil { reader.slotManager.slots[2].isLoaded && viewModel(activity).uiState.value.volumeKeyPageTurnEnabled }
        ReaderTestSupport.settle(1)
        val key = android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_VOLUME_DOWN)
        // A true result means the activity consumed the key instead of letting it change the
        // volume.
        assertTrue(activity.onKeyDown(key.keyCode, key))
        settleTurn(reader)
        assertEquals(0 to 1, reader.getCurrentLocation())
    }

    @Test
    @Config(qualifiers = "land")
    fun aLandscapeSpreadShowsTwoPagesAndTurnsBoth() {
        runBlocking { store.saveTwoPageSpreadEnabled(true) }
        val activity = open(import(txt()).id).get()
        val reader = readerView(activity)!!
        waitUntil { reader.isTwoPageSpread && reader.slotManager.slots[2].isLoaded }
        // In a spread the slot's right-hand content view is visible.
        assertEquals(android.view.View.VISIBLE, reader.slotManager.slots[1].rightContentView.visibility)
        reader.nextPage()
        settleTurn(reader)
        // One turn advances a whole spread of two pages, from page 0 to page 2.
        assertEquals(0 to 2, reader.getCurrentLocation())
    }

    @Test
    fun aFontSizeSetReachesThePagesAndTheirLayout() {
        val activity = open(import(txt()).id).get()
        val reader = readerView(activity)!!
        val vm = viewModel(activity)
        val density = activity.resources.displayMetrics.density
        // The size is changed in the store while the reader is open. This checks that the reader
        // follows the stored value live.
        runBlocking { store.saveFontSize(24f) }
        // TextView sizes are in pixels, so the expected value is 24 sp times the display density.
        waitUntil { reader.slotManager.slots[1].isLoaded && reader.getCurPageView().textView.textSize == 24f * density }
        // The pages are cut again at the new size.
        assertEquals(24f * density, vm.readerState.paint.textSize)
    }

    @Test
    fun theReaderBrightnessAppliesToTheWindowUntilTheReaderCloses() {
        runBlocking { store.saveBrightness(0.3f) }
        val activity = open(import(txt()).id).get()
        // The stored 0.3 is applied to the window's attributes. After the reader leaves, a
        // negative value returns brightness to the system.
        waitUntil { activity.window.attributes.screenBrightness == 0.3f }
        ReaderTestSupport.navController(activity).popBackStack()
        waitUntil { activity.window.attributes.screenBrightness < 0f }
    }

    @Test
    fun aCornerShowsTheChapterItIsSetTo() {
        runBlocking { store.saveReaderCornerContent(ReaderPageCorner.TOP_LEFT, ReaderCornerContent.CHAPTER_INFO) }
        try {
            val activity = open(import(txt()).id).get()
            waitUntil { has(activity, "Chapter 1") }
        } finally {
            runBlocking { store.saveReaderCornerContent(ReaderPageCorner.TOP_LEFT, ReaderCornerContent.NONE) }
        }
    }

    @Test
    fun theChapterRulesHelpOpensAndGoesBack() {
        val activity = open(import(txt()).id).get()
        tapCenter(readerView(activity)!!)
        click(activity, "Contents")
        click(activity, "Chapter rules")
        // The help entry is the sheet's explanatory sentence itself, and clicking it starts the
        // help activity.
        click(activity, "Chapter rules decide how a text file is split into chapters.")
        val intent = shadowOf(activity).nextStartedActivity
        val help = org.robolectric.Robolectric.buildActivity(com.alrevio.lumibooks.ui.reader.TxtTocRuleHelpActivity::class.java, intent).setup().get()
        ReaderTestSupport.shown.add(help)
        waitUntil { has(help, "Chapter rules decide how a text file is split into chapters.") }
        click(help, "Back")
        // "Back" finishes the help activity instead of leaving it open.
        assertTrue(help.isFinishing)
    }

    /** An uncompressed MOBI: record 0 with its PalmDOC and MOBI headers, then one text record. */
    private fun mobi(): File = File(tmp.root, "river.mobi").also { f ->
        val text = "<html><body><h1>Bend</h1><p>The river turns.</p></body></html>".toByteArray()
        // Record 0 is a zeroed buffer of 16 + 0xE8 bytes, and only the fields set below are
        // non-zero.
        val r0 = ByteArray(16 + 0xE8)
        // Writes v big-endian at `at`. For example, put32(4, 0x01020304) stores bytes 1, 2, 3, 4
        // at indexes 4 to 7.
        fun put32(at: Int, v: Int) { for (i in 0..3) r0[at + i] = (v ushr (24 - 8 * i)).toByte() }
        r0[1] = 1; r0[9] = 1
        put32(4, text.size)
        "MOBI".toByteArray().copyInto(r0, 16)
        // The values written here are fixed constants that the reader's MOBI parser reads from
        // record 0.
        put32(20, 0xE8); put32(28, 65001); put32(108, 2)
        java.io.DataOutputStream(f.outputStream()).use { d ->
            d.write("river".toByteArray().copyOf(32)); d.write(ByteArray(28))
            d.writeBytes("BOOKMOBI"); d.write(ByteArray(8)); d.writeShort(2)
            // The second offset is the first plus r0.size, because record 0 and the text are
            // written back to back at the end of the stream.
            d.writeInt(78 + 2 * 8 + 2); d.writeInt(0); d.writeInt(78 + 2 * 8 + 2 + r0.size); d.writeInt(1)
            d.writeShort(0)
            d.write(r0); d.write(text)
        }
    }

    @Test
    fun aMobiBookOpensInPages() {
        val activity = open(import(mobi()).id).get()
        // The only chapter title comes from the text record's h1.
        assertEquals(listOf("Bend"), viewModel(activity).uiState.value.chapterTitles)
        assertTrue(readerView(activity)!!.getCurPageView().textView.text.contains("The river turns."))
    }
}
