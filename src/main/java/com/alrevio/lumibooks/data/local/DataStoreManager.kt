/*
 * Keeps the app's settings in one Preferences DataStore. Each setting is a flow built over the
 * shared data stream, and each change goes through the private edit helper, so the writes of one
 * call commit together. Reader style changes are written both to the global reader keys and to the
 * active theme suite, and applying a suite copies its settings back into those global keys.
 * Per-book settings use keys made of a fixed prefix plus the book id. Portable settings are
 * exported with a SHA-256 fingerprint and metadata on when and where each last changed, and are
 * applied back by type name.
 */
package com.alrevio.lumibooks.data.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import app.book.toc.TocRule
import app.ebook.RenderMode
import app.text.SettingsSnapshot
import app.tts.ReaderSettings
import app.tts.VoiceModel
import com.alrevio.lumibooks.data.backup.PortablePreference
import com.alrevio.lumibooks.domain.model.AppIconStyle
import com.alrevio.lumibooks.domain.model.CustomFontPreset
import com.alrevio.lumibooks.domain.model.HighlightPalette
import com.alrevio.lumibooks.domain.model.HighlightPaletteCodec
import com.alrevio.lumibooks.domain.model.ReaderBackgroundPreset
import com.alrevio.lumibooks.domain.model.ReaderBackgroundPresetCodec
import com.alrevio.lumibooks.domain.model.ReaderBackgroundType
import com.alrevio.lumibooks.domain.model.ReaderCornerContent
import com.alrevio.lumibooks.domain.model.ReaderEdgeTapMode
import com.alrevio.lumibooks.domain.model.ReaderPageAnimationSettings
import com.alrevio.lumibooks.domain.model.ReaderPageCorner
import com.alrevio.lumibooks.domain.model.ReaderTextAlignment
import com.alrevio.lumibooks.domain.model.ReaderThemeSettings
import com.alrevio.lumibooks.domain.model.ReaderThemeSuite
import com.alrevio.lumibooks.domain.model.ReaderThemeSuiteCodec
import com.alrevio.lumibooks.domain.model.ReaderThemeSuiteState
import com.alrevio.lumibooks.domain.model.ReaderThemeSuites
import com.alrevio.lumibooks.domain.model.ReaderWritingMode
import com.alrevio.lumibooks.domain.model.WebdavConfig
import com.alrevio.lumibooks.domain.model.WebdavSyncContent
import com.alrevio.lumibooks.domain.model.defaultReaderCornerContent
import java.io.IOException
import java.security.MessageDigest
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import org.json.JSONArray
import org.json.JSONObject
import tts.ExternalTtsSettings
import tts.ResumePosition

/**
 * The property delegate creates the DataStore once and returns the same instance on later reads,
 * so managers built from different Contexts share one store for the file "preferences".
 */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "preferences")

/**
 * The app's settings store: every setting as a flow, and one suspend function per change, each
 * written in a single edit of the "preferences" DataStore.
 */
class DataStoreManager(val context: Context) {
    // The single stream that every flow property below is built on; DataStore emits a new
    // Preferences snapshot after each committed edit.
    private val data: Flow<Preferences> = context.dataStore.data

    /** With no stored choice, the HDR highlight of the glass theme follows the screen. */
    val deviceSupportsHdr: Boolean = context.resources.configuration.isScreenHdr

    // App appearance and start.
    val appTheme: Flow<String> = AppThemeFlow(data)
    // Each flow property here is created once, when the manager is constructed, over the same data
    // stream; several also receive this, the manager itself.
    val appAccentColor: Flow<String> = AppAccentColorFlow(data)
    val appIconStyle: Flow<String> = AppIconStyleFlow(data)
    val appLanguage: Flow<String> = AppLanguageFlow(data)
    val darkMode: Flow<String> = DarkModeFlow(data)
    val motionPreference: Flow<String> = MotionPreferenceFlow(data)
    val entranceAnimationsEnabled: Flow<Boolean> = EntranceAnimationsFlow(data)
    val eInkModeEnabled: Flow<Boolean> = EInkModeFlow(data)
    val cardOutlinesEnabled: Flow<Boolean> = CardOutlinesFlow(data)
    val globalFontMode: Flow<String> = GlobalFontModeFlow(data)
    val liquidGlassTransparency: Flow<Float> = LiquidGlassTransparencyFlow(data)
    val liquidGlassHdrHighlightEnabled: Flow<Boolean> = HdrHighlightFlow(data, this)
    val predictiveBackEnabled: Flow<Boolean> = PredictiveBackFlow(data)
    val launchThemeSnapshot: Flow<SettingsSnapshot> = ThemeSettingsFlow(data, this)
    val completedWelcomeInstallTime: Flow<Long> = WelcomeInstallTimeFlow(data)
    val hasSeenWelcome: Flow<Boolean> = HasSeenWelcomeFlow(data)
    val hasCompletedWelcomeLanguageSetup: Flow<Boolean> = WelcomeSetupMapFlow(data)
    val splashEnabled: Flow<Boolean> = SplashEnabledFlow(data)
    val startupScreen: Flow<String> = StartupScreenFlow(data)
    val acceptedTermsVersion: Flow<Int> = DataStoreManagerMap86(data)
    val acceptedPrivacyVersion: Flow<Int> = DataStoreSpecialMap87(data)
    val acknowledgedNoticeIds: Flow<Set<String>> = DataStoreSpecialMap89(data)
    val hasCheckedUpdateOnStart: Flow<Boolean> = DataStoreSpecialMap88(data)
    val ignoredAppUpdateVersionCode: Flow<Long> = DataStoreSpecialMap90(data)
    val builtinGuidesSeededVersion: Flow<Int> = DataStoreManagerMap84(data)
    val builtinGuidesFolderCoverVersion: Flow<Int> = DataStoreManagerMap85(data)
    val remoteFontVersions: Flow<Map<String, Int>> = DataStoreManagerMap83(data, this)

    /** Changes whenever a setting carried by backup and sync changes. */
    val portablePreferenceChanges: Flow<Int> = DataStoreManagerMap82(data, this)

    // Profile and library.
    val nickname: Flow<String> = DataStoreManagerMap81(data, this)
    val avatarUri: Flow<String?> = AvatarUriFlow(data)
    val dailyGoal: Flow<Int> = DailyGoalFlow(data)
    val bookshelfLayoutMode: Flow<Int> = BookshelfColumnsFlow(data)
    val bookshelfSortMode: Flow<String> = BookshelfSortModeFlow(data)
    val importBooksLayoutMode: Flow<Int> = ImportLayoutColumnsFlow(data)
    val lastReadBook: Flow<String?> = LastReadBookFlow(data)

    // Returns a new flow object on each call; the directories live in the single string key
    // AUTHORIZED_BOOK_DIRECTORIES, not in a string-set key.
    fun getAuthorizedBookDirectories(): Flow<List<String>> = AuthorizedBookDirectoriesFlow(data)

    // Reader text and page.
    val fontSize: Flow<Float> = FontSizeFlow(data)
    val fontType: Flow<String> = FontTypeFlow(data)
    val lineHeight: Flow<Float> = LineHeightFlow(data)
    val letterSpacing: Flow<Float> = DataStoreManagerMap3(data)
    val textAlignment: Flow<ReaderTextAlignment> = TextAlignmentMapFlow(data)
    val paragraphSpacing: Flow<Float> = ParagraphSpacingFlow(data)
    val firstLineIndent: Flow<Float> = FirstLineIndentFlow(data)
    // Whenever a suite is applied, applyReaderThemeSettings writes the averages of the left/right
    // and top/bottom pairs into MARGIN_HORIZ and MARGIN_VERT, next to the four per-side keys
    // below.
    val marginHoriz: Flow<Float> = MarginAverageFlow(data)
    val marginVert: Flow<Float> = MarginFlow(data)
    val marginLeft: Flow<Float> = MarginLeftFlow(data)
    val marginRight: Flow<Float> = DataStoreSpecialMap9(data)
    val marginTop: Flow<Float> = MarginTopFlow(data)
    val marginBottom: Flow<Float> = MarginBottomFlow(data)
    val bodyFontWeight: Flow<Int> = DataStoreManagerMap28(data)
    val applyToBodyOnly: Flow<Boolean> = DataStoreManagerMap29(data)
    val brightness: Flow<Float> = BrightnessFlow(data)
    val customFontPath: Flow<String?> = CustomFontPathFlow(data)
    val customFonts: Flow<List<CustomFontPreset>> = CustomFontPresetsFlow(data)

    // Reader theme and background.
    val readerTheme: Flow<String> = ReaderThemeFlow(data)
    val readerBackgroundSelection: Flow<String> = ReaderBackgroundSelectionFlow(data)
    val readerBackgroundColorSelection: Flow<String?> = ReaderBackgroundColorFlow(data, this)
    val readerBackgroundImageOpacity: Flow<Float> = ReaderBackgroundImageOpacityFlow(data)
    val readerBackgroundImageBlurDp: Flow<Float> = ReaderBackgroundImageBlurFlow(data)
    val readerTextColor: Flow<Int?> = ReaderTextColorFlow(data)
    val customReaderBackgrounds: Flow<List<ReaderBackgroundPreset>> = ReaderBackgroundPresetsFlow(data)
    val preserveEpubBackground: Flow<Boolean> = PreserveEpubBackgroundFlow(data)
    val readerThemeSuiteState: Flow<ReaderThemeSuiteState> = ReaderThemeSuiteStateFlow(data, this)

    // Reader behaviour.
    val pageTransition: Flow<String> = PageTransitionFlow(data)
    val readerPageAnimationSettings: Flow<ReaderPageAnimationSettings> = PageTransitionSettingsFlow(data)
    val pdfPageMode: Flow<String> = PdfPageModeMapFlow(data)
    val showReaderChapterProgress: Flow<Boolean> = ChapterProgressMapFlow(data)
    val showReaderPageNumber: Flow<Boolean> = PageNumberMapFlow(data)
    val showReaderBattery: Flow<Boolean> = BatteryMapFlow(data)
    val volumeKeyPageTurnEnabled: Flow<Boolean> = VolumePageTurnMapFlow(data)
    // Unlike its neighbours this is a flow builder: each collection runs data.collect with a
    // collector that receives this flow's own emitter, in the collecting coroutine.
    val bionicReadingEnabled: Flow<Boolean> = flow { data.collect(BionicReadingMapCollector(this)) }
    val comicMode: Flow<Boolean> = ComicModeFlow(data)
    val twoPageSpreadEnabled: Flow<Boolean> = TwoPageSpreadFlow(data)
    val screenSleepTimeoutSeconds: Flow<Int> = ScreenSleepTimeoutFlow(data)
    val readerEdgeTapMode: Flow<ReaderEdgeTapMode> = ReaderEdgeTapModeFlow(data)
    val selectionMenuItems: Flow<Map<String, Boolean>> = SelectionMenuItemsFlow(data)
    // These two keys are private to the companion and passed in here; saveChineseMode and
    // saveDisplayMode pass the same keys, so reader and writer agree.
    val chineseMode: Flow<String> = ChineseModeFlow(data, CHINESE_MODE)
    val displayMode: Flow<String> = DisplayModeFlow(data, READER_DISPLAY_MODE)

