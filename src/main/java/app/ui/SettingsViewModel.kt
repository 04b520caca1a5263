/*
 * Keeps one SettingsState in a MutableStateFlow and exposes it read-only to the settings screens.
 * The init block starts one collector per stored setting through follow, and each copies its value
 * into the state, while refreshState fills in what the data store does not hold: folder sizes,
 * whether secrets exist, and the installed speech engines. Most screen actions only write through
 * DataStoreManager and let the matching collector bring the value back. Some also update the state
 * at once so the screen does not wait for that round trip. Longer jobs such as the update check,
 * sync, backup, restore and cache clears run in viewModelScope and end by calling refreshState, so
 * sizes and secret flags match what the job left behind.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.speech.tts.TextToSpeech
import android.widget.Toast
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.book.importer.BookImporter
import app.book.importer.MineruTokenStore
import app.text.fetchUpdateConfig
import app.tts.AiModel
import app.tts.AndroidEngine
import app.tts.AudioCache
import app.tts.PlaybackViewModel
import app.tts.ReaderSettings
import app.tts.TtsPlayer
import app.tts.TtsState
import app.tts.VoiceModel
import app.tts.VolumeController
import app.tts.overlay.SubtitleOverlayController
import com.alrevio.lumibooks.R
import com.alrevio.lumibooks.data.backup.BackupArchiveManager
import com.alrevio.lumibooks.data.local.DataStoreManager
import com.alrevio.lumibooks.data.local.WebdavTokenStore
import com.alrevio.lumibooks.data.sync.SyncResult
import com.alrevio.lumibooks.data.sync.WebdavSyncManager
import com.alrevio.lumibooks.domain.model.AppIconStyle
import com.alrevio.lumibooks.domain.model.Book
import com.alrevio.lumibooks.domain.model.HighlightPalette
import com.alrevio.lumibooks.domain.model.WebdavConfig
import com.alrevio.lumibooks.domain.model.WebdavSyncContent
import com.alrevio.lumibooks.domain.repository.BookRepository
import config.ConfigMapper
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tts.ExternalTtsSettings

/**
 * The settings screens' view model: follows the saved settings into [state] and runs what the
 * screens start (saving a setting, WebDAV, backup and restore, external TTS, floating subtitles,
 * the conversion service, highlight palettes, clearing caches), written from the coroutine bodies
 * SettingsTask, SettingsCoroutine, SettingFlagUpdater, SaveSettingContinuation, SettingsSaveCoroutine,
 * ToastSuspendAction, WebDavTestCoroutine and MultiStepContinuation.
 */
