/*
 * Robolectric tests that import a TXT book, open it in the reader and drive the contents sheet,
 * the chapter-rule editor, the encoding picker and the first-open hint. They act through clicks
 * and typing from ReaderTestSupport, then wait for the view model's state, the page text or the
 * data store to change. Each test starts from a fresh app process. The default book has a preface,
 * a volume heading and two chapters, so the default split yields Preface, Chapter 1 and Chapter 2.
 */
package app.reader

import android.app.Activity
import app.reader.ReaderTestSupport.app
import app.reader.ReaderTestSupport.click
import app.reader.ReaderTestSupport.has
import app.reader.ReaderTestSupport.import
import app.reader.ReaderTestSupport.open
import app.reader.ReaderTestSupport.readerView
import app.reader.ReaderTestSupport.tapCenter
import app.reader.ReaderTestSupport.type
import app.reader.ReaderTestSupport.viewModel
import app.reader.ReaderTestSupport.waitUntil
import com.alrevio.lumibooks.AppStart
import com.alrevio.lumibooks.ui.reader.TxtEditorActivity
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The contents, the TXT editor, a TXT book's encoding and the first-open hint, from the app's start. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class ReaderContentsTest {
    @get:Rule
    val tmp = TemporaryFolder()

    /**
     * This must match the hint's text exactly, because has looks it up by text.
     */
    private val hint = "Tap the center of the screen to show the menu. Tap the edges to turn pages."

    @Before
    fun freshProcess() = AppStart.freshProcess()

    /** A preface, then a volume of two chapters. */
    private fun txt(name: String = "volumes.txt"): File = File(tmp.root, name).apply {
        writeText("Preface\nA calm start.\nVolume 1\nChapter 1\nThe tide turns.\nChapter 2\nThe gulls return.\n")
    }

    /**
     * Returns the text of the page currently shown, read from the current page view's text view.
     */
    private fun pageText(activity: Activity) = readerView(activity)!!.getCurPageView().textView.text.toString()

    @Test
    fun aVolumeOfTheContentsFoldsAndUnfolds() {
        val activity = open(import(txt()).id).get()
        tapCenter(readerView(activity)!!)
        click(activity, "Contents")
        assertTrue(has(activity, "Volume 1") && has(activity, "Chapter 2"))
        // Collapsing hides the volume's chapters. The volume and the preface, which lies outside
        // it, stay listed.
        click(activity, "Collapse")
        waitUntil { !has(activity, "Chapter 2") }
        assertTrue(has(activity, "Volume 1") && has(activity, "Preface"))
        click(activity, "Expand")
        waitUntil { has(activity, "Chapter 1") && has(activity, "Chapter 2") }
    }

    @Test
    fun theEditorsDoneClosesItAndTheReaderShowsTheEditedText() {
        val activity = open(import(txt()).id).get()
        waitUntil { pageText(activity).contains("A calm start.") }
        tapCenter(readerView(activity)!!)
        click(activity, "Contents")
        click(activity, "Edit")
        // Edit starts the editor for a result, and Robolectric does not launch it. The test builds
        // the editor from the captured intent and hands its result back at the end.
        val request = shadowOf(activity).nextStartedActivityForResult
        val editor = Robolectric.buildActivity(TxtEditorActivity::class.java, request.intent).setup().get()
        ReaderTestSupport.shown.add(editor)
        waitUntil { AppStart.texts(editor).any { it.contains("A calm start.") } }
        val text = AppStart.texts(editor).first { it.contains("A calm start.") }
        // The field is found by the text it holds and replaced with a copy in which the preface
        // line reads differently.
        type(editor, text, text.replace("A calm start.", "A stormy start."))
        click(editor, "Done")
        waitUntil { editor.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
        // Delivering the editor's result to the reader is what makes the reader lay out the edited
        // text.
        shadowOf(activity).receiveResult(request.intent, shadowOf(editor).resultCode, shadowOf(editor).resultIntent)
        waitUntil { pageText(activity).contains("A stormy start.") }
    }

    @Test
    fun aCustomRuleTitlesTheChaptersByItsTemplate() {
        val activity = open(import(txt()).id).get()
        tapCenter(readerView(activity)!!)
        click(activity, "Contents")
        click(activity, "Chapter rules")
        type(activity, "Rule name", "Short")
        type(activity, "Chapter pattern (regex)", "Chapter (\\d+)")
        // In a Kotlin string, $ followed by a digit is not a template, so the literal $1 is saved.
        // It stands for the pattern's first group, so Chapter 1 becomes Ch. 1.
        type(activity, "Chapter title template", "Ch. $1")
        click(activity, "Save and apply")
        val vm = viewModel(activity)
        // The preface does not match the pattern and keeps its own title.
        waitUntil { vm.uiState.value.chapterTitles == listOf("Preface", "Ch. 1", "Ch. 2") }
        assertEquals("Ch. $1", runBlocking { app.dataStoreManager.txtTocCustomRules().first().single().chapterFormat })
    }

    @Test
    fun aRuleThatFindsMoreChaptersMovesTheBookmarksToTheirChapter() {
        val activity = open(import(txt()).id).get()
        val vm = viewModel(activity)
        waitUntil { vm.uiState.value.chapterCount == 3 }
        // The offset of the bookmarked words is taken within chapter index 2, the text under the
        // second Chapter heading.
        val gulls = runBlocking { vm.textAt(2)!!.indexOf("The gulls") }
        vm.toggleBookmark(2, gulls, gulls + 1, "gulls")
        waitUntil { vm.bookmarks.value.size == 1 }
        tapCenter(readerView(activity)!!)
        click(activity, "Contents")
        click(activity, "Chapter rules")
        type(activity, "Rule name", "Volumes too")
        type(activity, "Chapter pattern (regex)", "(Volume|Chapter) \\d+")
        click(activity, "Save and apply")
        // The volume heading now starts a chapter of its own: four chapters where there were three.
        waitUntil { vm.uiState.value.chapterCount == 4 }
        // That chapter moves from index 2 to 3, and the bookmark follows its text.
        waitUntil { vm.bookmarks.value.singleOrNull()?.chapterIndex == 3 }
        assertTrue(runBlocking { vm.textAt(3)!!.contains("The gulls") })
    }

    @Test
    fun aTxtBookReadInTheWrongEncodingIsReadAgainInTheOnePicked() {
        val file = File(tmp.root, "wide.txt").apply { writeBytes("Chapter 1\nHarbour lights.\nChapter 2\nNorth wind.\n".toByteArray(Charsets.UTF_16LE)) }
        val id = import(file).id
        val activity = open(id).get()
        // Without a byte order mark the book is taken for UTF-8, and no heading is found.
        val vm = viewModel(activity)
        // All the text sits in one chapter, and the encoding picker is on screen.
        assertEquals(1, vm.uiState.value.chapterCount)
        assertTrue(has(activity, "Text encoding"))
        click(activity, "UTF-16LE")
        waitUntil { vm.uiState.value.chapterTitles == listOf("Chapter 1", "Chapter 2") }
        waitUntil { pageText(activity).contains("Harbour lights.") }
        // The pick is stored under this book's id, so it applies to this book.
        assertEquals("UTF-16LE", runBlocking { app.dataStoreManager.txtEncoding(id).first() })
    }

    @Test
    fun theFirstOpenHintStopsAfterDontShowAgain() {
        val first = open(import(txt("first.txt")).id).get()
        assertTrue(has(first, hint))
        click(first, "Don't show again")
        click(first, "OK")
        waitUntil { !has(first, hint) }
        // The setting is read through the first book's reader preferences. It must still hold for
        // a different book after the app closes.
        waitUntil { runBlocking { app.dataStoreManager.readerPreferences(viewModel(first).bookId).first().readerFirstOpenHintsDisabled } }
        AppStart.close()
        val second = open(import(txt("second.txt")).id).get()
        assertFalse(has(second, hint))
    }
}