    // Each corner has its own string key from readerCornerKey; readerPreferencesCornerContent
    // reads a corner from a snapshot the same way, using the stored key or else
    // defaultReaderCornerContent(corner).
    fun readerCornerContent(corner: ReaderPageCorner): Flow<ReaderCornerContent> =
        ReaderCornerContentFlow(data, this, corner)

    // Highlights.
    val customHighlightPalettes: Flow<List<HighlightPalette>> = HighlightPalettesFlow(data, this)
    val activeHighlightPaletteId: Flow<String?> = ActiveHighlightPaletteIdFlow(data)
    val activeHighlightPalette: Flow<HighlightPalette?> = HighlightPaletteFlow(data, this)
    // Built from the activeHighlightPalette flow rather than directly from data.
    val activeHighlightColors: Flow<List<String>> = NormalizedColorsFlow(activeHighlightPalette)

    // Per book.
    fun readerPreferences(bookId: String): Flow<ReaderPreferencesSnapshot> = ReaderPreferencesFlow(data, this, bookId)

    // setReaderThemeSuiteBookScoped writes the key "reader_theme_suite_book_scoped_" followed by
    // the book id.
    fun readerThemeSuiteBookScoped(bookId: String): Flow<Boolean> = ReaderThemeSuiteBookScopedFlow(data, bookId)

    // Per-book flows take a key from the private key helpers near the end of the class; the
    // matching save functions build their keys with the same helpers.
    fun txtEncoding(bookId: String): Flow<String> = DataStoreTxtEncodingMap1(data, txtEncodingKey(bookId))

    fun txtTocRuleSelection(bookId: String): Flow<String> = TxtTocRuleSelectionFlow(data, txtTocRuleKey(bookId))

    fun txtTocCustomRules(): Flow<List<TocRule>> = TxtTocCustomRulesFlow(data, this)

    fun useEpubCss(bookId: String): Flow<Boolean> = UseEpubCssFlow(data, useEpubCssKey(bookId))

    fun optimizeLayout(bookId: String): Flow<Boolean> = OptimizeLayoutFlow(data, optimizeLayoutKey(bookId))

    // Receives the render-mode key together with the book's two older layout-switch keys, the same
    // three keys migrateRenderMode passes to its edit.
    fun renderMode(bookId: String): Flow<RenderMode> =
        RenderModeFlow(data, renderModeKey(bookId), useEpubCssKey(bookId), optimizeLayoutKey(bookId))

    fun readerWritingMode(bookId: String): Flow<ReaderWritingMode> = ReaderWritingModeFlow(data, writingModeKey(bookId))

    fun txtEncodingHintShown(bookId: String): Flow<Boolean> = TxtEncodingHintShownFlow(data, txtEncodingHintKey(bookId))

    fun epubLayoutHintShown(bookId: String): Flow<Boolean> = EpubLayoutHintFlow(data, epubLayoutHintKey(bookId))

    fun mobiLayoutHintShown(bookId: String): Flow<Boolean> = MobiLayoutHintShownFlow(data, mobiLayoutHintKey(bookId))

    // Read aloud.
    val ttsSpeechRate: Flow<Float> = TtsSpeechRateFlow(data)
    val ttsPitch: Flow<Float> = TtsPitchFlow(data)
    val ttsProviderSelection: Flow<VoiceModel> = DataStoreManagerMap27(data)
    val preferredTtsEngine: Flow<String?> = DataStoreManagerMap26(data)
    val externalTtsSettings: Flow<ExternalTtsSettings> = ExternalTtsMapFlow(data)
    val externalTtsCacheLimitMb: Flow<Int> = ExternalTtsCacheLimitMapFlow(data)
    val floatingSubtitleSettings: Flow<ReaderSettings> = DataStoreManagerMap24(data)
    // Derived from the floatingSubtitleSettings flow instead of reading data itself.
    val floatingSubtitleEnabled: Flow<Boolean> = DataStoreManagerMap25(floatingSubtitleSettings)

    // saveExternalTtsResumePosition writes a book's position as a JSON string under
    // externalTtsResumeKey, and parseResumePosition reads that form back.
    fun externalTtsResumePosition(bookId: String): Flow<ResumePosition?> = ExternalTtsResumeFlow(data, this, bookId)

    // PDF conversion service.
    val mineruMode: Flow<String> = MineruModeMapFlow(data)
    val mineruConsentVersion: Flow<Int> = MineruConsentVersionMapFlow(data)
    val mineruConsentAcceptedAt: Flow<Long> = MineruConsentAcceptedAtMapFlow(data)
    /** Where the conversion service answers (runs and tests point it at this machine). */
    val mineruBaseUrl: Flow<String> = data.map { it[MINERU_BASE_URL] ?: DEFAULT_MINERU_BASE_URL }

    // WebDAV.
    val webdavConfig: Flow<WebdavConfig> = WebdavConfigFlow(data)
    // The ids are held in the string key WEBDAV_SYNCED_BOOK_IDS, not in a string-set key.
    val webdavSyncedBookIds: Flow<Set<String>> = SyncedBookIdsFlow(data)

    // Report upload (feedback, diagnostics) and the contributors list of the sponsor page.
    val reportServiceUrl: Flow<String> = data.map { it[REPORT_SERVICE_URL] ?: "" }
    // Only a missing key gets the default; an empty stored string is returned unchanged.
    val contributorsApiUrl: Flow<String> = data.map { it[CONTRIBUTORS_API_URL] ?: "https://api.github.com" }

    // Stored exactly as given, without the trimming saveMineruBaseUrl applies.
    suspend fun saveReportServiceUrl(url: String) = edit { it[REPORT_SERVICE_URL] = url }

    suspend fun saveContributorsApiUrl(url: String) = edit { it[CONTRIBUTORS_API_URL] = url }

    // Every save goes through here, so all writes made inside one block commit together; DataStore
    // throws IOException when the file cannot be written, and only saveAppIconStyle catches it.
    private suspend fun edit(transform: suspend (MutablePreferences) -> Unit) {
        context.dataStore.edit(transform)
    }

    // App appearance and start.
    suspend fun saveAppTheme(theme: String) = edit { it.saveAppTheme(theme) }

    suspend fun saveAppAccentColor(color: String) = edit { it.saveAppAccentColor(color) }

    /** False when the style could not be written. */
    suspend fun saveAppIconStyle(style: String): Boolean = try {
        // AppIconStyle.normalize runs before the write, so the stored string is the normalised
        // style, not the caller's input.
        edit { it.saveAppIconStyle(AppIconStyle.normalize(style)) }
        true
    } catch (e: IOException) {
        // Only IOException becomes false; any other exception, cancellation included, still
        // propagates to the caller.
        false
    }

    suspend fun saveAppLanguage(language: String) = edit { it.saveAppLanguage(language) }

    suspend fun saveDarkMode(mode: String) = edit { saveDarkMode(it, mode) }

    /** Anything but "reduced" is stored as "standard". */
    suspend fun saveMotionPreference(preference: String) =
        edit { saveMotionPreferenceEdit(if (preference == "reduced") "reduced" else "standard", it) }

    suspend fun saveEntranceAnimationsEnabled(enabled: Boolean) = edit { saveEntranceAnimationsEnabled(it, enabled) }

    suspend fun saveEInkModeEnabled(enabled: Boolean) = edit { saveEInkModeEnabled(it, enabled) }

    suspend fun saveCardOutlinesEnabled(enabled: Boolean) = edit { saveCardOutlinesEnabled(it, enabled) }

    suspend fun saveGlobalFontMode(mode: String) = edit { saveGlobalFontModeEdit(mode, it) }

    suspend fun saveLiquidGlassTransparency(transparency: Float) = edit(DataStoreManagerSaveLiquidGlassTransparency(transparency))

    suspend fun saveLiquidGlassHdrHighlightEnabled(enabled: Boolean) = edit(DataStoreManagerSaveLiquidGlassHdrHighlightEnabled(enabled))

    suspend fun enableLiquidGlassTheme(transparency: Float = 0.55f) = edit { it.enableLiquidGlassTheme(transparency) }

    suspend fun savePredictiveBackEnabled(enabled: Boolean) = edit { savePredictiveBackEnabledEdit(enabled, it) }

    suspend fun saveSplashEnabled(enabled: Boolean) = edit { it.writeSplashEnabled(enabled) }

    suspend fun saveStartupScreen(screen: String) = edit { it.writeStartupScreen(screen) }

    suspend fun saveHasSeenWelcome(seen: Boolean) = edit { saveHasSeenWelcomeEdit(seen, it) }

    suspend fun completeWelcomeFlow(installTime: Long) = edit { it.completeWelcomeFlow(installTime) }

    suspend fun saveWelcomeLanguageSetupCompleted(completed: Boolean = true) =
        edit { it.saveWelcomeLanguageSetupCompleted(completed) }

    suspend fun saveAcceptedTermsVersion(version: Int) = edit { it.saveAcceptedTermsVersion(version) }

    suspend fun saveAcceptedPrivacyVersion(version: Int) = edit { it.saveAcceptedPrivacyVersion(version) }

    // The id is trimmed first, so " abc " and "abc" acknowledge the same notice.
    suspend fun acknowledgeNotice(noticeId: String) = edit { it.acknowledgeNotice(noticeId.trim()) }

    suspend fun saveHasCheckedUpdateOnStart(checked: Boolean) = edit { saveHasCheckedUpdateOnStartEdit(checked, it) }

    suspend fun ignoreAppUpdate(versionCode: Long) = edit { ignoreAppUpdateEdit(versionCode, it) }

    suspend fun markBuiltinGuidesSeeded(version: Int) = edit { markBuiltinGuidesSeeded(version, it) }

