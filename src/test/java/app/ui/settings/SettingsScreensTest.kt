/*
 * Drives the settings screens under Robolectric as a user would: each test opens SettingsActivity
 * from its intent, finds Compose semantics nodes by the text they show, and invokes their click,
 * long-click or set-text actions. It then checks what the data store, the token stores, the
 * started intents, toasts and dialogs hold. A page is reached by clicking a home row and building
 * the DetailActivity whose intent the home recorded, so page() runs settings() and follow() in
 * that order. Every action is followed by AppStart.settle so looper and off-thread work catch up,
 * and until() polls for slower work such as network calls.
 */
package app.ui.settings

import com.alrevio.lumibooks.AppStart.root
import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.core.view.WindowCompat
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.tts.AndroidEngine
import app.tts.SpeechStub
import app.tts.TestKeyStore
import app.tts.TtsState
import app.ui.SettingsViewModel
import com.alrevio.lumibooks.AppStart
import com.alrevio.lumibooks.EBookReaderApp
import com.alrevio.lumibooks.MainActivity
import com.alrevio.lumibooks.data.local.WebdavTokenStore
import com.alrevio.lumibooks.domain.model.Book
import com.alrevio.lumibooks.domain.model.BookFormat
import com.alrevio.lumibooks.domain.model.WebdavConfig
import com.alrevio.lumibooks.ui.settings.DetailActivity
import com.alrevio.lumibooks.ui.settings.SettingsActivity
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import text.CurlPageState

/** The settings screens as the app opens them: SettingsActivity through its intent, then the pages it starts. */
@RunWith(RobolectricTestRunner::class)
class SettingsScreensTest {
    /**
     * Runs before every test so the data store and Compose's process-wide dispatcher start as in a
     * new process; without it a test could read settings an earlier test left behind.
     */
    @Before fun freshProcess() = AppStart.freshProcess()

    /**
     * A getter rather than a stored value, so each access reads the application Robolectric made
     * for the current test.
     */
    private val app get() = ApplicationProvider.getApplicationContext<EBookReaderApp>()
    /**
     * Tests write to this store to preset a screen and read its flows with first() to check what a
     * screen saved.
     */
    private val store get() = app.dataStoreManager

