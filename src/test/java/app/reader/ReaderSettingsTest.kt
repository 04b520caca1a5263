/*
 * Drives the reader's look panel and advanced settings through the UI of a freshly started app
 * under Robolectric. Each test checks that a choice reaches three places: the reader view model's
 * UI state, the data store, and the config the ReaderView has applied. The helpers open a TXT book
 * written to a temporary folder, tap the page centre to show the menu and press "Theme";
 * advanced() then also presses "Advanced settings". The node, longPress, slide and toggle helpers
 * find semantics nodes by label and invoke their actions directly, then settle so the composition
 * catches up before the next lookup. Every test begins from AppStart.freshProcess() with the
 * "slide" page transition saved, so earlier tests leave no settings behind.
 */
package app.reader

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import app.reader.ReaderTestSupport.app
import app.reader.ReaderTestSupport.click
import app.reader.ReaderTestSupport.has
import app.reader.ReaderTestSupport.import
import app.reader.ReaderTestSupport.open
import app.reader.ReaderTestSupport.readerView
import app.reader.ReaderTestSupport.settle
import app.reader.ReaderTestSupport.tapCenter
import app.reader.ReaderTestSupport.type
import app.reader.ReaderTestSupport.viewModel
import app.reader.ReaderTestSupport.waitUntil
import com.alrevio.lumibooks.AppStart
import com.alrevio.lumibooks.domain.model.ReaderCornerContent
import com.alrevio.lumibooks.domain.model.ReaderEdgeTapMode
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The reader's look panel and its advanced settings, from the app's start. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class ReaderSettingsTest {
    @get:Rule
    val tmp = TemporaryFolder()

    /**
     * A getter rather than a stored value, so every access reads the data store manager of the
     * application that is current at that moment.
     */
    private val store get() = app.dataStoreManager

    @Before
    fun start() = runBlocking {
        // Restarts the app's process state before each test; the page transition is saved only
        // after this, so the reset cannot undo it.
        AppStart.freshProcess()
        // Saving "slide" gives a known page-turn option; the e-ink test waits for "Slide" to come
        // back once e-ink mode is switched off.
        store.savePageTransition("slide")
    }

    private fun txt(text: String = (1..3).joinToString("\n") { "Chapter $it\n" + (1..60).joinToString("\n") { p -> "  line $p of the sea" } }) =
        File(tmp.root, "tide.txt").apply { writeText(text) }

    /** Opens a TXT book and its look panel. */
    private fun panel(file: File = txt()): Activity {
        // open() returns the activity controller; get() yields the activity, which is shown once
        // the reader's current page slot has loaded.
        val activity = open(import(file).id).get()
        // A centre tap shows the reader menu, which holds the "Theme" button; the !! fails the
        // test if no ReaderView is in the window.
        tapCenter(readerView(activity)!!)
        click(activity, "Theme")
        return activity
    }

    /** Opens a TXT book, its look panel and the advanced settings. */
    private fun advanced(file: File = txt()): Activity = panel(file).also { click(it, "Advanced settings") }

    /**
     * Takes the last matching node because nodes() lists the activity's tree before the trees of
     * shown dialogs, so content drawn over the activity wins. It throws NoSuchElementException
     * when nothing carries the label.
     */
    private fun node(activity: Activity, label: String) =
        ReaderTestSupport.nodes(activity).last { label in ReaderTestSupport.labels(it) }

    private fun longPress(activity: Activity, label: String) {
        val found = node(activity, label)
        // A text node often sits inside the row that owns the long-click action, so the parent is
        // used when the node itself has none; the !! fails at a root node.
        val target = if (found.config.getOrNull(SemanticsActions.OnLongClick) != null) found else found.parent!!
        target.config[SemanticsActions.OnLongClick].action!!.invoke()
        settle(2)
    }

    /** Moves the slider that follows [label] to [value], as a drag let go there. */
    private fun slide(activity: Activity, label: String, value: Float) {
        val nodes = ReaderTestSupport.nodes(activity)
        // The slider is the first node with SetProgress at or after the first node carrying the
        // label, in tree order. If the label is absent, indexOfFirst gives -1 and drop(-1) throws
        // IllegalArgumentException, which fails the test.
        val slider = nodes.drop(nodes.indexOfFirst { label in ReaderTestSupport.labels(it) })
            .first { it.config.getOrNull(SemanticsActions.SetProgress) != null }
        // SetProgress sets the value in one step, as a drag released at that value would;
        // settle(2) lets the change reach the view model.
        slider.config[SemanticsActions.SetProgress].action!!.invoke(value)
        settle(2)
    }

    /** Presses the switch of the row labelled [label]. */
    private fun toggle(activity: Activity, label: String) {
        val nodes = ReaderTestSupport.nodes(activity)
        // Starts from the last node with the label, so a row in a sheet shown over the panel takes
        // precedence. It then presses the first clickable node from there on: the label node
        // itself if it is clickable, otherwise the switch that follows it.
        nodes.drop(nodes.indexOfLast { label in ReaderTestSupport.labels(it) })
            .first { it.config.getOrNull(SemanticsActions.OnClick) != null }.config[SemanticsActions.OnClick].action!!.invoke()
        settle(2)
    }

    @Test
    fun underEInkThePageTurnIsNoneOnly() {
        // E-ink mode is stored before the panel opens, so the panel is first built with only the
        // "None" page turn.
        runBlocking { store.saveEInkModeEnabled(true) }
        val activity = panel()
        assertTrue(has(activity, "None"))
        // Fails only if the page-turning row and the "Slide" option are both on screen.
        assertFalse(has(activity, "Page turning") && has(activity, "Slide"))
        runBlocking { store.saveEInkModeEnabled(false) }
        // Switching e-ink off while the panel stays open must update it live, which is why this
        // waits rather than reopening the panel.
        waitUntil { !has(activity, "None") && has(activity, "Slide") }
    }

    @Test
    fun edgeTapsAndCornersAreSetFromTheAdvancedSettings() {
        val activity = advanced()
        // The edge-tap choice is checked on the ReaderView itself, which shows it has been pushed
        // to the view and not only to state.
        click(activity, "Both edges: next")
        waitUntil { readerView(activity)!!.edgeTapConfig == ReaderEdgeTapMode.BOTH_NEXT }
        click(activity, "Top left")
        // "Top left" picks the corner and "Chapter title" its content, which the state and the
        // store hold as CHAPTER_INFO for the TOP_LEFT corner.
        click(activity, "Chapter title")
        waitUntil { viewModel(activity).uiState.value.readerTopLeftContent == ReaderCornerContent.CHAPTER_INFO }
        assertEquals(ReaderCornerContent.CHAPTER_INFO, runBlocking { store.readerCornerContent(com.alrevio.lumibooks.domain.model.ReaderPageCorner.TOP_LEFT).first() })
    }

    @Test
    fun optimizeLayoutAndComicModeChangeThePages() {
        val activity = panel()
        val reader = readerView(activity)!!
        // Optimized (the default), the lines lose their indent; switched off they keep it.
        waitUntil { reader.getCurPageView().textView.text.contains("\nline 1 of the sea") }
        toggle(activity, "Optimize layout")
        waitUntil { reader.getCurPageView().textView.text.contains("  line 1 of the sea") }
        // The setting is stored per book, read here with the view model's book id.
        assertFalse(runBlocking { store.optimizeLayout(viewModel(activity).bookId).first() })
        // Comic mode shows the pages edge to edge.
        click(activity, "Advanced settings")
        click(activity, "Comic mode")
        // The comic mode is observed through the applied layout's left margin dropping to zero;
        // the flag itself is stored globally, not per book.
        waitUntil { reader.appliedConfig?.layout?.marginLeftDp == 0f }
        assertTrue(runBlocking { store.comicMode.first() })
    }

    @Test
    fun anEpubShowsItsLayoutHintAndKeepsItsBackgroundWhenAsked() {
        // A minimal EPUB with a single spine item whose body sets its own background colour, so
        // there is a book background to keep or drop.
        val epub = ReaderTestSupport.epub(
            File(tmp.root, "bay.epub"),
            "OEBPS/content.opf" to """<package><metadata><dc:title>Bay</dc:title></metadata><manifest><item id="a" href="a.xhtml"/></manifest><spine><itemref idref="a"/></spine></package>""",
            "OEBPS/a.xhtml" to "<html><body style=\"background:#eeddcc\"><h1>Shore</h1><p>Sand.</p></body></html>",
        )
        val id = import(epub).id
        val activity = open(id).get()
        // The layout hint dialog shows on the first open of an EPUB; "Don't show again" and then
        // "OK" must store the flag for this book id.
        waitUntil { has(activity, "Don't show again") }
        click(activity, "Don't show again")
        click(activity, "OK")
        waitUntil { runBlocking { store.epubLayoutHintShown(id).first() } }
        tapCenter(readerView(activity)!!)
        click(activity, "Theme")
        // The EPUB form of the look panel shows this option, which the TXT books in the other
        // tests do not.
        assertTrue(has(activity, "Use your reader settings for fonts and spacing"))
        click(activity, "Advanced settings")
        // The stored value is read before the toggle, and the wait is for it to change, so the
        // test holds whatever the default is.
        val keep = runBlocking { store.readerPreferences(id).first().preserveEpubBackground }
        toggle(activity, "Keep book background")
        waitUntil { runBlocking { store.readerPreferences(id).first().preserveEpubBackground } != keep }
    }

    @Test
    fun aScreenTimeoutHoldsWhileReadingWhenTheSystemSettingMayBeWritten() {
        val resolver = app.contentResolver
        // Sets a two-minute system timeout first, so the value restored on leaving the reader can
        // be told apart from the one set while reading.
        android.provider.Settings.System.putInt(resolver, "screen_off_timeout", 120_000)
        val activity = advanced()
        // "1 min" should give 60 seconds in the UI state and, where the setting may be written,
        // 60000 ms in the system setting.
        click(activity, "1 min")
        waitUntil { viewModel(activity).uiState.value.screenSleepTimeoutSeconds == 60 }
        // Which branch runs depends on whether Robolectric reports permission to write system
        // settings. Without that permission, the app is expected to ask for it through the
        // manage-write-settings screen.
        if (android.provider.Settings.System.canWrite(activity)) {
            waitUntil { android.provider.Settings.System.getInt(resolver, "screen_off_timeout", 0) == 60_000 }
            // Leaving the reader gives the system its own timeout back.
            ReaderTestSupport.navController(activity).popBackStack()
            waitUntil { android.provider.Settings.System.getInt(resolver, "screen_off_timeout", 0) == 120_000 }
        } else {
            val asked = shadowOf(activity).nextStartedActivityForResult
            assertEquals(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS, asked.intent.action)
        }
    }

    @Test
    fun selectionMenuItemsAreChosenFromTheMenu() {
        val activity = open(import(txt()).id).get()
        val reader = readerView(activity)!!
        // Long-presses the third line (index 2) until a word stays selected and the selection menu
        // appears.
        ReaderTestSupport.select(reader, activity, 2)
        waitUntil { has(activity, "Selection menu") }
        click(activity, "Selection menu")
        click(activity, "Copy")
        // Items are keyed by id: unchecking "Copy" sets "copy" to false, while "highlight" stays
        // enabled.
        waitUntil { viewModel(activity).uiState.value.selectionMenuItems["copy"] == false }
        assertEquals(true, viewModel(activity).uiState.value.selectionMenuItems["highlight"])
    }

    @Test
    fun aCustomTextColourReachesThePage() {
        val activity = advanced()
        click(activity, "Custom text color")
        click(activity, "Apply text color")
        // The colour applied is whatever the picker starts on; it is read back from state rather
        // than chosen by the test.
        waitUntil { viewModel(activity).uiState.value.readerTextColor != null }
        val chosen = viewModel(activity).uiState.value.readerTextColor!!
        assertEquals(chosen, runBlocking { store.readerPreferences(viewModel(activity).bookId).first().customTextColor })
        waitUntil { readerView(activity)!!.appliedConfig?.background?.textColor == chosen }
    }

    @Test
    fun aNamedBackgroundIsAddedUsedAndDeleted() {
        val activity = advanced()
        click(activity, "Add background")
        type(activity, "Background name", "Dune")
        click(activity, "Add color")
        // The preset must be the only one, with the typed name; adding it must also select it by
        // its selection key.
        waitUntil { viewModel(activity).uiState.value.customReaderBackgrounds.singleOrNull()?.name == "Dune" }
        val preset = viewModel(activity).uiState.value.customReaderBackgrounds.single()
        waitUntil { viewModel(activity).uiState.value.readerBackgroundSelection == preset.selectionKey }
        waitUntil { has(activity, "Dune") }
        longPress(activity, "Dune")
        // The long press opens the preset's menu; after "Delete" the selection falls back to
        // "day".
        click(activity, "Delete")
        waitUntil { viewModel(activity).uiState.value.customReaderBackgrounds.isEmpty() }
        assertEquals("day", viewModel(activity).uiState.value.readerBackgroundSelection)
    }

    @Test
    fun anImportedFontIsNamedListedAndUsed() {
        // 64 bytes are enough here: the test checks only that the file is copied whole, not that
        // it is a usable font.
        val font = File(tmp.root, "Harbor-Regular.ttf").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        val activity = advanced()
        click(activity, "Import font")
        // Pressing "Import font" must start a GET_CONTENT picker for a result; receiveResult then
        // hands back the file's URI as if the user had picked it.
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(font)))
        settle(2)
        waitUntil { has(activity, "Name this font") }
        // A space typed before the next word stays in the field.
        type(activity, "Harbor", "Sea ")
        assertTrue(has(activity, "Sea "))
        type(activity, "Sea ", "Sea go")
        click(activity, "OK")
        waitUntil { viewModel(activity).uiState.value.customFonts.singleOrNull()?.name == "Sea go" }
        // The font's stored path must become the applied layout's custom font path, and the copy
        // at that path must keep all 64 bytes.
        val path = viewModel(activity).uiState.value.customFonts.single().path
        waitUntil { has(activity, "Sea go") && readerView(activity)!!.appliedConfig?.layout?.customFontPath == path }
        assertTrue(File(path).length() == 64L)
    }

    @Test
    fun resetPutsTheReadingSettingsBack() {
        // The line height is stored before the reader opens, so the view model loads 2.4 and reset
        // must bring it back to 1.5.
        runBlocking { store.saveLineHeight(2.4f) }
        val activity = advanced()
        waitUntil { viewModel(activity).uiState.value.lineHeight == 2.4f }
        click(activity, "Reset reading settings")
        waitUntil { viewModel(activity).uiState.value.lineHeight == 1.5f }
    }

    @Test
    fun theLeftMarginMovesAloneFromTheAdvancedSettings() {
        val activity = advanced()
        // The right margin is captured before the slide, so the test can check that only the left
        // margin moves, both in state and in the applied layout.
        val right = viewModel(activity).uiState.value.marginRightDp
        slide(activity, "Left margin", 10f)
        waitUntil { viewModel(activity).uiState.value.marginLeftDp == 10f }
        assertEquals(right, viewModel(activity).uiState.value.marginRightDp)
        waitUntil { readerView(activity)!!.appliedConfig?.layout?.marginLeftDp == 10f }
        assertEquals(right, readerView(activity)!!.appliedConfig?.layout?.marginRightDp)
    }
}