    suspend fun markBuiltinGuidesFolderCoverSeeded(version: Int) = edit { markBuiltinGuidesFolderCoverSeeded(version, it) }

    /** Removes every stored setting. */
    suspend fun clearAll() = edit { it.clearAll() }

    // Profile and library.
    suspend fun saveNickname(name: String) = edit { saveNicknameEdit(name, it) }

    suspend fun saveAvatarUri(uri: String) = edit { it.saveAvatarUri(uri) }

    suspend fun saveDailyGoal(goal: Int) = edit { saveDailyGoal(it, goal) }

    suspend fun saveBookshelfLayoutMode(mode: Int) = edit { it.saveBookshelfLayoutMode(mode) }

    suspend fun saveBookshelfSortMode(mode: String) = edit { it.saveBookshelfSortMode(mode) }

    suspend fun saveImportBooksLayoutMode(mode: Int) = edit { saveImportBooksLayoutModeEdit(mode, it) }

    suspend fun saveLastReadBook(bookId: String) = edit { saveLastReadBookEdit(bookId, it) }

    // Add and remove both rewrite the one string key inside an edit; DataStore runs edits one
    // after another, so an add and a remove issued together cannot overwrite each other's result.
    suspend fun addAuthorizedBookDirectory(uri: String) = edit { it.addAuthorizedBookDirectory(uri) }

    suspend fun removeAuthorizedBookDirectory(uri: String) = edit { it.removeAuthorizedBookDirectory(uri) }

    // Reader text and page; each style change also goes into the active theme suite.
    suspend fun saveFontSize(fontSize: Float) = edit { saveFontSizeEdit(fontSize, this, it) }

    suspend fun saveFontType(fontType: String) = edit { saveFontTypeEdit(fontType, this, it) }

    suspend fun saveLineHeight(lineHeight: Float) = edit(DataStoreManagerSaveLineHeight(lineHeight, this))

    suspend fun saveLetterSpacing(letterSpacing: Float) = edit { saveLetterSpacingEdit(letterSpacing, this, it) }

    suspend fun saveTextAlignment(alignment: ReaderTextAlignment) = edit { withTextAlignment(alignment, it) }

    suspend fun saveParagraphSpacing(value: Float) = edit { saveParagraphSpacingEdit(value, it) }

    suspend fun saveFirstLineIndent(value: Float) = edit { saveFirstLineIndent(it, value) }

    suspend fun saveMarginHoriz(margin: Float) = edit(DataStoreManagerSaveMarginHoriz(margin, this))

    suspend fun saveMarginVert(margin: Float) = edit { saveMarginVertEdit(margin, it) }

    suspend fun saveMarginLeft(margin: Float) = edit(DataStoreManagerSaveMarginLeft(margin, this))

    suspend fun saveMarginRight(margin: Float) = edit(DataStoreManagerSaveMarginRight(margin, this))

    suspend fun saveMarginTop(margin: Float) = edit(DataStoreManagerSaveMarginTop(margin, this))

    suspend fun saveMarginBottom(margin: Float) = edit(DataStoreManagerSaveMarginBottom(margin, this))

    suspend fun saveBodyFontWeight(weight: Int) = edit { saveBodyFontWeight(it, weight) }

    suspend fun saveApplyToBodyOnly(enabled: Boolean) = edit { it.saveApplyToBodyOnly(enabled) }

    suspend fun saveBrightness(value: Float) = edit { saveBrightness(it, value) }

    suspend fun saveCustomFontPath(path: String?) = edit { saveCustomFontPath(it, path) }

    suspend fun saveCustomFonts(presets: List<CustomFontPreset>) = edit { saveCustomFonts(it, presets) }

    // Reader theme and background.
    suspend fun saveReaderTheme(theme: String) = edit { saveReaderThemeEdit(it, theme) }

    // Changes the selection key and the active suite only; READER_THEME keeps its value, unlike
    // saveReaderTheme and saveReaderBackgroundState, which both write it.
    suspend fun saveReaderBackgroundSelection(selection: String) = edit { saveReaderBackgroundSelectionEdit(it, selection) }

    /** Null presets keep the stored list. */
    suspend fun saveReaderBackgroundState(presets: List<ReaderBackgroundPreset>?, theme: String, selection: String) =
        edit { saveReaderBackgroundStateEdit(it, presets, theme, selection) }

    // Null removes the stored colour instead of writing a value, and the active suite receives
    // null as well.
    suspend fun saveReaderTextColor(color: Int?) = edit { saveReaderTextColorEdit(it, color) }

    suspend fun saveCustomReaderBackgrounds(presets: List<ReaderBackgroundPreset>) = edit { saveCustomReaderBackgrounds(it, presets) }

    suspend fun savePreserveEpubBackground(enabled: Boolean) = edit { savePreserveEpubBackgroundEdit(enabled, it) }

    // With applyActiveSuite false only the suite list, the active id and the version mark change;
    // the global reader keys keep their current values.
    suspend fun saveReaderThemeSuiteState(suites: List<ReaderThemeSuite>, activeSuiteId: String?, applyActiveSuite: Boolean) =
        edit { saveReaderThemeSuiteStateEdit(it, suites, activeSuiteId, applyActiveSuite) }

    /** Makes the suite the active one and applies its settings. */
    suspend fun setActiveReaderThemeSuite(suiteId: String) =
        edit { saveReaderThemeSuiteStateEdit(it, readThemeSuites(it), suiteId, true) }

    /** Replaces one suite's settings; when it is the active suite they are applied as well. */
    suspend fun updateReaderThemeSuite(suiteId: String, settings: ReaderThemeSettings) = edit { prefs ->
        val suites = readThemeSuites(prefs)
        // readThemeSuites returns a normalised list, so the list is written back even when no
        // suite has suiteId; then only normalisation differs from what was stored.
        prefs[READER_THEME_SUITES] = ReaderThemeSuiteCodec.encode(
            suites.map { suite -> if (suite.id == suiteId) suite.copy(settings = settings) else suite }
        )
        // The active id falls back to "day" when the stored one is missing or unknown, so with no
        // valid active id an update of "day" is also applied to the reader.
        if (suiteId == activeReaderThemeSuiteId(prefs, suites)) {
            applyReaderThemeSettings(prefs, settings)
        }
    }

    // Stores only the per-book active suite id; it neither applies that suite nor changes the
    // global active id.
    suspend fun saveReaderThemeSuiteBookActiveId(bookId: String, suiteId: String) =
        edit { saveReaderThemeSuiteBookActiveIdEdit(it, bookId, suiteId) }

    suspend fun setReaderThemeSuiteBookScoped(bookId: String, enabled: Boolean, activeSuiteId: String?) = edit {
        // The active-suite key name must match the one saveReaderThemeSuiteBookActiveIdEdit
        // writes; a different string would leave values stored under the other name unread.
        setReaderThemeSuiteBookScoped(
            it,
            enabled,
            booleanPreferencesKey("reader_theme_suite_book_scoped_$bookId"),
            activeSuiteId,
            stringPreferencesKey("reader_theme_suite_book_active_$bookId")
        )
    }

    /** Null resets the active suite. */
    suspend fun resetAdvancedReaderSettings(targetSuiteId: String? = null) =
        edit { it.resetAdvancedReaderSettings(this, targetSuiteId) }

    // Runs only the suite migration, which returns at once when READER_THEME_SUITES_VERSION is
    // already 2 or more.
    suspend fun migrateReaderThemeSuites() = edit { migrateReaderThemeSuites(it) }

    /** Runs the stored-settings migrations the reader relies on; each runs once. */
    suspend fun ensureReaderMigrations() = edit {
        // The defaults migration runs first in the same edit, so the suite migration that follows
        // reads the global reader keys as migrateAdvancedReaderDefaults left them.
        migrateAdvancedReaderDefaults(it)
        migrateReaderThemeSuites(it)
    }

    // Reader behaviour.
    suspend fun savePageTransition(mode: String) = edit { savePageTransitionEdit(mode, it) }

    /** The duration of one animation ("slide", "scroll", "fade" or "curl"; others count as "slide"). */
    suspend fun savePageTransitionDuration(mode: String, durationMs: Int) = edit {
        val key = when (mode) {
            "scroll" -> PAGE_TRANSITION_SCROLL_DURATION_MS
            "fade" -> PAGE_TRANSITION_FADE_DURATION_MS
            "curl" -> PAGE_TRANSITION_CURL_DURATION_MS
            else -> PAGE_TRANSITION_SLIDE_DURATION_MS
        }
        // Only the slide key passes "slide" rather than the caller's mode: for "bounce" the slide
        // key is chosen and "slide" is passed, while "fade" passes the fade key with "fade".
        savePageTransitionDurationEdit(key, if (key == PAGE_TRANSITION_SLIDE_DURATION_MS) "slide" else mode, durationMs, it)
    }

    suspend fun savePdfPageMode(mode: String) = edit { savePdfPageModeEdit(mode, it) }

    suspend fun saveShowReaderChapterProgress(show: Boolean) = edit { it.writeShowReaderChapterProgress(show) }

    suspend fun saveShowReaderPageNumber(show: Boolean) = edit { it.writeShowReaderPageNumber(show) }

    suspend fun saveShowReaderBattery(show: Boolean) = edit { it.writeShowReaderBattery(show) }

    suspend fun saveVolumeKeyPageTurnEnabled(enabled: Boolean) = edit { it.saveVolumeKeyPageTurnEnabled(enabled) }

    suspend fun saveBionicReadingEnabled(enabled: Boolean) = edit { it.saveBionicReadingEnabled(enabled) }

    suspend fun saveComicMode(enabled: Boolean) = edit { saveComicMode(it, enabled) }

    suspend fun saveTwoPageSpreadEnabled(enabled: Boolean) = edit { it.saveTwoPageSpreadEnabled(enabled) }

    /** A value that is not one of [SCREEN_SLEEP_TIMEOUT_SECONDS_OPTIONS] is stored as 0 (follow the system). */
    suspend fun saveScreenSleepTimeoutSeconds(seconds: Int) =
        edit { it.writeScreenSleepTimeoutSeconds(seconds.takeIf { value -> value in SCREEN_SLEEP_TIMEOUT_SECONDS_OPTIONS } ?: 0) }

    suspend fun saveReaderEdgeTapMode(mode: ReaderEdgeTapMode) = edit { saveReaderEdgeTapModeEdit(it, mode) }

