/*
 * Runs one of many suspend bodies, picked by an integer fixed at construction, on behalf of
 * SettingsViewModel. Most low cases subscribe to a DataStoreManager flow with collectLatest and
 * hand each emission to a collector object built with another index. Cases 2, 6 and 12 are
 * themselves such collectors and copy the emitted number into the shared viewModel.state. The rest
 * are one-shot actions (disabling features, WebDAV sync and connection test, external TTS test,
 * toast) that switch to Dispatchers.Main through withContext for UI feedback.
 */
package app.ui

import android.widget.Toast
import com.alrevio.lumibooks.R
import com.alrevio.lumibooks.data.local.DataStoreManager
import com.alrevio.lumibooks.data.sync.SyncResult
import com.alrevio.lumibooks.data.sync.WebdavSyncManager
import com.alrevio.lumibooks.domain.model.WebdavConfig
import kotlin.coroutines.Continuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/** Coroutine bodies of [SettingsViewModel], selected by [caseIndex]. */
class SettingsCoroutine : suspend (Any?) -> Unit {
    /**
     * Selects the branch in invoke. Any value outside 0 to 26 falls to the else branch, the WebDAV
     * connection test. For example, index 13 collects bodyFontWeight with an index-12 instance,
     * which writes each weight into state.
     */
    private val caseIndex: Int
    private val viewModel: SettingsViewModel
    /**
     * Only case 25 reads this. The first constructor leaves it 0.
     */
    private val messageRes: Int

    // The completion argument is accepted for callers' sake and not used.
    constructor(
        viewModel: SettingsViewModel,
        completion: Continuation<Any?>?,
        caseIndex: Int,
    ) {
        this.caseIndex = caseIndex
        this.viewModel = viewModel
        this.messageRes = 0
    }

    // Shows a long toast with the given string resource when invoked.
    constructor(
        viewModel: SettingsViewModel,
        messageRes: Int,
        completion: Continuation<Any?>?,
    ) {
        // Fixes the branch to the toast case, so the object can be passed to withContext as shown
        // in case 26.
        this.caseIndex = 25
        this.viewModel = viewModel
        this.messageRes = messageRes
    }