class SettingsViewModel(
    val dataStoreManager: DataStoreManager,
    private val bookRepository: BookRepository,
    private val mineruTokenStore: MineruTokenStore,
    private val ttsState: TtsState,
    private val playbackViewModel: PlaybackViewModel,
    private val volumeController: VolumeController,
    private val ttsPlayer: TtsPlayer,
    val bookImporter: BookImporter,
    private val audioCache: AudioCache,
    val webdavSyncManager: WebdavSyncManager,
    private val webdavTokenStore: WebdavTokenStore,
    private val subtitleOverlayController: SubtitleOverlayController,
    private val backupArchiveManager: BackupArchiveManager,
    val context: Context,
) : ViewModel() {
    /**
     * Every change goes through update, which retries its lambda when the value changed in
     * between, so the many collectors and actions writing here never drop each other's fields.
     */
    private val _state = MutableStateFlow(SettingsState())
    /**
     * The screens read this. Only the view model and its suspend bodies write through _state and
     * uiState.
     */
    val state: StateFlow<SettingsState> = _state.asStateFlow()
    /** The state as the view model's suspend bodies (ManualImportCoroutine) change it. */
    internal val uiState: MutableStateFlow<SettingsState> get() = _state

    /** The library's books with the size of each stored file (0 for a book only in the cloud). */
    val bookFiles: Flow<List<Pair<Book, Long>>> = bookRepository.getAllBooks()
        .map { books -> books.map { it to File(it.filePath).length() } }
        .flowOn(Dispatchers.IO)

    /** The running save of the external TTS cache limit; a newer slider value replaces it. */
    private var sizeJob: Job? = null

    /**
     * Each follow launches its own collector, so the order of these calls sets no priority. The
     * first value of each flow replaces the matching default from SettingsState.
     */
    init {
        val store = dataStoreManager
        follow(store.appTheme) { copy(appTheme = it) }
        follow(store.appAccentColor) { copy(accentColor = it) }
        // The state holds the normalized form because saveAppIconStyle compares a normalized value
        // against it to skip unchanged picks.
        follow(store.appIconStyle) { copy(appIconStyle = AppIconStyle.normalize(it)) }
        follow(store.appLanguage) { copy(appLanguage = it) }
        follow(store.startupScreen) { copy(startupScreen = it) }
        follow(store.globalFontMode) { copy(globalFontMode = it) }
        follow(store.liquidGlassTransparency) { copy(liquidGlassTransparency = it) }
        follow(store.liquidGlassHdrHighlightEnabled) { copy(liquidGlassHdrHighlightEnabled = it) }
        follow(store.cardOutlinesEnabled) { copy(cardOutlinesEnabled = it) }
        follow(store.darkMode) { copy(darkMode = it) }
        follow(store.motionPreference) { copy(motionPreference = it) }
        follow(store.entranceAnimationsEnabled) { copy(entranceAnimationsEnabled = it) }
        follow(store.eInkModeEnabled) { copy(eInkModeEnabled = it) }
        follow(store.twoPageSpreadEnabled) { copy(twoPageSpreadEnabled = it) }
        follow(store.predictiveBackEnabled) { copy(predictiveBackEnabled = it) }
        follow(store.splashEnabled) { copy(splashEnabled = it) }
        follow(store.readerTheme) { copy(readerTheme = it) }
        follow(store.dailyGoal) { copy(dailyGoal = it) }
        follow(store.bodyFontWeight) { copy(bodyFontWeight = it) }
        follow(store.applyToBodyOnly) { copy(applyToBodyOnly = it) }
        follow(store.webdavConfig) { copy(webdavConfig = it) }
        // The syncing flag comes from the sync manager rather than the store, so a sync started
        // anywhere also blocks syncNow.
        follow(webdavSyncManager.isSyncing) { copy(isSyncing = it) }
        follow(store.externalTtsSettings) { copy(externalTts = it) }
        follow(store.externalTtsCacheLimitMb) { copy(externalTtsCacheLimitMb = it) }
        follow(store.ttsProviderSelection) { copy(selectedModel = it) }
        // The combined flow emits a pair once both flows have a value and again whenever either
        // changes, so the palette list and the active id always land in the state together.
        follow(combine(store.customHighlightPalettes, store.activeHighlightPaletteId) { palettes, id -> palettes to id }) {
            copy(highlightPalettes = it.first, activeHighlightPaletteId = it.second)
        }
        follow(store.floatingSubtitleSettings) { copy(floatingSubtitle = it) }
        follow(store.mineruMode) { copy(mineruMode = it) }
        follow(store.mineruConsentVersion) { copy(mineruConsentVersion = it) }
        // Only the accepted versions inside updateCheck change here, and the rest of the check
        // stays. checkForUpdate reads these back when it compares versions.
        follow(store.acceptedTermsVersion) { copy(updateCheck = updateCheck.copy(acceptedTermsVersion = it)) }
        follow(store.acceptedPrivacyVersion) { copy(updateCheck = updateCheck.copy(acceptedPrivacyVersion = it)) }
        // Runs once, without waiting, to fill the sizes, secret flags and engines that no
        // collector provides.
        viewModelScope.launch { refreshState() }
    }

    /** Copies each value of [flow] into the state for as long as the view model lives. */
    private fun <T> follow(flow: Flow<T>, update: SettingsState.(T) -> SettingsState) {
        // The collectors live as long as viewModelScope, so they stop when the view model is
        // cleared.
        viewModelScope.launch { flow.collectLatest { value -> _state.update { it.update(value) } } }
    }

    /** Reads what the data store does not hold: the sizes of the stored data and which secrets are saved. */
    suspend fun refreshState() {
        // The sizes are read on the IO dispatcher. The list order (cache, TTS audio, books,
        // covers) matches the indexes read below.
        val sizes = withContext(Dispatchers.IO) {
            val ttsDir = audioCache.dir
            // Sums each top-level entry of the cache folder except the TTS audio folder, which is
            // reported on its own as ttsCacheBytes. orEmpty turns a null listing, from a missing
            // or unreadable folder, into zero.
            val cache = context.cacheDir.listFiles().orEmpty().filter { it != ttsDir }.sumOf(::sizeOf)
            listOf(cache, sizeOf(ttsDir), sizeOf(File(context.filesDir, "books")), sizeOf(File(context.filesDir, "covers")))
        }
        // A blank saved password counts as no password, the same rule used after
        // updateWebdavConfig.
        val hasWebdavPassword = !webdavTokenStore.read().isNullOrBlank()
        val hasExternalTtsKey = !ttsState.readApiKey().isNullOrBlank()
        // A failing token read counts as no token, because hasMineruToken wraps the read in
        // runCatching.
        val hasMineruToken = hasMineruToken()
        val engines = installedEngines()
        // All results go in a single update, so the screen never shows new sizes with old secret
        // flags.
        _state.update {
            it.copy(
                engines = engines,
                cacheBytes = sizes[0],
                ttsCacheBytes = sizes[1],
                bookFilesBytes = sizes[2],
                coverBytes = sizes[3],
                hasWebdavPassword = hasWebdavPassword,
                hasExternalTtsKey = hasExternalTtsKey,
                hasMineruToken = hasMineruToken,
            )
        }
    }

    /** The speech engines of the device: the services that answer the TTS service intent. */
    private fun installedEngines(): List<TextToSpeech.EngineInfo> {
        val pm = context.packageManager
        // Lists every service that answers the TTS service intent. Each engine's name is its
        // package name and its label is the service's loaded label.
        return pm.queryIntentServices(Intent(TextToSpeech.Engine.INTENT_ACTION_TTS_SERVICE), 0).map { info ->
            TextToSpeech.EngineInfo().apply {
                name = info.serviceInfo.packageName
                label = info.loadLabel(pm).toString()
            }
        }
    }

    /**
     * Both an exception from the read and a null or blank token yield false.
     */
    private fun hasMineruToken(): Boolean = runCatching { mineruTokenStore.read() }.getOrNull().isNullOrBlank().not()

    /**
     * walkTopDown visits the start itself, so a plain file counts its own length. A path that does
     * not exist yields nothing that passes isFile, so it sums to 0.
     */
    private fun sizeOf(file: File): Long = file.walkTopDown().filter { it.isFile }.sumOf { it.length() }

    /**
     * Fire-and-forget write with no state change. The collector of the written setting brings the
     * new value into the state.
     */
    private fun save(block: suspend DataStoreManager.() -> Unit) {
        viewModelScope.launch { dataStoreManager.block() }
    }

    /**
     * Callers on the IO dispatcher switch to Main before calling this, because a Toast is shown
     * from the main thread.
     */
    private fun toast(message: Int, duration: Int = Toast.LENGTH_SHORT) {
        Toast.makeText(context, message, duration).show()
    }

    // The update check (SettingsTask's job 1), on the startup check's config fetch.

    fun checkForUpdate() {
        // The flow is: mark checking, fetch the config, compare it with the installed version and
        // the accepted policy versions, then publish a fresh UpdateCheckDisplay.
        viewModelScope.launch {
            // Clears an earlier network error, so a retry starts from a neutral state.
            _state.update { it.copy(updateCheck = it.updateCheck.copy(isChecking = true, isNetworkError = false)) }
            // A null config is a network failure, not "no update".
            val config = fetchUpdateConfig()
            // Only the two flags change, so the findings of the previous successful check stay in
            // the state.
            if (config == null) {
                _state.update { it.copy(updateCheck = it.updateCheck.copy(isChecking = false, isNetworkError = true)) }
                toast(R.string.network_error)
                return@launch
            }
            // If the package info cannot be read, the check falls back to version name "1.0" and
            // version code 0.
            val info = runCatching { context.packageManager.getPackageInfo(context.packageName, 0) }.getOrNull()
            val accepted = _state.value.updateCheck
            // The accepted versions come from the state that the data store collectors keep
            // current.
            val check = ConfigMapper.check(config, info?.versionName ?: "1.0", info?.longVersionCode ?: 0L, accepted.acceptedTermsVersion, accepted.acceptedPrivacyVersion)
            // Either a newer terms version or a newer privacy version counts as a legal update.
            val hasLegalUpdate = check.hasTermsUpdate || check.hasPrivacyUpdate
            // A pending terms or privacy update hides the app update's dialog.
            _state.update {
                // Positional arguments: isChecking and isNetworkError reset to false. The app
                // dialog shows only when no legal update is pending, for example app update plus
                // terms update gives app dialog false and policy dialog true. The accepted
                // versions are taken from the current state, not the earlier snapshot, so a change
                // made during the fetch is kept.
                it.copy(updateCheck = UpdateCheckDisplay(check.hasAppUpdate, check.isForceUpdate, check.appVersion, check.latestVersionCode, check.releaseUrl,
                    check.updateTitle, check.updateMessage, check.changelog, check.hasTermsUpdate, check.termsVersion, check.hasPrivacyUpdate, check.privacyVersion,
                    false, false, check.hasAppUpdate && !hasLegalUpdate, hasLegalUpdate, it.updateCheck.acceptedTermsVersion, it.updateCheck.acceptedPrivacyVersion))
            }
            // The "already latest" toast appears only when neither dialog will open.
            if (!check.hasAppUpdate && !hasLegalUpdate) toast(R.string.update_already_latest)
        }
    }

    /** Closes the update check's dialogs (SyncTriggerAction); a forced update stays. */
    fun dismissUpdateCheck() {
        // A forced update leaves both dialog flags unchanged, so its dialog cannot be closed here.
        if (!_state.value.updateCheck.isForceUpdate) _state.update { it.copy(updateCheck = it.updateCheck.copy(showAppUpdateDialog = false, showPolicyUpdateDialog = false)) }
    }

    /** Records the flagged terms and privacy versions as accepted (SyncTriggerAction); the accepted versions then follow. */
    fun acceptPolicyUpdate() {
        // Uses the flags and versions of the last check. Only the versions flagged as newer are
        // saved, and the dialogs are not closed by this call.
        val check = _state.value.updateCheck
        if (check.hasTermsUpdate) save { saveAcceptedTermsVersion(check.termsVersion) }
        if (check.hasPrivacyUpdate) save { saveAcceptedPrivacyVersion(check.privacyVersion) }
    }

    // Appearance and general settings (SaveSettingContinuation, SettingsSaveCoroutine).

    fun saveStartupScreen(screen: String) = save { saveStartupScreen(screen) }

    /**
     * Like the other one-line savers, this returns right away and the state changes when the
     * stored theme flows back.
     */
    fun saveAppTheme(theme: String) = save { saveAppTheme(theme) }

    fun saveAppAccentColor(color: String) = save { saveAppAccentColor(color) }

    fun saveGlobalFontMode(mode: String) = save { saveGlobalFontMode(mode) }

    fun saveCardOutlinesEnabled(enabled: Boolean) = save { saveCardOutlinesEnabled(enabled) }

    fun saveDarkMode(mode: String) = save { saveDarkMode(mode) }

    fun saveMotionPreference(preference: String) = save { saveMotionPreference(preference) }

    fun saveEntranceAnimationsEnabled(enabled: Boolean) = save { saveEntranceAnimationsEnabled(enabled) }

    fun saveEInkModeEnabled(enabled: Boolean) = save { saveEInkModeEnabled(enabled) }

    fun saveTwoPageSpreadEnabled(enabled: Boolean) = save { saveTwoPageSpreadEnabled(enabled) }

    fun saveSplashEnabled(enabled: Boolean) = save { saveSplashEnabled(enabled) }

    fun saveApplyToBodyOnly(enabled: Boolean) = save { saveApplyToBodyOnly(enabled) }

    /**
     * The state changes only after the write finishes. The readerTheme collector later delivers
     * the same value, so the two updates agree.
     */
    fun saveReaderTheme(theme: String) {
        viewModelScope.launch {
            dataStoreManager.saveReaderTheme(theme)
            _state.update { it.copy(readerTheme = theme) }
        }
    }

    /**
     * Same pattern as the reader theme: write first, then set the state directly.
     */
    fun saveDailyGoal(goal: Int) {
        viewModelScope.launch {
            dataStoreManager.saveDailyGoal(goal)
            _state.update { it.copy(dailyGoal = goal) }
        }
    }

    /**
     * Same pattern: the weight shows in the state only after the write has returned.
     */
    fun saveBodyFontWeight(weight: Int) {
        viewModelScope.launch {
            dataStoreManager.saveBodyFontWeight(weight)
            _state.update { it.copy(bodyFontWeight = weight) }
        }
    }

    /** Predictive back is applied at the next start: the change waits as pending until then. */
    fun savePredictiveBackEnabled(enabled: Boolean) {
        // The pending value goes into the state before the save is launched, so the screen can
        // show the restart notice immediately.
        setPending(enabled)
        save { savePredictiveBackEnabled(enabled) }
    }

    /**
     * Passing null clears the pending change. Nothing in the view model clears it on its own.
     */
    fun setPending(enabled: Boolean?) = _state.update { it.copy(pendingPredictiveBack = enabled) }

    /** The icon is shown at once; a failed switch of the launcher icon shows a toast. */
    fun saveAppIconStyle(value: String) {
        val style = AppIconStyle.normalize(value)
        // An unchanged normalized style returns early, so no launcher switch and no failure toast
        // happen.
        if (_state.value.appIconStyle == style) return
        // The state takes the new style before the switch is attempted.
        _state.update { it.copy(appIconStyle = style) }
        viewModelScope.launch {
            // saveAppIconStyle reports success as a Boolean, and only false produces the toast.
            if (!dataStoreManager.saveAppIconStyle(style)) toast(R.string.icon_style_change_failed)
        }
    }

    /** Stores the language; the caller restarts the app so that every screen takes it. */
    fun saveAppLanguage(language: String) {
        viewModelScope.launch {
            dataStoreManager.saveAppLanguage(language)
            // The state updates after the write, so a restart triggered by the caller reads the
            // stored language.
            _state.update { it.copy(appLanguage = language) }
        }
    }

    // Storage (SettingsTask 2 and 3, ToastSuspendAction 1 and 2).

    /** Empties the cache folder except the external TTS audio, which has its own clear. */
    fun clearCache() {
        // Runs on the IO dispatcher. Any exception ends the job silently, with no toast and no
        // refresh.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Entries are matched by name, so only a top-level folder whose name equals the
                // audio cache folder's name is kept.
                context.cacheDir.listFiles()?.forEach { if (it.name != audioCache.dir.name) it.deleteRecursively() }
                // Refreshes before the toast, so the sizes shown already reflect the deletion.
                refreshState()
                withContext(Dispatchers.Main) { toast(R.string.cache_cleared) }
            } catch (e: Exception) {
            }
        }
    }

    /** Deletes the files, the saved secrets and the settings; the avatars are kept. */
    fun clearAllData() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // The whole cache folder goes, including the TTS audio and any earlier parked
                // avatars.
                context.cacheDir.deleteRecursively()
                // The avatars survive the wipe by being parked in the cache meanwhile.
                val avatars = File(context.filesDir, "avatars")
                // Stays null when there are no avatars, so the copy-back step is skipped.
                var parked: File? = null
                if (avatars.exists()) {
                    parked = File(context.cacheDir, "avatar_backup")
                    // overwrite = true lets the copy replace files of the same name at the parking
                    // place.
                    avatars.copyRecursively(parked, overwrite = true)
                }
                // Every entry of the files folder except the avatars folder is deleted, which
                // includes the books and covers folders that refreshState measures.
                context.filesDir.listFiles()?.forEach { if (it.name != "avatars") it.deleteRecursively() }
                if (parked != null && parked.exists()) {
                    // The parked copy is written back over the avatars folder and then removed
                    // from the cache.
                    parked.copyRecursively(avatars, overwrite = true)
                    parked.deleteRecursively()
                }
                // Clears every key in the token store's shared preferences, so hasMineruToken
                // reads false afterwards. apply writes in the background.
                mineruTokenStore.prefs.edit().clear().apply()
                // The settings collectors then deliver the stored defaults into the state.
                dataStoreManager.clearAll()
                refreshState()
                withContext(Dispatchers.Main) { toast(R.string.all_data_cleared) }
            } catch (e: Exception) {
            }
        }
    }

    // WebDAV (WebdavSaveAction, SettingsCoroutine 23, 24 and the connection test, SettingsTask 6).

    suspend fun updateWebdavConfig(config: WebdavConfig, password: String) {
        // A blank password keeps the saved one, so the server settings can be edited without
        // retyping it.
        if (password.isNotBlank()) webdavTokenStore.save(password)
        dataStoreManager.saveWebdavConfig(config)
        // hasWebdavPassword is re-read from the token store, so it is true when an older password
        // is still saved.
        _state.update { it.copy(webdavConfig = config, hasWebdavPassword = !webdavTokenStore.read().isNullOrBlank()) }
    }

    /** Tests the saved server with the saved password: a toast tells the outcome. */
    fun testWebdavConnection() {
        viewModelScope.launch {
            // The test uses the config as saved in the state, normalized, and the stored password
            // rather than anything still being typed.
            val config = _state.value.webdavConfig.normalized()
            val password = webdavTokenStore.read() ?: ""
            // An empty server URL or a missing password stops before any network call, with a
            // toast instead.
            if (config.serverUrl.isBlank() || password.isBlank()) {
                toast(R.string.webdav_required_fields)
                return@launch
            }
            val result = webdavSyncManager.testConnection(config.serverUrl, config.username, password)
            toast(if (result.success) R.string.webdav_test_success else R.string.webdav_test_failed)
        }
    }

    /** A full sync while WebDAV is on; its message is shown and kept in the state. */
    fun syncNow() {
        // Does nothing when WebDAV is off or a sync is already running. isSyncing is the sync
        // manager's own flag.
        if (!_state.value.webdavConfig.enabled || _state.value.isSyncing) return
        viewModelScope.launch {
            // Clears the previous outcome, so the screen does not show an old message while the
            // new sync runs.
            _state.update { it.copy(syncMessage = "", syncSuccess = true) }
            toast(R.string.webdav_syncing)
            val result: SyncResult = webdavSyncManager.fullSync()
            _state.update { it.copy(syncMessage = result.message, syncSuccess = result.success) }
            // The result's own message is shown as a long toast, alongside the copy kept in
            // syncMessage.
            Toast.makeText(context, result.message, Toast.LENGTH_LONG).show()
            // A sync can add or remove stored files, so the sizes are measured again.
            refreshState()
        }
    }

    fun saveWebdavSyncMode(mode: String) = save { saveWebdavSyncMode(mode) }

    fun setWebdavSyncContent(content: WebdavSyncContent, enabled: Boolean) = save { setWebdavSyncContent(content, enabled) }

    fun disableWebdav() = save { disableWebdav() }

    /** Detaches the library from the server with the current config, then forgets the config. */
    fun disconnectWebdav() {
        viewModelScope.launch {
            // Uses the config still held in the state. Forgetting it first would leave nothing to
            // detach. The state catches up through the webdavConfig collector once the store is
            // cleared.
            webdavSyncManager.detachLibrary(_state.value.webdavConfig)
            dataStoreManager.clearWebdavConfig()
        }
    }

    // Backup and restore (BackupArchiveManager; a legacy archive is read by LegacyBackupImporter).

    fun backup(target: Uri): Job = runArchiveJob(R.string.backup_done) { backupArchiveManager.createBackup(target) }

    /**
     * Restore goes through the same runner as backup, so both share isProcessing and the status
     * message.
     */
    fun restore(source: Uri): Job = runArchiveJob(R.string.restore_done) { backupArchiveManager.restoreBackup(source) }

    /** A backup picked for import or restore; restoreBackup reads the legacy form too. */
    suspend fun importFromUri(source: Uri) = restore(source).join()

    /**
     * join suspends the caller until the job has refreshed the sizes and set the status.
     */
    suspend fun restoreFromUri(source: Uri) = restore(source).join()

    /**
     * isProcessing is set synchronously, before the launch, so the screen can disable its actions
     * on the same frame. Any earlier status is cleared.
     */
    private fun runArchiveJob(done: Int, job: suspend () -> Unit): Job {
        _state.update { it.copy(isProcessing = true, statusMessage = null, statusHighlighted = false) }
        return viewModelScope.launch {
            // Success gives the done string. An exception gives the import_failed text with the
            // exception message, or with an empty string when there is none.
            val message = try {
                job()
                context.getString(done)
            } catch (e: Exception) {
                context.getString(R.string.import_failed, e.message.orEmpty())
            }
            // Sizes are refreshed before isProcessing drops, so the final status appears with
            // current numbers.
            refreshState()
            // The status is highlighted when the message differs from the done string, that is,
            // after a failure.
            _state.update { it.copy(isProcessing = false, statusMessage = message, statusHighlighted = message != context.getString(done)) }
        }
    }

    // External TTS (SettingsCoroutine 26, SettingsTask 5, SettingsSaveCoroutine, ToastSuspendAction 3 and 4).

    /**
     * Saves the service settings and, when one is typed, the API key; the base URL and a key
     * (typed or saved) are required.
     */
    fun saveExternalTts(settings: ExternalTtsSettings, apiKey: String): Boolean {
        // Validation runs on the normalized settings, and both the base URL and the model must be
        // non-blank.
        val normalized = settings.normalized()
        if (normalized.baseUrl.isBlank() || normalized.model.isBlank()) {
            toast(R.string.external_tts_required_fields)
            return false
        }
        // A blank key is accepted only when a key is already saved.
        if (apiKey.isBlank() && !_state.value.hasExternalTtsKey) {
            toast(R.string.external_tts_key_required)
            return false
        }
        // The typed key is stored before the function returns. A blank key leaves the saved one
        // untouched.
        if (apiKey.isNotBlank()) ttsState.saveApiKey(apiKey)
        // The key flag is set to true because, by this point, either a key was typed or one was
        // already saved.
        _state.update { it.copy(externalTts = normalized, hasExternalTtsKey = true) }
        viewModelScope.launch {
            dataStoreManager.saveExternalTtsSettings(normalized)
            // Saving enabled settings also makes the AI model the reading provider.
            if (normalized.enabled) dataStoreManager.saveTtsProviderSelection(AiModel.INSTANCE)
        }
        // true tells the caller the input passed the checks. The store writes continue in the
        // background.
        return true
    }

    /** Asks the configured service for a sample: a toast tells the outcome. */
    fun testExternalTts() {
        viewModelScope.launch {
            // The result's isSuccess alone picks which toast is shown.
            val result = playbackViewModel.client.test()
            toast(if (result.isSuccess) R.string.external_tts_test_success else R.string.external_tts_test_failed)
        }
    }

    /** Turns the external service off; reading aloud with it stops. */
    fun disableExternalTts() {
        viewModelScope.launch {
            val enabled = _state.value.externalTts.enabled
            // Playback stops only when the external service is the selected model.
            if (_state.value.selectedModel == AiModel.INSTANCE) ttsPlayer.stop()
            // The store is written only when the state says the service is enabled. The state's
            // flag is set to false either way.
            if (enabled) dataStoreManager.disableExternalTts()
            _state.update { it.copy(externalTts = it.externalTts.copy(enabled = false)) }
        }
    }

    /** Reads aloud with [model] from now on; a system engine is kept as the preferred engine too. */
    fun select(model: VoiceModel) = save {
        // For any model that is not an AndroidEngine, the preferred engine is saved as null.
        saveTtsProviderSelection(model)
        savePreferredTtsEngine((model as? AndroidEngine)?.packageName)
    }

    /** Saves the audio cache limit and trims the cache to it. */
    fun setExternalTtsCacheLimit(limitMb: Int) {
        // Clamped to 32–2048 MB. For example, 10 becomes 32 and 5000 becomes 2048.
        val value = limitMb.coerceIn(32, 2048)
        // The clamped value goes into the state first, so the slider label shows it immediately.
        _state.update { it.copy(externalTtsCacheLimitMb = value) }
        // Cancelling the running job means only the latest value is saved and trimmed while the
        // slider moves quickly.
        sizeJob?.cancel()
        sizeJob = viewModelScope.launch(Dispatchers.IO) {
            dataStoreManager.saveExternalTtsCacheLimitMb(value)
            applyTtsCacheLimit()
        }
    }

    private suspend fun applyTtsCacheLimit() {
        // Reads the limit from the state rather than a parameter, so it always trims to the newest
        // value. For example, 256 MB gives 256 × 1024 × 1024 = 268,435,456 bytes.
        audioCache.trimToSize(_state.value.externalTtsCacheLimitMb * 1024L * 1024L)
        refreshState()
    }

    fun clearExternalTtsCache() {
        viewModelScope.launch(Dispatchers.IO) {
            // purge empties the audio cache regardless of the limit, and the refresh then shows
            // the new TTS size.
            audioCache.purge()
            refreshState()
        }
    }

    // Floating subtitle (ReaderSettingsFloatSetter, OverlayPermissionObserver).

    /** Shows [settings] while a slider moves, without saving. */
    fun previewSettings(settings: ReaderSettings) = _state.update { it.copy(floatingSubtitle = settings) }

    fun saveSettings(settings: ReaderSettings) {
        previewSettings(settings)
        save { saveFloatingSubtitleSettings(settings) }
    }

    fun setOverlayEnabled(enabled: Boolean) {
        // Only the enabled flag changes, and the other subtitle settings keep their current
        // values. The overlay is attached or detached at once, while the save continues in the
        // background.
        saveSettings(_state.value.floatingSubtitle.copy(enabled = enabled))
        if (enabled) subtitleOverlayController.attach() else subtitleOverlayController.detach()
    }

    // Conversion service (MultiStepContinuation 0, SettingsCoroutine 22).

    /**
     * Switches the conversion service to [mode] ("agent" or "precise"); precise needs a token,
     * typed now or saved before. [acceptConsent] records the accepted consent.
     */
    fun applyMineruMode(mode: String, token: String?, acceptConsent: Boolean) {
        viewModelScope.launch {
            // Only precise mode needs a token. The other modes skip straight to the consent and
            // mode writes.
            if (mode == "precise") {
                // The typed token is trimmed, and a blank or null token is not saved, so an
                // earlier saved token still counts.
                val typed = token?.trim().orEmpty()
                if (typed.isNotEmpty()) mineruTokenStore.save(typed)
                // Without any token, the toast is shown and the function returns, so neither the
                // mode nor the consent is stored.
                if (!hasMineruToken()) {
                    toast(R.string.mineru_token_required)
                    return@launch
                }
            }
            // Consent is recorded as version 1 only when the caller says it was accepted.
            if (acceptConsent) dataStoreManager.acceptMineruConsent(1)
            dataStoreManager.saveMineruMode(mode)
            // The token flag is re-read, so it reflects a token saved just now.
            _state.update {
                it.copy(
                    mineruMode = mode,
                    mineruConsentVersion = if (acceptConsent) 1 else it.mineruConsentVersion,
                    hasMineruToken = hasMineruToken(),
                )
            }
        }
    }

    /** Imports a result of the conversion service picked by the user as a new book; a toast tells the outcome. */
    fun importManualResult(uri: Uri) {
        // The importing text is shown before the job is launched. importManual continues from
        // there and reports the outcome through the state and a toast.
        _state.update { it.copy(manualImportStatus = context.getString(R.string.importing)) }
        viewModelScope.launch { importManual(uri) }
    }

    fun disableMineru() {
        viewModelScope.launch {
            dataStoreManager.disableMineru()
            _state.update { it.copy(mineruMode = "disabled") }
        }
    }

    // Highlight colours (SaveSettingContinuation 0, HighlightRemoveAction, ReaderActionLambda2).

    fun selectPalette(id: String?) {
        viewModelScope.launch {
            // The active id is written first and then mirrored into the state. Null is passed
            // through as it is.
            dataStoreManager.saveActiveHighlightPaletteId(id)
            _state.update { it.copy(activeHighlightPaletteId = id) }
        }
    }

    /** Saves the edited list of palettes. */
    fun loadPalettes(palettes: List<HighlightPalette>) {
        // toList takes a copy, so later changes to the caller's mutable list cannot alter the
        // state or the saved list.
        val list = palettes.toList()
        _state.update { it.copy(highlightPalettes = list) }
        save { saveCustomHighlightPalettes(list) }
    }
}