    suspend fun saveReaderCornerContent(corner: ReaderPageCorner, content: ReaderCornerContent) =
        edit { saveReaderCornerContentEdit(it, corner, content) }

    suspend fun saveSelectionMenuItems(items: Map<String, Boolean>) = edit { it.writeSelectionMenuItems(items) }

    // Passes the same private CHINESE_MODE key that the chineseMode flow reads.
    suspend fun saveChineseMode(mode: String) = edit { saveChineseMode(it, CHINESE_MODE, mode) }

    suspend fun saveDisplayMode(mode: String) = edit { saveDisplayMode(it, READER_DISPLAY_MODE, mode) }

    // Highlights.
    suspend fun saveCustomHighlightColors(colors: List<String>) = edit { saveCustomHighlightColors(it, colors) }

    suspend fun saveCustomHighlightPalettes(palettes: List<HighlightPalette>) = edit { saveCustomHighlightPalettes(it, palettes) }

    suspend fun saveActiveHighlightPaletteId(id: String?) = edit { it.saveActiveHighlightPaletteId(id) }

    // Per book.
    suspend fun saveTxtEncoding(bookId: String, encoding: String) = edit { it.saveTxtEncoding(txtEncodingKey(bookId), encoding) }

    suspend fun saveTxtTocRuleSelection(bookId: String, ruleId: String?) =
        edit { it.saveTxtTocRuleSelection(txtTocRuleKey(bookId), ruleId) }

    suspend fun saveTxtTocCustomRules(rules: List<TocRule>) = edit { it.saveTxtTocCustomRules(rules) }

    /** The custom rule the book uses, or null for automatic detection or a rule that no longer exists. */
    suspend fun resolveTxtTocRule(bookId: String): TocRule? {
        // Reads each flow's current value once; the selection and the rule list come from two
        // separate reads, not from one snapshot.
        val selection = txtTocRuleSelection(bookId).first()
        // Automatic detection is stored as the literal "auto"; any other value is taken as the id
        // of a custom rule.
        if (selection == "auto") return null
        // A selection naming a rule that is no longer in the list matches nothing and also yields
        // null.
        return txtTocCustomRules().first().firstOrNull { it.id == selection }
    }

    suspend fun saveUseEpubCss(bookId: String, enabled: Boolean) = edit { it.saveUseEpubCss(useEpubCssKey(bookId), enabled) }

    suspend fun saveOptimizeLayout(bookId: String, enabled: Boolean) = edit { saveOptimizeLayoutEdit(optimizeLayoutKey(bookId), enabled, it) }

    suspend fun saveRenderMode(bookId: String, mode: RenderMode) = edit { it.writeRenderMode(renderModeKey(bookId), mode) }

    /** Stores the book's render mode, derived from its old layout switches when none is stored yet, and returns it. */
    suspend fun migrateRenderMode(bookId: String): RenderMode {
        // The holder lets the edit block pass out the mode it settled on; it is read only after
        // edit has returned.
        val resolved = Ref.ObjectRef<RenderMode>()
        edit { migrateRenderMode(resolved, renderModeKey(bookId), useEpubCssKey(bookId), optimizeLayoutKey(bookId), it) }
        // If the edit throws, this line is never reached and the exception goes to the caller.
        return resolved.element
    }

    suspend fun saveReaderWritingMode(bookId: String, mode: ReaderWritingMode) =
        edit { it.writeReaderWritingMode(writingModeKey(bookId), mode) }

    // The hint marks reuse saveOptimizeLayoutEdit, the same key-plus-boolean writer as
    // saveOptimizeLayout, each with its own per-book key.
    suspend fun markTxtEncodingHintShown(bookId: String, shown: Boolean = true) =
        edit { saveOptimizeLayoutEdit(txtEncodingHintKey(bookId), shown, it) }

    suspend fun markEpubLayoutHintShown(bookId: String, shown: Boolean = true) =
        edit { saveOptimizeLayoutEdit(epubLayoutHintKey(bookId), shown, it) }

    suspend fun markMobiLayoutHintShown(bookId: String, shown: Boolean = true) =
        edit { saveOptimizeLayoutEdit(mobiLayoutHintKey(bookId), shown, it) }

    /** "Don't show again" of a book's first-open hint: no book shows one after it. */
    suspend fun saveReaderFirstOpenHintsDisabled(disabled: Boolean) = edit { it[READER_FIRST_OPEN_HINTS_DISABLED] = disabled }

    // Read aloud.
    suspend fun saveTtsSpeechRate(rate: Float) = edit { it.saveTtsSpeechRate(rate) }

    suspend fun saveTtsPitch(pitch: Float) = edit { it.writeTtsPitch(pitch) }

    suspend fun saveTtsProviderSelection(selection: VoiceModel) = edit { it.saveTtsProviderSelection(selection) }

    suspend fun savePreferredTtsEngine(packageName: String?) = edit { savePreferredTtsEngineEdit(packageName, it) }

    // ExternalTtsSettings.normalized() runs before the write, so the stored fields are the
    // normalised ones.
    suspend fun saveExternalTtsSettings(settings: ExternalTtsSettings) = edit { saveExternalTtsSettings(it, settings.normalized()) }

    suspend fun disableExternalTts() = edit { it.disableExternalTts() }

    suspend fun saveExternalTtsCacheLimitMb(limitMb: Int) = edit { saveExternalTtsCacheLimitMb(it, limitMb) }

    suspend fun saveExternalTtsResumePosition(position: ResumePosition) = edit {
        // The key comes from position.bookId, so each book holds one position and a new save
        // replaces the old one; a null locator is written as JSON null, which parseResumePosition
        // reads back as null.
        saveExternalTtsResumePosition(
            it,
            externalTtsResumeKey(position.bookId),
            JSONObject()
                .put("bookId", position.bookId)
                .put("chapterIndex", position.chapterIndex)
                .put("pageIndex", position.pageIndex)
                .put("startOffset", position.startOffset)
                .put("segmentIndex", position.segmentIndex)
                .put("text", position.text)
                .put("locator", position.locator ?: JSONObject.NULL)
                .put("positionMs", position.positionMs)
                .toString()
        )
    }

    suspend fun clearExternalTtsResumePosition(bookId: String) = edit { it.clearExternalTtsResumePosition(externalTtsResumeKey(bookId)) }

    suspend fun saveTtsFloatingWindow(enabled: Boolean) = edit { it.writeTtsFloatingWindow(enabled) }

    suspend fun saveFloatingSubtitleSettings(settings: ReaderSettings) = edit { saveFloatingSubtitleSettingsEdit(settings, it) }

    suspend fun saveFloatingSubtitlePosition(xFraction: Float, yFraction: Float) =
        edit { saveFloatingSubtitlePosition(it, xFraction, yFraction) }

    suspend fun saveFloatingSubtitleSize(widthDp: Float, heightDp: Float) = edit { saveFloatingSubtitleSizeEdit(widthDp, heightDp, it) }

    suspend fun saveFloatingSubtitleBackgroundColor(colorHex: String) = edit { saveFloatingSubtitleBackgroundColor(it, colorHex) }

    suspend fun saveFloatingSubtitleBackgroundOpacity(opacity: Float) = edit { saveFloatingSubtitleBackgroundOpacity(it, opacity) }

    suspend fun saveFloatingSubtitleCornerRadius(radiusDp: Float) = edit { saveFloatingSubtitleCornerRadius(it, radiusDp) }

    // PDF conversion service.
    suspend fun saveMineruMode(mode: String) = edit { saveMineruModeEdit(mode, it) }
    // Surrounding whitespace is trimmed, then every trailing slash: " host/api// " is stored as
    // "host/api".
    suspend fun saveMineruBaseUrl(url: String) = edit { it[MINERU_BASE_URL] = url.trim().trimEnd('/') }

    // acceptedAt defaults to the wall-clock time at the moment of the call.
    suspend fun acceptMineruConsent(version: Int, acceptedAt: Long = System.currentTimeMillis()) =
        edit { it.acceptMineruConsent(version, acceptedAt) }

    suspend fun disableMineru() = edit { it.disableMineru() }

    // WebDAV.
    suspend fun saveWebdavConfig(config: WebdavConfig) = edit { it.saveWebdavConfig(config.normalized()) }

    suspend fun saveWebdavSyncMode(mode: String) = edit { it.saveWebdavSyncMode(mode) }

    suspend fun setWebdavSyncContent(content: WebdavSyncContent, enabled: Boolean) = edit { setWebdavSyncContent(it, content, enabled) }

    suspend fun updateWebdavLastSyncTime(timeMillis: Long) = edit(UpdateWebdavLastSyncTimeEdit(timeMillis))

    suspend fun saveWebdavSyncedBookIds(ids: Set<String>) = edit { it.saveWebdavSyncedBookIds(ids) }

    suspend fun disableWebdav() = edit { it.disableWebdav() }

    suspend fun clearWebdavConfig() = edit { it.clearWebdavConfig() }