    /**
     * The unmerged semantics tree of the activity's Compose content, so each child keeps its own
     * text and actions instead of being merged into its clickable parent; the !! throws if the
     * window holds no Compose root.
     */
    private fun screen(activity: Activity) = root(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode

    /**
     * Same for the most recently shown dialog, which Compose draws in a window of its own, apart
     * from the activity's.
     */
    private fun dialog() = root(ShadowDialog.getLatestDialog().window!!.decorView)!!.semanticsOwner.unmergedRootSemanticsNode

    /**
     * Collects every text, field content and content description of a node and its descendants,
     * parent first, then children in order; icons are found by their description, such as the Back
     * button.
     */
    private fun texts(n: SemanticsNode): List<String> =
        (n.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
            (n.config.getOrNull(SemanticsProperties.EditableText)?.let { listOf(it.text) } ?: emptyList()) +
            (n.config.getOrNull(SemanticsProperties.ContentDescription) ?: emptyList()) +
            n.children.flatMap { texts(it) }

    /** The innermost node with [action] that shows [label]. */
    private fun <T> find(n: SemanticsNode, label: String, action: SemanticsPropertyKey<T>): SemanticsNode? =
        n.children.firstNotNullOfOrNull { find(it, label, action) }
            ?: n.takeIf { label in texts(it) && it.config.getOrNull(action) != null }

    /**
     * Fails with the texts in view if nothing clickable shows the label, so the report names what
     * was on screen; otherwise it runs the node's click handler directly and settles three rounds
     * so recomposition, dialogs and started activities appear before the next lookup.
     */
    private fun click(n: SemanticsNode, label: String) {
        val node = checkNotNull(find(n, label, SemanticsActions.OnClick)) { "nothing to click shows \"$label\" in ${texts(n)}" }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        AppStart.settle(3)
    }

    /**
     * Same as click but for long-press handlers, without the explanatory failure message.
     */
    private fun longClick(n: SemanticsNode, label: String) {
        find(n, label, SemanticsActions.OnLongClick)!!.config[SemanticsActions.OnLongClick].action!!.invoke()
        AppStart.settle(3)
    }

    /**
     * Replaces the whole content of the field whose label or current text matches, through its
     * SetText action; two settle rounds let the new state reach the screen before the next step.
     */
    private fun type(n: SemanticsNode, label: String, text: String) {
        find(n, label, SemanticsActions.SetText)!!.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        AppStart.settle(2)
    }

    /**
     * setup() drives the activity through create, start and resume and makes it visible; the
     * settle lets the home list's first composition and data store reads finish.
     */
    private fun settings(): Activity {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java, Intent(app, SettingsActivity::class.java)).setup().get()
        AppStart.settle()
        return activity
    }

    /** Starts the DetailActivity that [from] asked for, as Android would. */
    private fun follow(from: Activity, category: String): Activity {
        // Robolectric records each startActivity instead of running it; nextStartedActivity
        // removes and returns the oldest recorded intent, so each click that opens a page must be
        // followed exactly once.
        val intent = shadowOf(from).nextStartedActivity
        // The same DetailActivity class serves every page, so the page is told apart only by the
        // category extra checked next.
        assertEquals(DetailActivity::class.java.name, intent.component!!.className)
        assertEquals(category, intent.getStringExtra("category"))
        // The recorded intent itself is used, so the new activity sees exactly the extras the
        // caller put in it.
        val activity = Robolectric.buildActivity(DetailActivity::class.java, intent).setup().get()
        AppStart.settle()
        return activity
    }

    /** Opens the page [label] of the settings home. */
    private fun page(label: String, category: String): Activity {
        val home = settings()
        click(screen(home), label)
        return follow(home, category)
    }

    /**
     * Polls condition, settling one round between checks (the looper clock moves 500 ms and at
     * least 250 ms of real time pass), and throws "timed out" after about 20 seconds; used where
     * work runs on other threads or over the network.
     */
    private fun until(condition: () -> Boolean) {
        // Wall-clock time, because settle advances Robolectric's looper clock by 500 ms per round,
        // which would make a looper-based deadline pass within a few rounds.
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            AppStart.settle(1)
        }
    }

    /**
     * Checks that the home lists every category, that clicking Storage asks for the DetailActivity
     * with category storage, and that the page's back icon finishes it.
     */
    @Test
    fun homeListsTheCategoriesAndOpensTheirPages() {
        val home = settings()
        val shown = texts(screen(home))
        for (label in listOf("Settings", "Display", "Highlight colors", "Language", "Reading", "Floating subtitles", "AI voice",
            "PDF conversion service", "WebDAV", "Backup and restore", "Storage", "Changelog", "Third-party services", "About")) {
            // The label doubles as the assertion message, so a failure names the missing category.
            assertTrue(label, label in shown)
        }
        click(screen(home), "Storage")
        val storage = follow(home, "storage")
        val page = texts(screen(storage))
        for (label in listOf("Storage", "Book files", "Covers", "Cache", "Clear AI voice cache", "Clear all data")) assertTrue(label, label in page)
        // The back button closes the page.
        click(screen(storage), "Back")
        // isFinishing rather than isDestroyed: finish() only marks the activity until its
        // lifecycle is driven further.
        assertTrue(storage.isFinishing)
    }

    @Test
    fun changelogShowsThisVersionsEntriesUnderItsNumber() {
        val shown = texts(screen(page("Changelog", "changelog")))
        // The three texts after the version number are checked in order, so the first entry must
        // sit right under that version and its Latest label; indexOf gives -1 if the number is
        // missing, and subList then throws.
        val version = shown.indexOf("1.0")
        assertEquals(listOf("1.0", "Latest", "Read TXT, EPUB, MOBI and PDF books in pages or scrolling, with page-turn animations"), shown.subList(version, version + 3))
        assertTrue("WebDAV sync between devices, backup and restore" in shown)
    }

