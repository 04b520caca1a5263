/*
 * Robolectric tests of the PDF reader screen, run with shadows for the platform PdfRenderer and
 * its pages. Each test adds a PDF book with addPdfBook, opens it through ReaderTestSupport.open
 * and waits until the page counter shows. It then drives the screen by semantics actions, by
 * clicks on labels and by real MotionEvents sent to the window. Results are checked on screen and
 * in the app's stores: the saved page mode, the reading position (a zero-based page index),
 * bookmarks and notes. Waits go through waitUntil, because the reader loads pages and writes data
 * in background work.
 */
package app.reader

import com.alrevio.lumibooks.AppStart.root
import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.speech.tts.TextToSpeech
import android.view.MotionEvent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.pdf.addPdfBook
import app.pdf.graph
import app.pdf.useFreshWorkManager
import app.tts.pumpUntil
import app.reader.ReaderTestSupport.app
import app.reader.ReaderTestSupport.click
import app.reader.ReaderTestSupport.has
import app.reader.ReaderTestSupport.waitUntil
import com.alrevio.lumibooks.AppStart
import com.alrevio.lumibooks.domain.model.ReadingRecord
import java.io.File
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowTextToSpeech

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PdfRendererShadow::class, PdfPageShadow::class])
class PdfReaderTest {
    @Before fun freshProcess() = AppStart.freshProcess()

    /**
     * A getter, so each use reads the graph of the current test's application.
     */
    private val graph get() = graph(app)

    private fun nodes(activity: Activity): List<SemanticsNode> {
        fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
        return all(root(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode)
    }

    /**
     * Reads the saved page mode key from the data store.
     */
    private fun mode(): String = runBlocking { graph.dataStoreManagerProvider.get().pdfPageMode.first() }

    /** A finger down at ([x], [y]), moved by each of [moves] in turn, then lifted; held [holdMs] before it moves. */
    private fun touch(activity: Activity, x: Float, y: Float, moves: List<Float>, holdMs: Long = 0) {
        val view = activity.window.decorView
        // Every event of the gesture shares one down time, as MotionEvent expects of a single
        // touch.
        val down = SystemClock.uptimeMillis()
        // Each event lands d to the right and d / 2 down from the start point; it is dispatched to
        // the decor view and then recycled.
        fun send(action: Int, d: Float, at: Long) = MotionEvent.obtain(down, at, action, x + d, y + d / 2, 0).also { view.dispatchTouchEvent(it); it.recycle() }
        send(MotionEvent.ACTION_DOWN, 0f, down)
        if (holdMs > 0) {
            // The long press is timed by the coroutines' own clock, which runs in real time.
            val until = System.currentTimeMillis() + holdMs
            // The main looper is idled 50 ms and the thread sleeps 50 ms on each pass, so both
            // clocks advance until holdMs of real time have passed.
            while (System.currentTimeMillis() < until) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                Thread.sleep(50)
            }
        }
        // Moves come 16 ms apart after the hold. With moves 40 and 80 and no hold: moves at
        // down+16 to (x+40, y+20) and at down+32 to (x+80, y+40), then the lift at down+48 at the
        // last point.
        moves.forEachIndexed { i, d -> send(MotionEvent.ACTION_MOVE, d, down + holdMs + (i + 1) * 16L) }
        // The lift uses the last move's offset, or the start point when there were no moves.
        send(MotionEvent.ACTION_UP, moves.lastOrNull() ?: 0f, down + holdMs + (moves.size + 1) * 16L)
        ReaderTestSupport.settle(2)
    }