    // Portable preferences (backup and sync).
    /**
     * The portable settings as they stand, each with the time and device of its last change, and
     * the ones removed since the last export as deletions. A setting whose value differs from the
     * one recorded at the last export counts as changed now on [deviceId].
     */
    suspend fun exportPortablePreferences(deviceId: String, now: Long = System.currentTimeMillis()): List<PortablePreference> {
        // Filled inside the edit block and returned once the edit has committed.
        val entries = mutableListOf<PortablePreference>()
        // Reading the store, fingerprinting and rewriting the metadata happen in one edit, so no
        // other write can land between them; clearing the list first keeps a repeated run of the
        // block from adding duplicates.
        edit { prefs ->
            entries.clear()
            // The metadata is one JSON object keyed by setting name, each value built by
            // portablePreferenceMetadataJson; with none stored it starts empty, so on a first
            // export every present setting counts as changed now on deviceId.
            val metadata = JSONObject(prefs[PORTABLE_PREFERENCE_METADATA] ?: "{}")
            // Keys that isPortablePreferenceKey rejects never enter the export or the metadata.
            val present = prefs.asMap().filterKeys { isPortablePreferenceKey(it.name) }
            // Present settings are emitted in the order PortablePreferenceKeyComparator gives; a
            // value whose type has no portable form is skipped on the line after.
            present.entries.sortedWith(PortablePreferenceKeyComparator()).forEach { (key, value) ->
                val (type, text) = portablePreferenceValue(value) ?: return@forEach
                // The fingerprint covers type and text together; sets arrive as sorted JSON
                // arrays, so one set always gets the same fingerprint whatever its iteration
                // order.
                val fingerprint = portablePreferenceFingerprint(type, text)
                // Unchanged needs a record that is not a deletion and has an equal fingerprint.
                // Example: font_size 18.0 recorded under the fingerprint of "float:18.0" keeps its
                // recorded updatedAt and deviceId; set it to 20.0 and the entry gets now and this
                // deviceId.
                val recorded = metadata.optJSONObject(key.name)
                val unchanged = recorded != null && !recorded.optBoolean("deleted") &&
                    recorded.optString("fingerprint") == fingerprint
                // recorded is non-null whenever unchanged is true, because unchanged requires it.
                val updatedAt = if (unchanged) recorded!!.optLong("updatedAt") else now
                val origin = if (unchanged) recorded!!.optString("deviceId") else deviceId
                // Every present setting's record is rewritten, so the next export compares against
                // this export's fingerprint.
                metadata.put(key.name, portablePreferenceMetadataJson(fingerprint, updatedAt, origin, false))
                entries += PortablePreference(key.name, type, text, updatedAt, origin, false)
            }
            // Names in the metadata but no longer in the store become deletions; the names are
            // sorted so the order does not depend on JSONObject's key order.
            metadata.keys().asSequence().toList().sorted().forEach { name ->
                if (present.keys.any { it.name == name } || !isPortablePreferenceKey(name)) return@forEach
                val recorded = metadata.getJSONObject(name)
                // A setting already recorded as deleted keeps its first deletion time and device;
                // one that vanished since the last export is stamped now on deviceId. Example: a
                // key removed after export A is deleted at B's time in export B and still at B's
                // time in export C.
                val wasDeleted = recorded.optBoolean("deleted")
                val updatedAt = if (wasDeleted) recorded.optLong("updatedAt") else now
                val origin = if (wasDeleted) recorded.optString("deviceId") else deviceId
                // A deletion record has an empty fingerprint and deleted set, so if the key comes
                // back, the unchanged test fails and it counts as changed.
                metadata.put(name, portablePreferenceMetadataJson("", updatedAt, origin, true))
                // Deletion entries carry empty type and value; applyPortablePreference acts on the
                // deleted flag alone.
                entries += PortablePreference(name, "", "", updatedAt, origin, true)
            }
            // The rewritten metadata goes to prefs.exportPortablePreferences inside the same
            // transaction as the reads above.
            prefs.exportPortablePreferences(metadata)
        }
        // Returns the list as filled by the last run of the edit block.
        return entries
    }

    /** Applies settings from a backup or another device; keys that are not portable are skipped. */
    suspend fun applyPortablePreferences(entries: List<PortablePreference>) = edit { it.applyPortablePreferences(this, entries) }

    /** Whether a setting travels with backup and sync; device-bound ones (paths, consent, accounts, migration marks) do not. */
    fun isPortablePreferenceKey(name: String): Boolean =
        name in PORTABLE_PREFERENCE_KEYS || name.startsWith(READER_CORNER_KEY_PREFIX)

    // Writes one incoming entry into an edit that is already open; it commits with that edit.
    internal fun applyPortablePreference(prefs: MutablePreferences, entry: PortablePreference) {
        // For a deletion the entry is removed under its name, and type and value are not
        // consulted.
        if (entry.deleted) {
            prefs.remove(stringPreferencesKey(entry.key))
            return
        }
        // A value that fails to parse for its type is skipped without error, as is an unknown type
        // name: "int" with "12.5" writes nothing, and "boolean" accepts only exactly "true" or
        // "false".
        when (entry.type) {
            "string" -> prefs[stringPreferencesKey(entry.key)] = entry.value
            "int" -> entry.value.toIntOrNull()?.let { prefs[intPreferencesKey(entry.key)] = it }
            "long" -> entry.value.toLongOrNull()?.let { prefs[longPreferencesKey(entry.key)] = it }
            "float" -> entry.value.toFloatOrNull()?.let { prefs[floatPreferencesKey(entry.key)] = it }
            "double" -> entry.value.toDoubleOrNull()?.let { prefs[doublePreferencesKey(entry.key)] = it }
            "boolean" -> entry.value.toBooleanStrictOrNull()?.let { prefs[booleanPreferencesKey(entry.key)] = it }
            "string_set" -> runCatching { JSONArray(entry.value) }.getOrNull()?.let { array ->
                prefs[stringSetPreferencesKey(entry.key)] = (0 until array.length()).map { array.getString(it) }.toSet()
            }
        }
    }

    /** The type name and text form a stored value travels as; null for a type that does not travel. */
    private fun portablePreferenceValue(value: Any): Pair<String, String>? = when (value) {
        is String -> "string" to value
        is Int -> "int" to value.toString()
        is Long -> "long" to value.toString()
        is Float -> "float" to value.toString()
        is Double -> "double" to value.toString()
        is Boolean -> "boolean" to value.toString()
        is Set<*> -> "string_set" to JSONArray(value.map { it.toString() }.sorted()).toString()
        else -> null
    }

    // Lowercase hex of the SHA-256 digest of "type:value", always 64 characters; for an int 16 the
    // hashed text is "int:16".
    internal fun portablePreferenceFingerprint(type: String, value: String): String =
        MessageDigest.getInstance("SHA-256")
            .digest("$type:$value".toByteArray())
            .joinToString("") { "%02x".format(it) }

    // exportPortablePreferences reads these four fields back: fingerprint and deleted decide
    // whether a setting changed, and updatedAt and deviceId are carried forward when it did not.
    internal fun portablePreferenceMetadataJson(fingerprint: String, updatedAt: Long, deviceId: String, deleted: Boolean): JSONObject =
        JSONObject()
            .put("fingerprint", fingerprint)
            .put("updatedAt", updatedAt)
            .put("deviceId", deviceId)
            .put("deleted", deleted)

    // Reading helpers shared by the flows and edits.
    /** The stored suites, always holding the built-ins. */
    fun readThemeSuites(prefs: Preferences): List<ReaderThemeSuite> =
        ReaderThemeSuites.normalized(ReaderThemeSuiteCodec.decode(prefs[READER_THEME_SUITES]))

    // A stored id that is not among the suites, or no stored id at all, resolves to "day": with
    // "night" stored but removed, "day" is returned.
    private fun activeReaderThemeSuiteId(prefs: Preferences, suites: List<ReaderThemeSuite>): String =
        prefs[ACTIVE_READER_THEME_SUITE_ID]?.takeIf { id -> suites.any { it.id == id } } ?: "day"

    /** Changes the settings of the active suite only. */
    fun updateActiveReaderThemeSuite(prefs: MutablePreferences, transform: (ReaderThemeSettings) -> ReaderThemeSettings) {
        // Only the active suite goes through transform; if no suite carries the resolved id, the
        // list is written back with every suite unchanged. The global reader keys are not touched
        // here, so each caller writes those itself.
        val suites = readThemeSuites(prefs)
        val activeId = activeReaderThemeSuiteId(prefs, suites)
        prefs[READER_THEME_SUITES] = ReaderThemeSuiteCodec.encode(
            suites.map { suite -> if (suite.id == activeId) suite.copy(settings = transform(suite.settings)) else suite }
        )
    }

    /** Writes a suite's settings into the global reader keys, which the reader reads. */
    private fun applyReaderThemeSettings(prefs: MutablePreferences, settings: ReaderThemeSettings) {
        // Overwrites every global reader style key, so applying a suite replaces the whole style
        // instead of merging it with the previous one.
        prefs[FONT_SIZE] = settings.fontSize
        prefs[FONT_TYPE] = settings.fontType
        prefs[LINE_HEIGHT] = settings.lineHeight
        prefs[LETTER_SPACING] = settings.letterSpacing
        prefs[TEXT_ALIGNMENT] = settings.textAlignment.key
        prefs[PARAGRAPH_SPACING] = settings.paragraphSpacing
        prefs[FIRST_LINE_INDENT] = settings.firstLineIndent
        prefs[MARGIN_LEFT] = settings.marginLeft
        prefs[MARGIN_RIGHT] = settings.marginRight
        prefs[MARGIN_TOP] = settings.marginTop
        prefs[MARGIN_BOTTOM] = settings.marginBottom
        // The combined margins are averages of their pairs: left 30 and right 50 store 40 in
        // MARGIN_HORIZ.
        prefs[MARGIN_HORIZ] = (settings.marginLeft + settings.marginRight) / 2f
        prefs[MARGIN_VERT] = (settings.marginTop + settings.marginBottom) / 2f
        prefs[BODY_FONT_WEIGHT] = settings.bodyFontWeight
        // A null text colour removes the key instead of storing a value.
        if (settings.textColor == null) prefs.remove(READER_TEXT_COLOR) else prefs[READER_TEXT_COLOR] = settings.textColor
        prefs[READER_BACKGROUND_SELECTION] = settings.backgroundSelection
        prefs[READER_BACKGROUND_COLOR_SELECTION] = settings.backgroundColorSelection
        // A built-in background is also the reader theme; a custom colour leaves the theme as it was.
        if (!settings.backgroundColorSelection.startsWith("custom:")) {
            prefs[READER_THEME] = settings.backgroundColorSelection
        }
    }

    /** The reader settings stored before theme suites existed, as suite settings. */
    private fun globalReaderThemeSettings(prefs: Preferences): ReaderThemeSettings {
        // The per-side margins fall back on these combined values, which fall back on 38 and 64;
        // with only MARGIN_HORIZ = 40 stored, left and right both read 40.
        val horizontal = prefs[MARGIN_HORIZ] ?: 38f
        val vertical = prefs[MARGIN_VERT] ?: 64f
        // The background choice prefers READER_BACKGROUND_SELECTION, then READER_THEME, then
        // "day".
        val selection = prefs[READER_BACKGROUND_SELECTION] ?: prefs[READER_THEME] ?: "day"
        // Missing keys take the defaults below, such as font size 16, line height 1.5 and weight
        // 400; the colour selection falls back through resolveLegacyBackgroundColorSelection and
        // then "day".
        return ReaderThemeSettings(
            fontSize = prefs[FONT_SIZE] ?: 16f,
            fontType = prefs[FONT_TYPE] ?: "system",
            lineHeight = prefs[LINE_HEIGHT] ?: 1.5f,
            letterSpacing = prefs[LETTER_SPACING] ?: 0f,
            textAlignment = ReaderTextAlignment.fromKey(prefs[TEXT_ALIGNMENT]),
            paragraphSpacing = prefs[PARAGRAPH_SPACING] ?: 2f,
            firstLineIndent = prefs[FIRST_LINE_INDENT] ?: 2f,
            marginLeft = prefs[MARGIN_LEFT] ?: horizontal,
            marginRight = prefs[MARGIN_RIGHT] ?: horizontal,
            marginTop = prefs[MARGIN_TOP] ?: vertical,
            marginBottom = prefs[MARGIN_BOTTOM] ?: vertical,
            bodyFontWeight = prefs[BODY_FONT_WEIGHT] ?: 400,
            textColor = prefs[READER_TEXT_COLOR],
            backgroundSelection = selection,
            backgroundColorSelection = prefs[READER_BACKGROUND_COLOR_SELECTION]
                ?: resolveLegacyBackgroundColorSelection(prefs, selection)
                ?: "day"
        )
    }