    @Test
    fun appearanceSettingsAreStoredAndThemeTheOpenPage() {
        // Presets light mode, e-ink off and the Lumi theme so the status bar check below starts
        // from a known state.
        runBlocking { store.saveEInkModeEnabled(false); store.saveDarkMode("light"); store.saveAppTheme("lumi") }
        val display = page("Display", "display")
        // The insets controller tells whether the status bar draws dark icons for a light
        // background; it is read again after each change because the open page re-themes from the
        // stored setting.
        val bars = WindowCompat.getInsetsController(display.window, display.window.decorView)
        assertTrue(bars.isAppearanceLightStatusBars)

        click(screen(display), "App theme")
        click(screen(display), "Material You")
        assertEquals("material3", runBlocking { store.appTheme.first() })
        // The choice must also reach what CurlPageState.load returns, not only the data store.
        assertEquals("material3", CurlPageState.load(app).theme.appTheme)
        // Material You draws with the system colours: no accent colour row.
        assertFalse("Accent color" in texts(screen(display)))
        // Switches back to Lumi, since the accent colour row is shown only outside Material You.
        click(screen(display), "App theme")
        click(screen(display), "Lumi")

        click(screen(display), "Accent color")
        // An invalid entry keeps the dialog open and shows an error, so the same dialog is typed
        // into again.
        type(dialog(), "Hex color (#RRGGBB)", "not a colour")
        click(dialog(), "OK")
        assertTrue("Invalid color code" in texts(dialog()))
        // Typed in lower case without a hash; stored as #3366CC, with the prefix added and the
        // digits upper-cased.
        type(dialog(), "Hex color (#RRGGBB)", "3366cc")
        click(dialog(), "OK")
        assertEquals("#3366CC", runBlocking { store.appAccentColor.first() })
        assertEquals("#3366CC", CurlPageState.load(app).theme.accentColor)

        click(screen(display), "Dark mode")
        click(screen(display), "Night mode")
        assertEquals("dark", runBlocking { store.darkMode.first() })
        // Night mode makes the status bar icons light, so isAppearanceLightStatusBars turns false.
        assertFalse(bars.isAppearanceLightStatusBars)

        // E-ink mode wins over dark mode and pins the dark mode picker to light.
        click(screen(display), "E-ink mode")
        assertTrue(runBlocking { store.eInkModeEnabled.first() })
        assertTrue(CurlPageState.load(app).theme.eInkModeEnabled)
        assertTrue(bars.isAppearanceLightStatusBars)
        assertTrue("Day mode" in texts(screen(display)))
        // Toggled again so e-ink mode is left off.
        click(screen(display), "E-ink mode")
        assertFalse(runBlocking { store.eInkModeEnabled.first() })
    }

