/*
 * Hosts the app's Compose tree and keeps the state it shares with that tree as mutable state
 * fields, which the content reads and the activity's callbacks write. onCreate records the launch
 * arguments, imports shared books on a fresh start, reads the launch snapshot to decide the
 * splash, sets the content and then starts the consent check; onNewIntent repeats the argument
 * reading and the import. Volume keys go to whichever reader callback is set. MainActivityContent
 * collects the settings, resolves dark mode, theme style and glass, runs the intro fade and passes
 * it all to AppTheme and MainContent.
 */
package com.alrevio.lumibooks

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalView
import androidx.lifecycle.lifecycleScope
import app.glass.ThemeResolver
import app.library.BookFileImporter
import app.library.BookImportResult
import app.startup.BookState
import app.startup.HiltActivity
import app.startup.MainContent
import app.startup.PageDirection
import app.startup.PendingAppUpdate
import app.startup.PendingPolicyUpdate
import app.startup.PendingRemoteNotice
import app.startup.PreferenceLoaderCoroutine
import app.startup.startupConsentCheck
import app.startup.SharedBookImportCoroutine
import app.startup.sharedBookUris
import app.text.FontCatalog
import app.theme.AppTheme
import app.theme.MotionPreferenceParser
import app.tts.TtsPlayer
import app.ui.glass.rememberContentBackdrop
import com.alrevio.lumibooks.data.local.DataStoreManager
import com.alrevio.lumibooks.domain.model.AppIconStyle
import com.alrevio.lumibooks.domain.model.Book
import com.alrevio.lumibooks.domain.repository.BookRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import text.BookUiState

/** The app's main screen: the theme, the navigation and the startup dialogs. */
class MainActivity : HiltActivity(8) {
    @Inject
    lateinit var dataStoreManager: DataStoreManager

    @Inject
    lateinit var bookRepository: BookRepository

    @Inject
    lateinit var builtinGuideSeeder: FontCatalog

    @Inject
    lateinit var ttsController: TtsPlayer

    /** An available app update waiting to be offered. */
    val pendingAppUpdate = mutableStateOf<PendingAppUpdate?>(null)

    /** A remote notice waiting to be shown. */
    val pendingRemoteNotice = mutableStateOf<PendingRemoteNotice?>(null)

    /** Changed terms or privacy policy waiting for consent. */
    val pendingPolicyUpdate = mutableStateOf<PendingPolicyUpdate?>(null)

    val showDialog = mutableStateOf(false)

    val dialogData = mutableStateOf<Any?>(null)

    val navigationVisible = mutableStateOf(true)

    /**
     * Null until selectBook picks a book.
     */
    val selectedBookId = mutableStateOf<String?>(null)

    val readerVisible = mutableStateOf(false)

    /** The destination asked for by the launching intent ("open_destination"). */
    val launchArgument = mutableStateOf<String?>(null)

    /** Whether the launch arguments came to this activity again (onNewIntent). */
    val launchFlag = mutableStateOf(false)

    /** The folder asked for by the launching intent ("open_folder_id"). */
    val launchOption = mutableStateOf<String?>(null)

    /** When the launch arguments arrived, so asking for the same destination again is seen. */
    val launchExtra = mutableStateOf(0L)

    /**
     * Set from the configuration in onCreate and in onConfigurationChanged, and read when the dark
     * mode setting is system.
     */
    val systemDarkTheme = mutableStateOf(false)

    /** Set by the text reader while the volume keys turn its pages: true for the next page. */
    var readerActionCallback: ((Boolean) -> Unit)? = null

    /** Set by the PDF reader while the volume keys turn its pages. */
    var pageDirectionHandler: ((PageDirection) -> Unit)? = null

    fun settingsRepository(): DataStoreManager = dataStoreManager

    fun setNavigationVisible(visible: Boolean) {
        navigationVisible.value = visible
    }

    fun setReaderVisible(visible: Boolean) {
        readerVisible.value = visible
    }

    /** Hands the startup check's findings (app/startup/StartupConsentCheck) to the dialogs. */
    fun setStartupBootstrapState(update: PendingAppUpdate?, notice: PendingRemoteNotice?, policyUpdate: PendingPolicyUpdate?) {
        // Each value is replaced, so a null argument clears what was pending.
        pendingAppUpdate.value = update
        pendingRemoteNotice.value = notice
        pendingPolicyUpdate.value = policyUpdate
    }

    /** Records [notice] as acknowledged, so it is not shown again. */
    suspend fun handleRemoteNotice(notice: PendingRemoteNotice) {
        dataStoreManager.acknowledgeNotice(notice.id)
    }

    /**
     * Built on first use, after injection has filled bookRepository.
     */
    private val bookFileImporter by lazy { BookFileImporter(applicationContext, bookRepository) }

    /** One shared file into the library: the new book or the one already there; null when the file is no book. */
    suspend fun importBook(uri: Uri): BookImportResult? = bookFileImporter.importSharedBook(uri)

    /** What sharing [uri] did: a new book, one already in the library, or nothing (no book format). */
    suspend fun importSharedBook(uri: Uri): BookState = importBook(uri)?.state ?: BookState.Failed