    /**
     * Stores suites in the current format once: every suite takes the text style set before
     * suites existed, and the active one also its background.
     */
    private fun migrateReaderThemeSuites(prefs: MutablePreferences) {
        // Version 2 marks the migration as done; saveReaderThemeSuiteStateEdit writes that mark at
        // the end, so a second call stops here.
        if ((prefs[READER_THEME_SUITES_VERSION] ?: 0) >= 2) return
        // Read before anything is rewritten, so the suites get the style as it stood in the global
        // keys.
        val global = globalReaderThemeSettings(prefs)
        val suites = readThemeSuites(prefs)
        val activeId = activeReaderThemeSuiteId(prefs, suites)
        // The active suite takes the global settings whole, background included.
        val migrated = suites.map { suite ->
            if (suite.id == activeId) {
                suite.copy(settings = global)
            } else {
                // Every other suite takes the global text style but keeps its own background
                // selection and colour selection.
                suite.copy(
                    settings = global.copy(
                        backgroundSelection = suite.settings.backgroundSelection,
                        backgroundColorSelection = suite.settings.backgroundColorSelection
                    )
                )
            }
        }
        // applyActiveSuite is false because the global keys already hold the values the active
        // suite has just received.
        saveReaderThemeSuiteStateEdit(prefs, migrated, activeId, false)
    }

    // The key name is the prefix plus the corner's enum name in lower case, which is why
    // isPortablePreferenceKey accepts any name starting with READER_CORNER_KEY_PREFIX.
    fun readerCornerKey(corner: ReaderPageCorner): Preferences.Key<String> =
        stringPreferencesKey(READER_CORNER_KEY_PREFIX + corner.name.lowercase())

    fun readerPreferencesCornerContent(prefs: Preferences, corner: ReaderPageCorner): ReaderCornerContent =
        prefs[readerCornerKey(corner)]?.let { ReaderCornerContent.fromKey(it) } ?: defaultReaderCornerContent(corner)

    /**
     * The colour part of a background selection: a built-in theme or custom colour is its own
     * colour; a custom image falls back to the reader theme, which may be unset.
     */
    fun resolveLegacyBackgroundColorSelection(prefs: Preferences, selection: String): String? {
        // Example: "day" has no "custom:" prefix and is returned at once.
        if (!selection.startsWith("custom:")) return selection
        // Looks the preset up by selectionKey among the stored custom backgrounds.
        val preset = ReaderBackgroundPresetCodec.decode(prefs[CUSTOM_READER_BACKGROUNDS])
            .firstOrNull { it.selectionKey == selection }
        // An image preset yields READER_THEME, which may be null; a colour preset, or a selection
        // with no matching preset, returns the selection itself.
        return if (preset?.type == ReaderBackgroundType.IMAGE) prefs[READER_THEME] else selection
    }

    /**
     * The highlight palettes; before palettes existed the custom colours were one flat list, which
     * reads as the palette "legacy".
     */
    fun decodeHighlightPalettes(prefs: Preferences): List<HighlightPalette> {
        val palettes = HighlightPaletteCodec.decode(prefs[CUSTOM_HIGHLIGHT_PALETTES])
        // A non-empty palette list wins; the flat colour list is read only when no palettes
        // decode.
        if (palettes.isNotEmpty()) return palettes
        // A missing flat list, or one that is not a JSON array, gives an empty list.
        val legacy = prefs[CUSTOM_HIGHLIGHT_COLORS]?.let { runCatching { JSONArray(it) }.getOrNull() } ?: return emptyList()
        val colors = (0 until legacy.length()).map { legacy.optString(it) }
        // The whole flat list becomes one palette with the id "legacy" and an empty name, its
        // colours passed through HighlightPalette.normalizeColors.
        return listOf(HighlightPalette(id = "legacy", name = "", normalizedColors = HighlightPalette.normalizeColors(colors)))
    }

    /** How many books have had one of their first-open hints acknowledged. */
    fun readerFirstOpenHintAcknowledgementCount(prefs: Preferences): Int =
        prefs.asMap().count { (key, value) ->
            value == true && FIRST_OPEN_HINT_KEY_PREFIXES.any { prefix -> key.name.startsWith(prefix) }
        }

    // One key per book: "external_tts_resume_" followed by the raw book id.
    fun externalTtsResumeKey(bookId: String): Preferences.Key<String> = stringPreferencesKey("external_tts_resume_$bookId")

    /** Null for a value that does not parse or belongs to another book. */
    fun parseResumePosition(raw: String, bookId: String): ResumePosition? = runCatching {
        // getString and getInt throw for a missing field or a value of the wrong type, and
        // runCatching turns that into null; text and positionMs are optional, defaulting to an
        // empty string and 0.
        val json = JSONObject(raw)
        // locator is null both when it was saved as JSON null and when the field is absent,
        // because isNull is true in either case; a valid position for a different bookId is
        // dropped by takeIf.
        ResumePosition(
            bookId = json.getString("bookId"),
            chapterIndex = json.getInt("chapterIndex"),
            pageIndex = json.getInt("pageIndex"),
            startOffset = json.getInt("startOffset"),
            segmentIndex = json.getInt("segmentIndex"),
            text = json.optString("text"),
            locator = if (json.isNull("locator")) null else json.optString("locator"),
            positionMs = json.optLong("positionMs")
        )
    }.getOrNull()?.takeIf { it.bookId == bookId }

    // Every per-book key is a fixed prefix plus the raw book id; the three hint prefixes must stay
    // the same as FIRST_OPEN_HINT_KEY_PREFIXES in the companion.
    private fun txtEncodingKey(bookId: String) = stringPreferencesKey("txt_encoding_$bookId")
    private fun txtTocRuleKey(bookId: String) = stringPreferencesKey("txt_toc_rule_$bookId")
    private fun useEpubCssKey(bookId: String) = booleanPreferencesKey("use_epub_css_$bookId")
    private fun optimizeLayoutKey(bookId: String) = booleanPreferencesKey("optimize_layout_$bookId")
    private fun renderModeKey(bookId: String) = stringPreferencesKey("epub_render_mode_$bookId")
    private fun writingModeKey(bookId: String) = stringPreferencesKey("reader_writing_mode_$bookId")
    private fun txtEncodingHintKey(bookId: String) = booleanPreferencesKey("txt_encoding_hint_shown_$bookId")
    private fun epubLayoutHintKey(bookId: String) = booleanPreferencesKey("epub_layout_hint_shown_$bookId")
    private fun mobiLayoutHintKey(bookId: String) = booleanPreferencesKey("mobi_layout_hint_shown_$bookId")


    private fun saveReaderBackgroundSelectionEdit(prefs: MutablePreferences, selection: String) {
        // The global selection is written first, then the same choice goes into the active suite;
        // READER_THEME stays as it was.
        prefs[READER_BACKGROUND_SELECTION] = selection
        updateActiveReaderThemeSuite(prefs) { settings ->
            settings.withBackgroundSelection(selection)
        }
    }

    // Custom (image) selections keep the previous color selection.
    private fun ReaderThemeSettings.withBackgroundSelection(selection: String): ReaderThemeSettings =
        copy(
            backgroundSelection = selection,
            backgroundColorSelection = if (selection.startsWith("custom:")) backgroundColorSelection else selection
        )

    // Sets theme and selection together; whether the active suite's colour selection follows the
    // new selection depends on the background type.
    private fun saveReaderBackgroundStateEdit(
        prefs: MutablePreferences,
        presets: List<ReaderBackgroundPreset>?,
        theme: String,
        selection: String
    ) {
        // A given presets list is used for the lookup before it is stored, so a preset added in
        // this same call is already recognised.
        val allBackgrounds = presets
            ?: ReaderBackgroundPresetCodec.decode(prefs[CUSTOM_READER_BACKGROUNDS])
        // The type is null when no preset has this selection key, for example a plain theme name.
        val backgroundType = allBackgrounds.firstOrNull { preset ->
            preset.selectionKey == selection
        }?.type

        prefs[READER_THEME] = theme
        prefs[READER_BACKGROUND_SELECTION] = selection
        // withBackgroundSelection keeps the colour for every "custom:" selection, but this keeps
        // it only for image presets, so here a custom colour preset becomes the colour selection.
        updateActiveReaderThemeSuite(prefs) { settings ->
            settings.withBackgroundState(
                selection = selection,
                backgroundType = backgroundType
            )
        }

        // Written last and only when a list was given; null leaves the stored list in place.
        presets?.let { prefs[CUSTOM_READER_BACKGROUNDS] = ReaderBackgroundPresetCodec.encode(it) }
    }

    private fun ReaderThemeSettings.withBackgroundState(
        selection: String,
        backgroundType: ReaderBackgroundType?
    ): ReaderThemeSettings = copy(
        backgroundSelection = selection,
        backgroundColorSelection = if (backgroundType == ReaderBackgroundType.IMAGE) backgroundColorSelection else selection
    )

    private fun saveReaderCornerContentEdit(
        prefs: MutablePreferences,
        corner: ReaderPageCorner,
        content: ReaderCornerContent
    ) {
        // NONE may sit on several corners; any other content is kept to a single corner.
        if (content != ReaderCornerContent.NONE) {
            ReaderPageCorner.entries
                .filter { otherCorner -> otherCorner != corner }
                .forEach { otherCorner ->
                    val otherContent = prefs[readerCornerKey(otherCorner)]
                        ?.let { key -> ReaderCornerContent.fromKey(key) }
                        ?: defaultReaderCornerContent(otherCorner)
                    // A corner's effective content counts, stored or default, so a corner still on
                    // its default is cleared as well: choosing content X for one corner while
                    // another shows X by default stores NONE for that other corner.
                    if (otherContent == content) {
                        prefs[readerCornerKey(otherCorner)] = ReaderCornerContent.NONE.key
                    }
                }
        }
        // The chosen corner is written after the others have been cleared.
        prefs[readerCornerKey(corner)] = content.key
    }