    /**
     * value is the flow item when this object is a collector, and is otherwise ignored. Collection
     * cases suspend until their flow completes or the caller is cancelled. collectLatest cancels
     * an unfinished collector call when a newer item arrives.
     */
    override suspend fun invoke(value: Any?) {
        val dataStore: DataStoreManager = viewModel.dataStoreManager
        val state: MutableStateFlow<SettingsState> = viewModel.state
        when (caseIndex) {
            0 -> dataStore.acceptedTermsVersion.collectLatest(SettingsTask(viewModel, null, 29))

            1 -> viewModel.webdavSyncManager.isSyncing.collectLatest(SettingsFlagCoroutine(viewModel, null, 2))

            2 -> {
                // The cast throws if the emitted item is not a Number.
                val version = (value as Number).toInt()
                // A plain read-copy-write of state.value, unlike the update call in case 6, which
                // retries if state changes meanwhile.
                state.value = state.value.copy(
                    updateCheck = state.value.updateCheck.copy(acceptedPrivacyVersion = version)
                )
            }

            3 -> dataStore.acceptedPrivacyVersion.collectLatest(SettingsCoroutine(viewModel, null, 2))

            4 -> dataStore.appLanguage.collectLatest(SettingsUpdateCoroutine(viewModel, null, 11))

            5 -> dataStore.externalTtsSettings.collectLatest(SettingsUpdateCoroutine(viewModel, null, 12))

            6 -> {
                val limitMb = (value as Number).toInt()
                state.update { it.copy(externalTts = it.externalTts.copy(cacheLimitMb = limitMb)) }
            }

            7 -> dataStore.externalTtsCacheLimitMb.collectLatest(SettingsCoroutine(viewModel, null, 6))

            8 -> dataStore.webdavConfig.collectLatest(SettingsUpdateCoroutine(viewModel, null, 13))

            // combine emits only after both flows have emitted, and then again on each new item
            // from either. SettingsCombineLambda merges the pair before it reaches the collector.
            9 -> combine(
                dataStore.customHighlightPalettes,
                dataStore.activeHighlightPaletteId,
                SettingsCombineLambda(3, 0, null),
            ).collectLatest(SettingsUpdateCoroutine(viewModel, null, 14))

            10 -> dataStore.floatingSubtitleSettings.collectLatest(SettingsUpdateCoroutine(viewModel, null, 15))

            11 -> dataStore.ttsProviderSelection.collectLatest(SettingsUpdateCoroutine(viewModel, null, 16))

            12 -> {
                val weight = (value as Number).toInt()
                state.value = state.value.copy(bodyFontWeight = weight)
            }

            13 -> dataStore.bodyFontWeight.collectLatest(SettingsCoroutine(viewModel, null, 12))

            14 -> dataStore.applyToBodyOnly.collectLatest(SettingsFlagCoroutine(viewModel, null, 8))

            15 -> dataStore.nickname.collectLatest(SettingsUpdateCoroutine(viewModel, null, 10))

            16 -> dataStore.fontSize.collectLatest(SettingsValueCoroutine(viewModel, null, 1))

            17 -> dataStore.lineHeight.collectLatest(SettingsValueCoroutine(viewModel, null, 2))

            18 -> dataStore.letterSpacing.collectLatest(SettingsValueCoroutine(viewModel, null, 3))

            19 -> dataStore.fontType.collectLatest(SettingsUpdateCoroutine(viewModel, null, 17))

            20 -> dataStore.marginHoriz.collectLatest(SettingsValueCoroutine(viewModel, null, 4))

            21 -> dataStore.marginVert.collectLatest(SettingsValueCoroutine(viewModel, null, 5))

            22 -> {
                // The preference is changed before state, and mineruReady is asked again from the
                // checker rather than reset.
                dataStore.disableMineru()
                state.value = state.value.copy(
                    mineruMode = "disabled",
                    mineruQuota = 0,
                    mineruReady = viewModel.mineruChecker.isReady(),
                )
            }

            23 -> dataStore.disableWebdav()

            24 -> {
                // Sync is skipped entirely when the current state has WebDAV turned off.
                if (!state.value.webdav.enabled) return
                // Clears any earlier result from state before the sync starts.
                state.update { it.copy(syncMessage = "", syncSuccess = true) }
                withContext(Dispatchers.Main, SettingsUiCoroutine(viewModel, null, 5))
                val webdavSyncManager: WebdavSyncManager = viewModel.webdavSyncManager
                val result: SyncResult = webdavSyncManager.fullSync()
                // The result is stored in state and also passed to a main-thread coroutine with
                // flag 0; the connection test passes 1.
                state.update { it.copy(syncMessage = result.message, syncSuccess = result.success) }
                withContext(Dispatchers.Main, SyncResultCoroutine(viewModel, result, null, 0))
            }

            25 -> Toast.makeText(viewModel.context, messageRes, Toast.LENGTH_LONG).show()

            26 -> {
                // The test runs on the caller's dispatcher; only the toast hops to Main.
                val testResult = viewModel.externalTtsClient.test()
                val toastRes = if (testResult.isSuccess) {
                    R.string.external_tts_test_success
                } else {
                    R.string.external_tts_test_failed
                }
                withContext(Dispatchers.Main, SettingsCoroutine(viewModel, toastRes, null))
            }

            else -> {
                val config: WebdavConfig = state.value.webdav.normalized()
                // A missing password becomes an empty string, so a null and a blank password both
                // take the early return below.
                val password: String = viewModel.passwordStore.read() ?: ""
                if (config.serverUrl.isBlank() || password.isBlank()) {
                    // With a blank URL or password, no network test runs; for example, a URL of
                    // only spaces ends here.
                    withContext(Dispatchers.Main, SettingsUiCoroutine(viewModel, null, 6))
                    return
                }
                val webdavSyncManager: WebdavSyncManager = viewModel.webdavSyncManager
                val result: SyncResult = webdavSyncManager.testConnection(
                    config.serverUrl,
                    config.username,
                    password,
                )
                withContext(Dispatchers.Main, SyncResultCoroutine(viewModel, result, null, 1))
            }
        }
    }
}