    @Test
    fun webdavConnectionIsSavedAndTestedAgainstTheServer() {
        // Needs a reachable WebDAV server named by environment variables and fails at once without
        // one; the user and password may be unset, and orEmpty turns them into empty strings.
        val server = checkNotNull(System.getenv("LUMI_WEBDAV_URL")) { "LUMI_WEBDAV_URL is not set: no WebDAV server" }
        val user = System.getenv("LUMI_WEBDAV_USER").orEmpty()
        val password = System.getenv("LUMI_WEBDAV_PASSWORD").orEmpty()
        // Clears the saved connection so the page opens with no server configured.
        runBlocking { store.clearWebdavConfig() }
        WebdavTokenStore(app).save("")
        val webdav = page("WebDAV", "webdav")
        // Nothing saved yet: the test stops before the network.
        click(screen(webdav), "Test connection")
        assertEquals("Fill in server URL, username and password", ShadowToast.getTextOfLatestToast())

        click(screen(webdav), "Connection")
        val form = follow(webdav, "webdav_config")
        // The server and user are required.
        click(screen(form), "Save")
        assertFalse(form.isFinishing)
        // The spaces around the URL must not be saved: the wait below compares the stored URL with
        // the bare value.
        type(screen(form), "Server URL", "  $server ")
        type(screen(form), "Username", user)
        type(screen(form), "Password", password)
        click(screen(form), "Save")
        assertTrue(form.isFinishing)
        // The stored config is polled because saving may complete after the form has finished.
        until { runBlocking { store.webdavConfig.first() }.serverUrl == server }
        val saved = runBlocking { store.webdavConfig.first() }
        // lastSyncTime and syncMode are overwritten before comparing, so only the enabled flag,
        // URL, user and fourth field are checked; the password is kept apart, in WebdavTokenStore.
        assertEquals(WebdavConfig(true, server, user, "LumiBooks"), saved.copy(lastSyncTime = 0, syncMode = "auto"))
        assertEquals(password, WebdavTokenStore(app).read())

        click(screen(webdav), "Test connection")
        // The earlier "fill in" toast stays the latest until a new one is shown, so a different
        // text means the network test has answered.
        until { ShadowToast.getTextOfLatestToast() != "Fill in server URL, username and password" }
        assertEquals("Connection successful", ShadowToast.getTextOfLatestToast())
        // A wrong password is refused by the server.
        WebdavTokenStore(app).save("$password-wrong")
        // Reset so the wait below cannot see the earlier success toast; getTextOfLatestToast
        // returns null until a new toast appears.
        ShadowToast.reset()
        click(screen(webdav), "Test connection")
        until { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Connection failed", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun backupRestoresTheLibraryItHeld() {
        val books = app.component().bookRepositoryProvider.get()
        val file = File(app.filesDir, "books/dune.txt").apply { parentFile!!.mkdirs(); writeText("spice") }
        runBlocking { books.insertBook(Book("b1", "Dune", "Herbert", file.path, format = BookFormat.TXT, createdAt = 1)) }
        val backup = page("Backup and restore", "backup")
        // The view model comes from the page's own store, so it is the instance the page shows;
        // passing file Uris directly skips the system file picker.
        val viewModel = ViewModelProvider(backup as androidx.activity.ComponentActivity)[SettingsViewModel::class.java]
        // The archive sits in the parent of the cache directory; canonicalFile removes the ".." so
        // the Uri holds a plain path.
        val archive = Uri.fromFile(File(app.cacheDir, "../backup.zip").canonicalFile)
        viewModel.backup(archive)
        until { !viewModel.state.value.isProcessing }
        assertEquals("Backup saved", viewModel.state.value.statusMessage)

        runBlocking { books.deleteBook(books.getBookById("b1")!!) }
        file.delete()
        viewModel.restore(archive)
        until { !viewModel.state.value.isProcessing }
        // Checked on screen, so the page must show the view model's status message.
        assertTrue("Data restored" in texts(screen(backup)))
        val restored = runBlocking { books.getBookById("b1") }
        assertEquals("Dune", restored!!.title)
        // Read from the path in the restored row, so both the database entry and the book file
        // must have been recovered.
        assertEquals("spice", File(restored.filePath).readText())

        // A file that is no backup fails and says so.
        val junk = File(app.filesDir, "junk.zip").apply { writeText("junk") }
        viewModel.restore(Uri.fromFile(junk))
        until { !viewModel.state.value.isProcessing }
        // A failed import sets statusHighlighted as well as a message starting with "Import
        // failed".
        assertTrue(viewModel.state.value.statusHighlighted)
        assertTrue(viewModel.state.value.statusMessage!!.startsWith("Import failed"))
    }

    @Test
    fun highlightPalettesAreCreatedEditedAndChosen() {
        // Starts with no custom palettes and no active one, so single() below finds the new
        // palette.
        runBlocking { store.saveCustomHighlightPalettes(emptyList()); store.saveActiveHighlightPaletteId(null) }
        val colors = page("Highlight colors", "highlight_color")
        click(screen(colors), "New palette")
        // Typed with spaces, saved trimmed as Warm.
        type(dialog(), "Palette name", " Warm ")
        click(dialog(), "OK")
        until { runBlocking { store.customHighlightPalettes.first() }.isNotEmpty() }
        val created = runBlocking { store.customHighlightPalettes.first() }.single()
        assertEquals("Warm", created.name)

        // A long press on the palette's first colour edits it.
        val row = find(screen(colors), "Warm", SemanticsActions.OnClick)!!
        // The swatch is found by the colour text it shows, its normalized hex value.
        longClick(row, created.normalizedColors[0])
        type(dialog(), "Hex color", "112233")
        click(dialog(), "OK")
        // Typed without a hash, stored as #112233.
        until { runBlocking { store.customHighlightPalettes.first() }.single().normalizedColors[0] == "#112233" }

        click(screen(colors), "Warm")
        // Clicking the row makes the palette the active one.
        assertEquals(created.id, runBlocking { store.activeHighlightPaletteId.first() })
        // Deleting the palette in use goes back to the default one.
        click(row, "Delete palette")
        click(dialog(), "Delete")
        until { runBlocking { store.customHighlightPalettes.first() }.isEmpty() }
        assertNull(runBlocking { store.activeHighlightPaletteId.first() })
    }

    @Test
    fun languageChangeIsStoredAndRestartsTheApp() {
        // Starts from the system language so choosing Japanese is a change that brings up the
        // restart dialog.
        runBlocking { store.saveAppLanguage("system") }
        val language = page("Language", "language")
        click(screen(language), "日本語")
        assertTrue("Restart the app to apply this change." in texts(dialog()))
        click(dialog(), "OK")
        assertEquals("ja", runBlocking { store.appLanguage.first() })
        val restart = shadowOf(language).nextStartedActivity
        assertEquals(MainActivity::class.java.name, restart.component!!.className)
        // Masking with both flags and comparing to both requires each of them to be set, whatever
        // other flags the intent carries.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.flags and (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        assertTrue(language.isFinishing)
        // The restarted app shows its home screen in Japanese.
        val home = Robolectric.buildActivity(MainActivity::class.java, restart).setup().get()
        // Waits until the home shows one of its Japanese texts, since the home appears only after
        // the data store is read.
        until { "1日の読書目標" in AppStart.texts(home) }
        assertTrue(AppStart.texts(home).toString(), "ホーム" in AppStart.texts(home))
        assertFalse("Home" in AppStart.texts(home))
        // The week bars name the days in Japanese too.
        until { "月" in AppStart.texts(home) }
        runBlocking { store.saveAppLanguage("system") }
    }

    @Test
    fun externalTtsConfigSavesTheKeyAfterConsentAndTestsTheService() {
        TestKeyStore.install()
        // clearAll empties every stored setting so no earlier voice settings or consent are
        // present.
        runBlocking { store.clearAll() }
        // use closes the stub when the block ends, whether the assertions pass or throw.
        SpeechStub("secret-key").use { stub ->
            val tts = page("AI voice", "external_tts")
            click(screen(tts), "AI voice service")
            val config = follow(tts, "external_tts_config")
            type(screen(config), "API base URL", stub.baseUrl)
            type(screen(config), "Model", "tts-1")
            type(screen(config), "API key", "secret-key")
            // Plain HTTP is allowed only after its warning.
            click(screen(config), "Allow HTTP")
            click(dialog(), "Use HTTP anyway")
            click(screen(config), "Save and turn on")
            // Agree stays off while its countdown runs, and until the risks are acknowledged.
            fun agreeEnabled() = find(dialog(), "Agree", SemanticsActions.OnClick)?.config?.getOrNull(SemanticsProperties.Disabled) == null
            // While the countdown runs, the button's label carries the remaining count in
            // brackets; the plain label appears only once it ends.
            assertTrue(texts(dialog()).any { it.startsWith("Agree (") })
            until { "Agree" in texts(dialog()) }
            assertFalse(agreeEnabled())
            click(dialog(), "I understand the risks above")
            assertTrue(agreeEnabled())
            click(dialog(), "Agree")
            assertTrue(config.isFinishing)
            // The key is kept apart from the data store settings and read back through TtsState.
            assertEquals("secret-key", TtsState(app).readApiKey())
            until { runBlocking { store.externalTtsSettings.first() }.enabled }
            val saved = runBlocking { store.externalTtsSettings.first() }
            assertEquals(stub.baseUrl, saved.baseUrl)
            // consentVersion 1 records that the consent dialog was agreed to.
            assertEquals(1, saved.consentVersion)
            assertTrue(saved.allowHttp)

            ShadowToast.reset()
            // Test connection reaches the running stub, which was made with the same key the form
            // saved.
            click(screen(tts), "Test connection")
            until { ShadowToast.getTextOfLatestToast() != null }
            assertEquals("Connection successful", ShadowToast.getTextOfLatestToast())
        }
    }

    @Test
    fun theSpeechEngineIsChosenInItsDialog() {
        // A fake speech engine registered with the package manager under the TTS service intent,
        // so the engine dialog lists it beside the built-in choices.
        val engine = android.content.pm.ResolveInfo().apply {
            serviceInfo = android.content.pm.ServiceInfo().apply { packageName = "org.example.voices"; name = "org.example.voices.Speech" }
            nonLocalizedLabel = "Example Voices"
        }
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(android.speech.tts.TextToSpeech.Engine.INTENT_ACTION_TTS_SERVICE), engine)
        val tts = page("AI voice", "external_tts")
        click(screen(tts), "Speech engine")
        assertTrue(texts(dialog()).containsAll(listOf("Choose speech engine", "AI voice", "System default", "Example Voices")))
        click(dialog(), "Example Voices")
        // Choosing it is stored twice: as the provider selection and as the preferred engine's
        // package name.
        until { runBlocking { store.ttsProviderSelection.first() } == AndroidEngine("org.example.voices") }
        assertEquals("org.example.voices", runBlocking { store.preferredTtsEngine.first() })
    }