    private fun saveReaderEdgeTapModeEdit(prefs: MutablePreferences, mode: ReaderEdgeTapMode) {
        prefs[READER_EDGE_TAP_MODE] = mode.key
    }

    private fun saveReaderTextColorEdit(prefs: MutablePreferences, color: Int?) {
        if (color == null) {
            prefs.remove(READER_TEXT_COLOR)
        } else {
            prefs[READER_TEXT_COLOR] = color
        }
        // The active suite gets the same colour, null included, so applying that suite later
        // reproduces this choice.
        updateActiveReaderThemeSuite(prefs) { settings ->
            settings.copy(textColor = color)
        }
    }

    private fun saveReaderThemeEdit(prefs: MutablePreferences, theme: String) {
        // A plain theme sets theme, selection and colour selection to the same string, both
        // globally and in the active suite.
        prefs[READER_THEME] = theme
        prefs[READER_BACKGROUND_SELECTION] = theme
        updateActiveReaderThemeSuite(prefs) { settings ->
            settings.copy(
                backgroundSelection = theme,
                backgroundColorSelection = theme
            )
        }
    }

    private fun saveReaderThemeSuiteBookActiveIdEdit(
        prefs: MutablePreferences,
        bookId: String,
        suiteId: String
    ) {
        // The key string must match the one built in setReaderThemeSuiteBookScoped.
        prefs[stringPreferencesKey("reader_theme_suite_book_active_$bookId")] = suiteId
    }

    private fun saveReaderThemeSuiteStateEdit(
        prefs: MutablePreferences,
        suites: List<ReaderThemeSuite>,
        activeSuiteId: String?,
        applyActiveSuite: Boolean
    ) {
        // Normalising first means the stored list, the active id check and the applied settings
        // all use the same list.
        val normalized = ReaderThemeSuites.normalized(suites)
        // Fall back to the "day" suite when the requested one is not in the list.
        val resolvedActiveId = activeSuiteId?.takeIf { id -> normalized.any { suite -> suite.id == id } }
            ?: "day"

        prefs[READER_THEME_SUITES] = ReaderThemeSuiteCodec.encode(normalized)
        // The stored active id is the resolved one, never an id that is absent from the list.
        prefs[ACTIVE_READER_THEME_SUITE_ID] = resolvedActiveId
        // Every save of suite state also sets the migration mark, so migrateReaderThemeSuites will
        // not run after it.
        prefs[READER_THEME_SUITES_VERSION] = 2

        if (applyActiveSuite) {
            // Nothing is applied when no suite in the list has the resolved id.
            normalized.firstOrNull { suite -> suite.id == resolvedActiveId }?.settings?.let { settings ->
                applyReaderThemeSettings(prefs, settings)
            }
        }
    }