    /** The document the app asks the user to create for [title], answered with [file]. */
    private fun createDocument(activity: Activity, title: String, file: File) {
        // The app's request to create a document is taken from the started activities, and its
        // action and suggested title are checked.
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, request.intent.action)
        assertEquals(title, request.intent.getStringExtra(Intent.EXTRA_TITLE))
        // The file's URI is handed back as the result, and the wait lasts until the app has
        // written something to it.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        waitUntil { file.length() > 0 }
    }

    @Test
    fun pdfBookOpensFromTheAppStartWithPagesBookmarksModesAndInk() {
        // Three pages, each holding a heading "Chart n" and one line of text.
        val pages = (1..3).map { listOf(listOf("Chart $it"), listOf("The coast runs north from here.")) }
        addPdfBook(app, "atlas", "Coastal Atlas", pages)
        val activity = ReaderTestSupport.open("atlas") { has(it, "1 / 3") }.get()
        assertTrue(AppStart.texts(activity).containsAll(listOf("Coastal Atlas", "1 / 3", "Page 1")))

        // The slider goes to the last page, which becomes the reading position.
        nodes(activity).first { it.config.getOrNull(SemanticsActions.SetProgress) != null }
            .config[SemanticsActions.SetProgress].action!!.invoke(100f)
        waitUntil { has(activity, "3 / 3") }
        // Page 3 is stored as location "2", because positions count pages from 0.
        assertEquals("2", ReaderTestSupport.book("atlas").location)

        // A bookmark of the page shown; the bookmarks sheet lists it and closes with its Close button.
        click(activity, "Bookmark")
        val bookmarks = runBlocking { graph.readingRepositoryProvider.get().getBookmarksForBook("atlas").first() }
        // The bookmark keeps page index 2 and a title built from the page number and the book
        // title.
        assertEquals(listOf(2 to "Page 3 - Coastal Atlas"), bookmarks.map { it.chapterIndex to it.title })
        click(activity, "Bookmarks")
        assertTrue(has(activity, "Page 3 - Coastal Atlas"))
        click(activity, "Close")
        assertTrue(!has(activity, "Page 3 - Coastal Atlas"))

        // In ink mode a drag over the page is saved as an ink note of that page.
        click(activity, "Ink notes")
        val view = activity.window.decorView
        // A drag from the window's centre with two moves; in ink mode it becomes a pen note.
        touch(activity, view.width / 2f, view.height / 2f, listOf(40f, 80f))
        val notes = runBlocking { graph.readingRepositoryProvider.get().getNotesForBook("atlas").first() }
        // The note's type and its page index 2 identify it as an ink stroke on page 3.
        assertEquals(listOf("pdf_ink_pen" to 2), notes.map { it.type to it.chapterIndex })
        // The bars stay in ink mode: its button leaves it, and the ink tools go.
        assertTrue(has(activity, "3 / 3"))
        click(activity, "Ink notes")
        // "pen" being gone means the ink tools are closed.
        assertTrue(!has(activity, "pen"))
    }

    @Test
    fun pageModesKeepThePageAndLayThePagesAcrossOrDown() {
        addPdfBook(app, "atlas", "Coastal Atlas", (1..4).map { listOf(listOf("Chart $it")) })
        val activity = ReaderTestSupport.open("atlas") { has(it, "1 / 4") }.get()
        // 66.7 on the slider of a four-page book is expected to land on page 3.
        nodes(activity).first { it.config.getOrNull(SemanticsActions.SetProgress) != null }.config[SemanticsActions.SetProgress].action!!.invoke(66.7f)
        waitUntil { has(activity, "3 / 4") }
        // Each pair is a button label and the page mode key it saves; every switch must keep page
        // 3.
        for ((label, key) in listOf("vertical paging" to "vertical_paging", "vertical scrolling" to "vertical_scroll", "horizontal scrolling" to "horizontal_scroll")) {
            click(activity, "Switch to $label")
            // Waiting for the switch button to leave shows the mode took effect before the data
            // store is read.
            waitUntil { !has(activity, "Switch to $label") }
            assertEquals(key, mode())
            ReaderTestSupport.settle()
            assertTrue(label, has(activity, "3 / 4"))
        }
        // Across, the pages scroll sideways; the page scrolled to is the reading position.
        val row = nodes(activity).first { it.config.getOrNull(SemanticsProperties.HorizontalScrollAxisRange) != null }
        row.config[SemanticsActions.ScrollToIndex].action!!.invoke(3)
        waitUntil { has(activity, "4 / 4") }
        assertEquals("3", ReaderTestSupport.book("atlas").location)
        // The settings sheet picks a mode too.
        click(activity, "Settings")
        // The settings sheet sets horizontal_paging; after that the bar offers vertical paging,
        // and the page stays at 4.
        click(activity, "Horizontal paging")
        assertEquals("horizontal_paging", mode())
        waitUntil { has(activity, "4 / 4") && has(activity, "Switch to vertical paging") }
    }

    @Test
    fun aLongPressSelectsThePageTextAndCopyTakesThePartChosen() {
        addPdfBook(app, "atlas", "Coastal Atlas", listOf(listOf(listOf("Chart 1"), listOf("The coast runs north from here."))))
        val activity = ReaderTestSupport.open("atlas") { has(it, "1 / 1") }.get()
        val view = activity.window.decorView
        // Held 800 ms without moving, the touch counts as a long press.
        touch(activity, view.width / 2f, view.height / 2f, emptyList(), holdMs = 800)
        // The selection appears as an editable text field holding the page's text, once that text
        // has been read.
        waitUntil { nodes(activity).any { it.config.getOrNull(SemanticsProperties.EditableText)?.text?.contains("The coast runs north") == true } }
        val field = nodes(activity).first { it.config.getOrNull(SemanticsProperties.EditableText) != null }
        val text = field.config[SemanticsProperties.EditableText].text
        val start = text.indexOf("coast")
        // Selects "coast runs north" by its start and end indexes in the field's text.
        field.config[SemanticsActions.SetSelection].action!!.invoke(start, start + "coast runs north".length, false)
        ReaderTestSupport.settle()
        click(activity, "Copy")
        val clip = app.getSystemService(ClipboardManager::class.java)!!.primaryClip!!
        assertEquals("coast runs north", clip.getItemAt(0).text.toString())
        // After Copy the selection field goes away.
        waitUntil { nodes(activity).none { it.config.getOrNull(SemanticsProperties.EditableText) != null } }
        // A tap is no selection: it hides the bars.
        touch(activity, view.width / 2f, view.height / 2f, emptyList())
        // A tap with no hold and no move hides the bars, so the page counter leaves the screen.
        waitUntil { !has(activity, "1 / 1") }
    }

    @Test
    fun moreMenuReadsThePdfAloudAndExportsItsBookmarks() {
        // The shadow's static record of instances is cleared, so the check below sees this test's
        // engine.
        ShadowTextToSpeech.reset()
        addPdfBook(app, "atlas", "Coastal Atlas", (1..2).map { listOf(listOf("Chart $it"), listOf("The coast runs north from here.")) })
        // 125 minutes of reading for this book, which the reader's bar shows below.
        runBlocking { graph.readingRepositoryProvider.get().insertRecord(ReadingRecord(bookId = "atlas", date = "2024-05-01", duration = 125 * 60_000L)) }
        val activity = ReaderTestSupport.open("atlas") { has(it, "1 / 2") }.get()
        // The reading time of the book is in the bar.
        waitUntil { has(activity, "125 min") }

        click(activity, "More")
        click(activity, "Listen")
        waitUntil { ShadowTextToSpeech.getLastTextToSpeechInstance() != null }
        val tts = ShadowTextToSpeech.getLastTextToSpeechInstance()
        // The shadow does not call the init listener, so success is reported by hand.
        shadowOf(tts).onInitListener.onInit(TextToSpeech.SUCCESS)
        // Reading stays on the first sentence: the engine never reports its end.
        pumpUntil { shadowOf(tts).spokenTextList.isNotEmpty() }
        tts.setOnUtteranceProgressListener(null)
        // The spoken texts are joined, so the check passes whether "Chart 1" came as its own
        // utterance or inside a longer one.
        assertTrue(shadowOf(tts).spokenTextList.toString(), shadowOf(tts).spokenTextList.joinToString(" ").contains("Chart 1"))
        // Its own controls show while it reads, not the text reader's bar; Stop ends it, and they go.
        waitUntil { has(activity, "Pause") }
        assertFalse(has(activity, "Next sentence"))
        click(activity, "Stop")
        waitUntil { !has(activity, "Pause") && !has(activity, "Stop") }

        // A bookmark on page 1 gives Export notes something to write.
        click(activity, "Bookmark")
        click(activity, "More")
        click(activity, "Export notes")
        val out = File(app.cacheDir, "notes.txt")
        // The suggested file name is the book title followed by "_notes.txt".
        createDocument(activity, "Coastal Atlas_notes.txt", out)
        assertTrue(out.readText(), out.readText().contains("Page 1 - Coastal Atlas"))
    }

    @Test
    fun convertedBookIsExportedSharedSavedAndOpensWithBackToThePdf() {
        // Conversion runs on WorkManager, which must use this test's app.
        useFreshWorkManager(app)
        val pages = listOf(
            listOf(listOf("The Harbour"), listOf("Boats came in at dawn and the", "fishermen sold their catch.")),
            listOf(listOf("The Market"), listOf("By noon the square was full of", "voices and the smell of bread.")),
        )
        addPdfBook(app, "harbour", "Harbour Days", pages)
        val activity = ReaderTestSupport.open("harbour") { has(it, "1 / 2") }.get()
        click(activity, "Convert to text")
        click(activity, "On-device conversion")
        // Allows up to 60_000 for the conversion to finish on screen.
        waitUntil(60_000) { has(activity, "Conversion complete") }

        // The converted book as it is, as text, and to another app.
        val exported = File(app.cacheDir, "exported.txt")
        click(activity, "Export")
        // Export and Save as text both suggest "<title> (text).txt"; each written file is checked
        // for a line from a different page.
        createDocument(activity, "Harbour Days (text).txt", exported)
        assertTrue(exported.readText(), exported.readText().contains("Boats came in at dawn and the fishermen sold their catch."))
        val saved = File(app.cacheDir, "saved.txt")
        click(activity, "Save as text")
        createDocument(activity, "Harbour Days (text).txt", saved)
        assertTrue(saved.readText(), saved.readText().contains("By noon the square was full of voices"))
        click(activity, "Share")
        val chooser = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps a send intent; its EXTRA_STREAM URI is opened through the content
        // resolver and must give the same text as the export.
        val stream = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals(exported.readText(), app.contentResolver.openInputStream(stream)!!.use { it.readBytes().decodeToString() })

        // The converted book opens; back from it, the PDF shows its pages again.
        click(activity, "Open book")
        // The converted book opens as a new back stack entry with its own id; popping that entry
        // returns to the PDF.
        waitUntil { ReaderTestSupport.navController(activity).currentBackStackEntry?.arguments?.getString("bookId") == "harbour__pdf_parsed" }
        ReaderTestSupport.navController(activity).popBackStack()
        waitUntil { has(activity, "1 / 2") }
    }
}