    /**
     * For example, imported 2 with failed 1 gives the failures message; imported 0 with opened 3
     * gives the already-opened one; imported 2 with opened 1 gives the mixed one; all zero gives
     * the plain summary with 0.
     */
    fun showImportSummary(failed: Int, imported: Int, opened: Int) {
        // Failures take precedence; the already-opened message is shown only when nothing new was
        // imported.
        val message = if (failed > 0) {
            getString(R.string.import_summary_with_failures, imported, failed)
        } else if (imported == 0 && opened > 0) {
            getString(R.string.import_already_opened, opened)
        } else if (opened > 0) {
            getString(R.string.import_summary_with_opened, imported, opened)
        } else {
            getString(R.string.import_summary, imported)
        }
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    /** Imports the books an intent shares with the app or opens with it. */
    private fun importSharedBooks(intent: Intent) {
        val uris = sharedBookUris(intent)
        // An intent with nothing to import starts no coroutine.
        if (uris.isEmpty()) return
        // The import runs off the main thread on IO and is cancelled with the activity's lifecycle
        // scope.
        lifecycleScope.launch(Dispatchers.IO) { SharedBookImportCoroutine().importSharedBooks(uris, this@MainActivity) }
    }

    /** Opens [book] in the reader; the id is set before the reader is shown. */
    fun selectBook(book: Book) {
        // lifecycleScope runs on the main thread, so both writes happen there in this order.
        lifecycleScope.launch {
            selectedBookId.value = book.id
            setReaderVisible(true)
        }
    }

    override fun attachBaseContext(newBase: Context) {
        // The base context is wrapped before the activity attaches it, so the activity's resources
        // come from the wrapped context.
        super.attachBaseContext(BookUiState.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        systemDarkTheme.value = isNightMode(resources.configuration)
        // false marks a first delivery; onNewIntent passes true.
        readLaunchArguments(intent, false)
        // A recreated activity has handled its intent already.
        if (savedInstanceState == null) importSharedBooks(intent)
        // The launch state mirrors the settings (app/startup/LaunchThemeLoader), so the first
        // frame can show the splash in the right style before the data store answers.
        val launchState = getSharedPreferences("launch_theme_state", Context.MODE_PRIVATE)
        // normalize receives null when the snapshot has no icon style yet.
        val iconStyle = AppIconStyle.normalize(launchState.getString("app_icon_style", null))
        // The splash plays only on a fresh creation, and it plays by default when the snapshot has
        // no value yet.
        val intro = savedInstanceState == null && launchState.getBoolean("splash_enabled_snapshot", true)
        setContent { MainActivityContent(this, iconStyle, intro) }
        // The consent check starts after the content is set, in the activity's lifecycle scope.
        lifecycleScope.launch { startupConsentCheck(this@MainActivity) }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent makes later getIntent calls return this one.
        setIntent(intent)
        readLaunchArguments(intent, true)
        // Every new intent is imported, without the saved-state check that onCreate makes.
        importSharedBooks(intent)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // This is called only for configuration changes the activity handles itself; otherwise the
        // activity is recreated and onCreate reads the mode again.
        systemDarkTheme.value = isNightMode(newConfig)
    }

    /** Volume down turns to the next page and volume up to the previous one while a reader asks for them. */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Keys other than the volume keys go straight to the default handling.
        val next = when (keyCode) {
            KeyEvent.KEYCODE_VOLUME_DOWN -> true
            KeyEvent.KEYCODE_VOLUME_UP -> false
            else -> return super.onKeyDown(keyCode, event)
        }
        // The text reader's callback wins over the PDF handler when both are set, and returning
        // true keeps the system from changing the volume.
        readerActionCallback?.let {
            it(next)
            return true
        }
        pageDirectionHandler?.let {
            it(if (next) PageDirection.NEXT else PageDirection.PREVIOUS)
            return true
        }
        // With no reader listening, the volume keys keep their usual effect.
        return super.onKeyDown(keyCode, event)
    }

    private fun readLaunchArguments(intent: Intent, again: Boolean) {
        // A missing extra sets null, which clears any earlier destination or folder.
        launchArgument.value = intent.getStringExtra("open_destination")
        launchOption.value = intent.getStringExtra("open_folder_id")
        launchFlag.value = again
        launchExtra.value = System.currentTimeMillis()
    }

    /**
     * Only the night bits of uiMode count, so an undefined night mode is treated as light.
     */
    private fun isNightMode(configuration: Configuration): Boolean =
        (configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
}

/**
 * The main activity's content: the app's theme from the settings, and under it the main screen,
 * which fades, scales and rises in while the splash ([iconStyle]) fades out when [intro] is set.
 */
@Suppress("UNCHECKED_CAST")
@Composable
private fun MainActivityContent(activity: MainActivity, iconStyle: String, intro: Boolean) {
    val manager = activity.dataStoreManager
    // Each collected setting starts at the default given here until its flow first emits, so the
    // first frames use lumi, #E85D5D, the system font and dark mode, 0.55 transparency and
    // standard motion.
    val appTheme = manager.appTheme.collectAsState("lumi")
    // Both start at null and keep it until the loader sets them; keyed on manager, they restart if
    // it changes. MainContent receives them as State<String?> and State<Int?>.
    val startupScreen = produceState<Any?>(null, manager) { PreferenceLoaderCoroutine(activity, 1).load(this) }
    val bookshelfLayoutMode = produceState<Any?>(null, manager) { PreferenceLoaderCoroutine(activity, 0).load(this) }
    val accentColor = manager.appAccentColor.collectAsState("#E85D5D")
    val fontMode = manager.globalFontMode.collectAsState("system")
    val glassTransparency = manager.liquidGlassTransparency.collectAsState(0.55f)
    val hdrHighlight = manager.liquidGlassHdrHighlightEnabled.collectAsState(false)
    val cardOutlines = manager.cardOutlinesEnabled.collectAsState(false)
    val darkMode = manager.darkMode.collectAsState("system")
    val entranceAnimations = manager.entranceAnimationsEnabled.collectAsState(true)
    val motionPreference = manager.motionPreference.collectAsState("standard")
    val eInkMode = manager.eInkModeEnabled.collectAsState(false)
    val predictiveBack = manager.predictiveBackEnabled.collectAsState(true)
    // E-ink mode always uses the light scheme
    val darkTheme = if (!eInkMode.value) {
        // dark and light force the scheme; any other value follows the system.
        when (darkMode.value) {
            "dark" -> true
            "light" -> false
            else -> activity.systemDarkTheme.value
        }
    } else {
        false
    }
    val capabilities = ThemeResolver.resolveGlass(eInkMode.value, LocalView.current as View)
    // The resolved style depends on both the chosen app theme and the glass capabilities.
    val themeStyle = ThemeResolver.resolveTheme(appTheme.value, capabilities)
    // Liquid glass applies only when the resolved style asks for it and e-ink mode is off.
    val liquidGlass = !eInkMode.value && themeStyle == "liquid_glass"
    // The glass layer is made only under liquid glass.
    val contentLayer = if (liquidGlass) rememberContentBackdrop() else null
    // Remembered once with no keys, so the shown policy prompt survives recomposition.
    val shownPolicyUpdate = remember { mutableStateOf<PendingPolicyUpdate?>(null) }
    // Seeded from intro only on first composition.
    val introPending = remember { mutableStateOf(intro) }
    // Keyed on e-ink mode, the effect restarts when that mode changes. Switching e-ink on during
    // the 1.1 s wait cancels the delay and ends the intro at once. Since every run ends by
    // clearing introPending, switching e-ink off later does not bring the intro back.
    LaunchedEffect(eInkMode.value) {
        // E-ink mode ends the intro at once; otherwise the splash holds for 1.1 s when it plays.
        if (!eInkMode.value && intro) {
            delay(1100L)
        }
        introPending.value = false
    }
    // entering is false throughout in e-ink mode, so the three animations start at their resting
    // values.
    val entering = !eInkMode.value && introPending.value
    // When entering turns false, alpha goes from 0 to 1 over 460 ms, and scale goes from 0.985,
    // which is 1.5% smaller, to 1 over 520 ms.
    val contentAlpha = animateFloatAsState(if (entering) 0f else 1f, tween(460), label = "mainContentAlpha")
    val contentScale = animateFloatAsState(if (entering) 0.985f else 1f, tween(520), label = "mainContentScale")
    // The offset settles with the scale over 520 ms, while alpha settles sooner at 460 ms.
    val contentOffset = animateFloatAsState(if (entering) 12f else 0f, tween(520), label = "mainContentOffset")
    val pendingPolicy = activity.pendingPolicyUpdate.value
    // A pending policy is moved into the remembered state only while none is shown, and the
    // activity's field is cleared so the policy is taken once. A newer one that arrives meanwhile
    // waits in the activity until the shown one is cleared.
    if (pendingPolicy != null && shownPolicyUpdate.value == null) {
        shownPolicyUpdate.value = pendingPolicy
        activity.pendingPolicyUpdate.value = null
    }
    // The second argument is true only for the material3 style.
    AppTheme(
        darkTheme,
        themeStyle == "material3",
        themeStyle,
        accentColor.value,
        glassTransparency.value,
        // HDR highlight is ignored in e-ink mode even when enabled.
        hdrHighlight.value && !eInkMode.value,
        cardOutlines.value,
        eInkMode.value,
        fontMode.value,
        MotionPreferenceParser.parseReducedMotion(motionPreference.value),
    ) {
        // MainContent gets the glass layer, which is null unless liquid glass is on, along with
        // the animation states and the activity's shared state.
        MainContent(
            contentLayer, liquidGlass, activity, contentAlpha, contentScale, contentOffset, shownPolicyUpdate,
            startupScreen as State<String?>, bookshelfLayoutMode as State<Int?>, entranceAnimations, motionPreference,
            introPending, eInkMode, predictiveBack, darkTheme, iconStyle,
        )
    }
}