    // The strings given to these key builders are the names in the stored file; renaming one
    // leaves existing values under the old name, unread.
    companion object {
        val ACCEPTED_PRIVACY_VERSION = intPreferencesKey("accepted_privacy_version")
        val REPORT_SERVICE_URL = stringPreferencesKey("report_service_url")
        val CONTRIBUTORS_API_URL = stringPreferencesKey("contributors_api_url")
        val ACCEPTED_TERMS_VERSION = intPreferencesKey("accepted_terms_version")
        val ACKNOWLEDGED_NOTICE_IDS = stringSetPreferencesKey("acknowledged_notice_ids")
        val ACTIVE_HIGHLIGHT_PALETTE_ID = stringPreferencesKey("active_highlight_palette_id")
        val ACTIVE_READER_THEME_SUITE_ID = stringPreferencesKey("active_reader_theme_suite_id")
        val ADVANCED_DEFAULTS_VERSION = intPreferencesKey("advanced_defaults_version")
        val APPLY_TO_BODY_ONLY = booleanPreferencesKey("apply_to_body_only")
        val APP_ACCENT_COLOR = stringPreferencesKey("app_accent_color")
        val APP_ICON_STYLE = stringPreferencesKey("app_icon_style")
        val APP_LANGUAGE = stringPreferencesKey("app_language")
        val APP_THEME = stringPreferencesKey("app_theme")
        val AUTHORIZED_BOOK_DIRECTORIES = stringPreferencesKey("authorized_book_directories")
        val AVATAR_URI = stringPreferencesKey("avatar_uri")
        val BIONIC_READING_ENABLED = booleanPreferencesKey("bionic_reading_enabled")
        val BODY_FONT_WEIGHT = intPreferencesKey("body_font_weight")
        val BOOKSHELF_LAYOUT_MODE = intPreferencesKey("bookshelf_layout_mode")
        val BOOKSHELF_SORT_MODE = stringPreferencesKey("bookshelf_sort_mode")
        val BRIGHTNESS = floatPreferencesKey("brightness")
        val BUILTIN_GUIDES_FOLDER_COVER_VERSION = intPreferencesKey("builtin_guides_folder_cover_version")
        val BUILTIN_GUIDES_SEEDED_VERSION = intPreferencesKey("builtin_guides_seeded_version")
        val CARD_OUTLINES_ENABLED = booleanPreferencesKey("card_outlines_enabled")
        val COMIC_MODE = booleanPreferencesKey("comic_mode")
        val COMPLETED_WELCOME_INSTALL_TIME = longPreferencesKey("completed_welcome_install_time")
        val CUSTOM_FONTS = stringPreferencesKey("custom_fonts")
        val CUSTOM_FONT_PATH = stringPreferencesKey("custom_font_path")
        val CUSTOM_HIGHLIGHT_COLORS = stringPreferencesKey("custom_highlight_colors")
        val CUSTOM_HIGHLIGHT_PALETTES = stringPreferencesKey("custom_highlight_palettes")
        val CUSTOM_READER_BACKGROUNDS = stringPreferencesKey("custom_reader_backgrounds")
        val DAILY_GOAL = intPreferencesKey("daily_goal")
        val DARK_MODE = stringPreferencesKey("dark_mode")
        val ENTRANCE_ANIMATIONS_ENABLED = booleanPreferencesKey("entrance_animations_enabled")
        val EXTERNAL_TTS_ALLOW_HTTP = booleanPreferencesKey("external_tts_allow_http")
        val EXTERNAL_TTS_BASE_URL = stringPreferencesKey("external_tts_base_url")
        val EXTERNAL_TTS_CACHE_LIMIT_MB = intPreferencesKey("external_tts_cache_limit_mb")
        val EXTERNAL_TTS_CONSENT_ACCEPTED_AT = longPreferencesKey("external_tts_consent_accepted_at")
        val EXTERNAL_TTS_CONSENT_VERSION = intPreferencesKey("external_tts_consent_version")
        val EXTERNAL_TTS_ENABLED = booleanPreferencesKey("external_tts_enabled")
        val EXTERNAL_TTS_MODEL = stringPreferencesKey("external_tts_model")
        val EXTERNAL_TTS_PROTOCOL = stringPreferencesKey("external_tts_protocol")
        val EXTERNAL_TTS_STYLE = stringPreferencesKey("external_tts_style")
        val EXTERNAL_TTS_VOICE = stringPreferencesKey("external_tts_voice")
        val E_INK_MODE_ENABLED = booleanPreferencesKey("e_ink_mode_enabled")
        val FIRST_LINE_INDENT = floatPreferencesKey("first_line_indent")
        val FONT_SIZE = floatPreferencesKey("font_size")
        val FONT_TYPE = stringPreferencesKey("font_type")
        val GLOBAL_FONT_MODE = stringPreferencesKey("global_font_mode")
        val HAS_CHECKED_UPDATE_ON_START = booleanPreferencesKey("has_checked_update_on_start")
        val HAS_COMPLETED_WELCOME_LANGUAGE_SETUP = booleanPreferencesKey("has_completed_welcome_language_setup")
        val HAS_SEEN_WELCOME = booleanPreferencesKey("has_seen_welcome")
        val IGNORED_APP_UPDATE_VERSION_CODE = longPreferencesKey("ignored_app_update_version_code")
        val IMPORT_BOOKS_LAYOUT_MODE = intPreferencesKey("import_books_layout_mode")
        val LAST_READ_BOOK = stringPreferencesKey("last_read_book")
        val LETTER_SPACING = floatPreferencesKey("letter_spacing")
        val LINE_HEIGHT = floatPreferencesKey("line_height")
        val LIQUID_GLASS_HDR_HIGHLIGHT_ENABLED = booleanPreferencesKey("liquid_glass_hdr_highlight_enabled")
        val LIQUID_GLASS_TRANSPARENCY = floatPreferencesKey("liquid_glass_transparency")
        val MARGIN_BOTTOM = floatPreferencesKey("margin_bottom")
        val MARGIN_HORIZ = floatPreferencesKey("margin_horiz")
        val MARGIN_LEFT = floatPreferencesKey("margin_left")
        val MARGIN_RIGHT = floatPreferencesKey("margin_right")
        val MARGIN_TOP = floatPreferencesKey("margin_top")
        val MARGIN_VERT = floatPreferencesKey("margin_vert")
        val MINERU_CONSENT_ACCEPTED_AT = longPreferencesKey("mineru_consent_accepted_at")
        val MINERU_CONSENT_VERSION = intPreferencesKey("mineru_consent_version")
        val MINERU_MODE = stringPreferencesKey("mineru_mode")
        val MINERU_BASE_URL = stringPreferencesKey("mineru_base_url")
        /**
         * The base URL mineruBaseUrl returns when none is stored.
         */
        const val DEFAULT_MINERU_BASE_URL = "https://mineru.net"
        val MOTION_PREFERENCE = stringPreferencesKey("motion_preference")
        val NICKNAME = stringPreferencesKey("nickname")
        val PAGE_TRANSITION = stringPreferencesKey("page_transition")
        val PAGE_TRANSITION_CURL_DURATION_MS = intPreferencesKey("page_transition_curl_duration_ms")
        val PAGE_TRANSITION_FADE_DURATION_MS = intPreferencesKey("page_transition_fade_duration_ms")
        val PAGE_TRANSITION_SCROLL_DURATION_MS = intPreferencesKey("page_transition_scroll_duration_ms")
        val PAGE_TRANSITION_SLIDE_DURATION_MS = intPreferencesKey("page_transition_slide_duration_ms")
        val PARAGRAPH_SPACING = floatPreferencesKey("paragraph_spacing")
        val PDF_PAGE_MODE = stringPreferencesKey("pdf_page_mode")
        /**
         * Holds the JSON metadata object of exportPortablePreferences; it is not in
         * PORTABLE_PREFERENCE_KEYS, so it never travels itself.
         */
        val PORTABLE_PREFERENCE_METADATA = stringPreferencesKey("portable_preference_metadata")
        val PREDICTIVE_BACK_ENABLED = booleanPreferencesKey("predictive_back_enabled")
        val PREFERRED_TTS_ENGINE = stringPreferencesKey("preferred_tts_engine")
        val PRESERVE_EPUB_BACKGROUND = booleanPreferencesKey("preserve_epub_background")
        val READER_BACKGROUND_COLOR_SELECTION = stringPreferencesKey("reader_background_color_selection")
        val READER_BACKGROUND_IMAGE_BLUR_DP = floatPreferencesKey("reader_background_image_blur_dp")
        val READER_BACKGROUND_IMAGE_OPACITY = floatPreferencesKey("reader_background_image_opacity")
        val READER_BACKGROUND_SELECTION = stringPreferencesKey("reader_background_selection")
        val READER_EDGE_TAP_MODE = stringPreferencesKey("reader_edge_tap_mode")
        val READER_FIRST_OPEN_HINTS_DISABLED = booleanPreferencesKey("reader_first_open_hints_disabled")
        val READER_TEXT_COLOR = intPreferencesKey("reader_text_color")
        val READER_THEME = stringPreferencesKey("reader_theme")
        val READER_THEME_SUITES = stringPreferencesKey("reader_theme_suites")
        /**
         * Value 2 means the suites are stored in the current format; saveReaderThemeSuiteStateEdit
         * writes it.
         */
        val READER_THEME_SUITES_VERSION = intPreferencesKey("reader_theme_suites_version")
        val REMOTE_FONT_VERSIONS = stringPreferencesKey("remote_font_versions")
        val SCREEN_SLEEP_TIMEOUT_SECONDS = intPreferencesKey("screen_sleep_timeout_seconds")
        val SELECTION_MENU_ITEMS = stringPreferencesKey("selection_menu_items")
        val SHOW_READER_BATTERY = booleanPreferencesKey("show_reader_battery")
        val SHOW_READER_CHAPTER_PROGRESS = booleanPreferencesKey("show_reader_chapter_progress")
        val SHOW_READER_PAGE_NUMBER = booleanPreferencesKey("show_reader_page_number")
        val SPLASH_ENABLED = booleanPreferencesKey("splash_enabled")
        val STARTUP_SCREEN = stringPreferencesKey("startup_screen")
        val TEXT_ALIGNMENT = stringPreferencesKey("text_alignment")
        val TTS_FLOATING_BACKGROUND_COLOR = stringPreferencesKey("tts_floating_background_color")
        val TTS_FLOATING_BACKGROUND_OPACITY = floatPreferencesKey("tts_floating_background_opacity")
        val TTS_FLOATING_CORNER_RADIUS_DP = floatPreferencesKey("tts_floating_corner_radius_dp")
        val TTS_FLOATING_HEIGHT_DP = floatPreferencesKey("tts_floating_height_dp")
        val TTS_FLOATING_WIDTH_DP = floatPreferencesKey("tts_floating_width_dp")
        val TTS_FLOATING_WINDOW = booleanPreferencesKey("tts_floating_window")
        val TTS_FLOATING_X_FRACTION = floatPreferencesKey("tts_floating_x_fraction")
        val TTS_FLOATING_Y_FRACTION = floatPreferencesKey("tts_floating_y_fraction")
        val TTS_PITCH = floatPreferencesKey("tts_pitch")
        val TTS_PROVIDER_SELECTION = stringPreferencesKey("tts_provider_selection")
        val TTS_SPEECH_RATE = floatPreferencesKey("tts_speech_rate")
        val TWO_PAGE_SPREAD_ENABLED = booleanPreferencesKey("two_page_spread_enabled")
        val TXT_TOC_CUSTOM_RULES = stringPreferencesKey("txt_toc_custom_rules")
        val VOLUME_KEY_PAGE_TURN = booleanPreferencesKey("volume_key_page_turn")
        val WEBDAV_ENABLED = booleanPreferencesKey("webdav_enabled")
        val WEBDAV_LAST_SYNC_TIME = longPreferencesKey("webdav_last_sync_time")
        val WEBDAV_SERVER_URL = stringPreferencesKey("webdav_server_url")
        val WEBDAV_SYNCED_BOOK_IDS = stringPreferencesKey("webdav_synced_book_ids")
        val WEBDAV_SYNC_BOOKMARKS = booleanPreferencesKey("webdav_sync_bookmarks")
        val WEBDAV_SYNC_BOOK_FILES = booleanPreferencesKey("webdav_sync_book_files")
        val WEBDAV_SYNC_LIBRARY_ORGANIZATION = booleanPreferencesKey("webdav_sync_library_organization")
        val WEBDAV_SYNC_MODE = stringPreferencesKey("webdav_sync_mode")
        val WEBDAV_SYNC_NOTES = booleanPreferencesKey("webdav_sync_notes")
        val WEBDAV_SYNC_PATH = stringPreferencesKey("webdav_sync_path")
        val WEBDAV_SYNC_PROFILE_SETTINGS = booleanPreferencesKey("webdav_sync_profile_settings")
        val WEBDAV_SYNC_READING_DATA = booleanPreferencesKey("webdav_sync_reading_data")
        val WEBDAV_SYNC_READING_RECORDS = booleanPreferencesKey("webdav_sync_reading_records")
        val WEBDAV_USERNAME = stringPreferencesKey("webdav_username")

        /**
         * Private, yet both keys are listed in PORTABLE_PREFERENCE_KEYS, so they travel with
         * backup and sync.
         */
        private val CHINESE_MODE = stringPreferencesKey("chinese_mode")
        private val READER_DISPLAY_MODE = stringPreferencesKey("reader_display_mode")
        /**
         * Shared by readerCornerKey and isPortablePreferenceKey; because both use this one
         * constant, every corner key counts as portable.
         */
        private const val READER_CORNER_KEY_PREFIX = "reader_corner_"
        /**
         * readerFirstOpenHintAcknowledgementCount counts each stored true value under these
         * prefixes, one per key, so a book with two kinds of hint acknowledged adds two.
         */
        private val FIRST_OPEN_HINT_KEY_PREFIXES = listOf("txt_encoding_hint_shown_", "epub_layout_hint_shown_", "mobi_layout_hint_shown_")

        /** The screen-off delays the reader offers, in seconds; 0 follows the system. */
        val SCREEN_SLEEP_TIMEOUT_SECONDS_OPTIONS: List<Int> = listOf(0, 30, 60, 120, 300, 600, 1800)

        /** The app's first tab: "home" unless "bookshelf" or "statistics" is chosen. */
        fun normalizeStartupScreen(screen: String?): String =
            screen?.takeIf { it == "bookshelf" || it == "statistics" } ?: "home"

        /** Settings that travel with backup and sync (besides the reader corners). */
        private val PORTABLE_PREFERENCE_KEYS: Set<String> = listOf(
            APP_THEME, APP_ACCENT_COLOR, APP_ICON_STYLE, APP_LANGUAGE, DARK_MODE, MOTION_PREFERENCE,
            ENTRANCE_ANIMATIONS_ENABLED, E_INK_MODE_ENABLED, CARD_OUTLINES_ENABLED, GLOBAL_FONT_MODE,
            LIQUID_GLASS_TRANSPARENCY, PREDICTIVE_BACK_ENABLED, SPLASH_ENABLED, STARTUP_SCREEN, NICKNAME, DAILY_GOAL,
            BOOKSHELF_LAYOUT_MODE, BOOKSHELF_SORT_MODE, IMPORT_BOOKS_LAYOUT_MODE,
            FONT_SIZE, FONT_TYPE, LINE_HEIGHT, LETTER_SPACING, TEXT_ALIGNMENT, PARAGRAPH_SPACING, FIRST_LINE_INDENT,
            MARGIN_HORIZ, MARGIN_VERT, MARGIN_LEFT, MARGIN_RIGHT, MARGIN_TOP, MARGIN_BOTTOM, BODY_FONT_WEIGHT, APPLY_TO_BODY_ONLY,
            READER_THEME, READER_BACKGROUND_SELECTION, READER_BACKGROUND_COLOR_SELECTION, READER_TEXT_COLOR,
            READER_BACKGROUND_IMAGE_OPACITY, READER_BACKGROUND_IMAGE_BLUR_DP, PRESERVE_EPUB_BACKGROUND,
            READER_THEME_SUITES, ACTIVE_READER_THEME_SUITE_ID,
            PAGE_TRANSITION, PAGE_TRANSITION_SLIDE_DURATION_MS, PAGE_TRANSITION_SCROLL_DURATION_MS,
            PAGE_TRANSITION_FADE_DURATION_MS, PAGE_TRANSITION_CURL_DURATION_MS, PDF_PAGE_MODE,
            SHOW_READER_CHAPTER_PROGRESS, SHOW_READER_PAGE_NUMBER, SHOW_READER_BATTERY, VOLUME_KEY_PAGE_TURN,
            BIONIC_READING_ENABLED, COMIC_MODE, TWO_PAGE_SPREAD_ENABLED, SCREEN_SLEEP_TIMEOUT_SECONDS,
            READER_EDGE_TAP_MODE, SELECTION_MENU_ITEMS, READER_FIRST_OPEN_HINTS_DISABLED, CHINESE_MODE, READER_DISPLAY_MODE,
            CUSTOM_HIGHLIGHT_PALETTES, CUSTOM_HIGHLIGHT_COLORS, ACTIVE_HIGHLIGHT_PALETTE_ID, TXT_TOC_CUSTOM_RULES,
            TTS_SPEECH_RATE, TTS_PITCH, TTS_FLOATING_WINDOW, TTS_FLOATING_X_FRACTION, TTS_FLOATING_Y_FRACTION,
            TTS_FLOATING_BACKGROUND_COLOR, TTS_FLOATING_BACKGROUND_OPACITY, TTS_FLOATING_CORNER_RADIUS_DP,
            TTS_FLOATING_WIDTH_DP, TTS_FLOATING_HEIGHT_DP
        ).map { it.name }.toSet()
    }
}