    @Test
    fun theConversionServiceIsTurnedOnAfterItsConsent() {
        val mineru = page("PDF conversion service", "mineru")
        click(screen(mineru), "Conversion mode")
        // Choosing Agent opens a consent dialog that shows both documents, a countdown on Agree
        // and an acceptance checkbox.
        click(screen(mineru), "Agent")
        val shown = texts(dialog())
        assertTrue(shown.containsAll(listOf("MinerU Terms of Service", "MinerU Privacy Policy")))
        assertTrue(shown.any { it.startsWith("Agree (") })
        click(dialog(), "I have read and accept the terms")
        until { "Agree" in texts(dialog()) }
        click(dialog(), "Agree")
        until { runBlocking { store.mineruMode.first() } == "agent" }
        assertEquals(1, runBlocking { store.mineruConsentVersion.first() })
    }

    @Test
    fun aConversionResultPickedOnThePageBecomesABook() {
        val mineru = page("PDF conversion service", "mineru")
        // Clicks the import row, checks it asked for ACTION_OPEN_DOCUMENT, answers that request
        // with the file's Uri as the picker would, and returns the toast the import shows;
        // resetting first lets the wait see only this import's message.
        fun pick(file: File): String {
            ShadowToast.reset()
            click(screen(mineru), "Import result file")
            val request = shadowOf(mineru).nextStartedActivityForResult
            assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.intent.action)
            shadowOf(mineru).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
            until { ShadowToast.getTextOfLatestToast() != null }
            return ShadowToast.getTextOfLatestToast()
        }
        // A small Markdown result; the imported book must then be titled Harbour.
        val result = File(app.cacheDir, "Harbour-full.md").apply { writeText("# Harbour\n\nRopes and gulls.\n") }
        assertEquals("Imported \"Harbour\"", pick(result))
        assertTrue(runBlocking { app.component().bookRepositoryProvider.get().getAllBooks().first() }.any { it.title == "Harbour" })
        // A file that is no conversion result is refused with its message.
        assertEquals("This file is not a valid MinerU result", pick(File(app.cacheDir, "photo.jpg").apply { writeBytes(ByteArray(64) { 7 }) }))
    }

    /**
     * Casts the Application's generated component to its concrete class, which exposes
     * bookRepositoryProvider for direct repository access.
     */
    private fun EBookReaderApp.component() = generatedComponent() as app.startup.SingletonComponentImpl
}
