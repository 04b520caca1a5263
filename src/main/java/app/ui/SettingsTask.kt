/*
 * Runs the settings screen's background jobs as one resumable coroutine body, with caseIndex
 * choosing the job. The jobs are a state refresh, an app update check, a full data wipe, a cache
 * wipe, TTS resets, a webdav detach, and a set of long-running collectors that mirror dataStore
 * flows into the view model. Most jobs read and write the view model's shared
 * MutableStateFlow<StateSettings> through StateSettings.copy, and some also use its context,
 * preferences and dataStore. invoke builds a fresh task through create and then runs
 * invokeSuspend. label records the last suspension point, so a resumed call continues after it;
 * for jobs 24, 27 and 29 it holds the int value passed in instead.
 */
package app.ui

import android.content.Context
import android.content.pm.PackageInfo
import android.os.Build
import android.widget.Toast
import com.alrevio.lumibooks.R
import compat.AppVersion
import config.ConfigMapper
import files.FileUtils
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext
import app.tts.AiModel
import app.tts.BookDetails
import tts.TtsHolder
import update.FetchConfig
import app.text.UpdateConfig
import util.ResultUtils.throwOnFailure

/**
 * Coroutine body shared by the settings screen; [caseIndex] selects the job.
 * For jobs 24, 27 and 29 [label] carries the collected int value instead of a resume state.
 */
class SettingsTask(val viewModel: SettingsViewModel, completion: Continuation<Any?>?, val caseIndex: Int) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    /**
     * Holds the resume point. It is 0 on a fresh task and is set to 1, 2 or 3 just before each
     * suspending call, so that re-entering invokeSuspend with that call's result continues after
     * it. Any unexpected value on re-entry throws IllegalStateException. For jobs 24, 27 and 29 it
     * holds the emitted int instead and is never checked as a resume point.
     */
    var label: Int = 0

    /**
     * Builds a new task for the same view model and completion instead of reusing this one, so
     * every run starts from its own label. value is ignored for jobs 0 to 28, except 24 and 27,
     * which require a Number.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        when (caseIndex) {
            // Jobs 24 and 27 carry the emitted value in label. A value that is not a Number fails
            // here with ClassCastException.
            24, 27 -> {
                val task = SettingsTask(viewModel, completion as Continuation<Any?>, caseIndex)
                task.label = (value as Number).toInt()
                return task
            }
            in 0..28 -> return SettingsTask(viewModel, completion as Continuation<Any?>, caseIndex)
            else -> {
                // Every index outside 0..28, including negative ones, is normalised to job 29. For
                // example, caseIndex 31 with value 5 gives a task with caseIndex 29 and label 5.
                val task = SettingsTask(viewModel, completion as Continuation<Any?>, 29)
                task.label = (value as Number).toInt()
                return task
            }
        }
    }

    /**
     * Entry point when this object is used as a two-argument suspend function, as collectLatest
     * does with the nested tasks of jobs 25 and 28. p1 is the emitted value or the scope, and p2
     * is the continuation.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (caseIndex) {
            24, 27 -> {
                // Jobs 24 and 27 never suspend, so the invokeSuspend result is dropped and Unit is
                // returned. toInt truncates fractional numbers, so 3.9f becomes 3.
                val intValue = (p1 as Number).toInt()
                val task = create(intValue, p2 as Continuation<*>) as SettingsTask
                task.invokeSuspend(Unit)
                return Unit
            }
            in 0..28 -> return (create(p1 as CoroutineScope, p2 as Continuation<*>) as SettingsTask).invokeSuspend(Unit)
            else -> {
                // Same handling as jobs 24 and 27, applied to the job-29 path that writes the
                // terms version.
                val intValue = (p1 as Number).toInt()
                val task = create(intValue, p2 as Continuation<*>) as SettingsTask
                task.invokeSuspend(Unit)
                return Unit
            }
        }
    }

    /**
     * Runs the selected job from its current label. Returning COROUTINE_SUSPENDED means the job
     * will continue in a later call that receives the suspended call's result. Returning Unit
     * means the job has finished.
     */
    public override fun invokeSuspend(result: Any?): Any? {
        // These are fetched on each entry, fresh or resumed, because locals do not survive a
        // suspension.
        val context: Context = viewModel.context
        val state: MutableStateFlow<StateSettings> = viewModel.state
        val any1 = Unit
        when (caseIndex) {
            // Job 0 only awaits refreshState; after a resume with label 1 it finishes with Unit.
            0 -> {
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    throwOnFailure(result)
                } else {
                    throwOnFailure(result)
                    label = 1
                    // refreshState gets this task as its continuation, so if it suspends, the job
                    // re-enters with label 1 and returns Unit.
                    if (SettingsViewModel.refreshState(viewModel, this) == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }
                return any1
            }
            // Job 1 checks for an update. It flags the check as started, fetches the config on the
            // IO dispatcher, then stores either the comparison result or a failure in updateState.
            1 -> {
                val coroutine_suspended = COROUTINE_SUSPENDED
                val update_config: Any?
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    throwOnFailure(result)
                    update_config = result
                } else {
                    throwOnFailure(result)
                    // mark the update check as running while the config is fetched
                    state.value = StateSettings.copy(state.value, null, null, 0.0f, 0.0f, 0.0f, null, 0.0f, 0.0f, null, null, null, null, null, 0.0f, false, false, null, null, false, false, false, false, false, null, null, 0, false, null, false, null, null, false, null, 0, null, null, false, false, null, false, false, null, false, UpdateCheckDisplay.copy(state.value.updateState, false, false, null, 0L, null, null, null, null, false, 0, false, 0, true, false, false, false, 0, 0, 249855), null, null, null, null, 0, false, -1, 520191)
                    // label is set before withContext so that, if the fetch suspends, the resumed
                    // call takes the label-1 branch and uses result as the config.
                    label = 1
                    update_config = withContext(Dispatchers.IO, FetchConfig(2, 0, null), this)
                    if (update_config == coroutine_suspended) return coroutine_suspended
                }
                // A null config takes the failure path: updateState gets a different copy flag set
                // in place of the running one, and a short network_error toast is shown, since
                // duration 0 is Toast.LENGTH_SHORT.
                val config = update_config as UpdateConfig?
                if (config == null) {
                    state.value = StateSettings.copy(state.value, null, null, 0.0f, 0.0f, 0.0f, null, 0.0f, 0.0f, null, null, null, null, null, 0.0f, false, false, null, null, false, false, false, false, false, null, null, 0, false, null, false, null, null, false, null, 0, null, null, false, false, null, false, false, null, false, UpdateCheckDisplay.copy(state.value.updateState, false, false, null, 0L, null, null, null, null, false, 0, false, 0, false, true, false, false, 0, 0, 249855), null, null, null, null, 0, false, -1, 520191)
                    Toast.makeText(context, R.string.network_error, 0).show()
                } else {
                    // Lookup failures are ignored. With no package info, the version name falls
                    // back to "1.0" and the code to 0L, and these are the values
                    // ConfigMapper.check then compares against.
                    var packageInfo: PackageInfo? = null
                    try {
                        packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                    } catch (ignored: Exception) {
                    }
                    val str = packageInfo?.versionName ?: "1.0"
                    val long: Long = if (packageInfo != null) {
                        // From API 28 the code comes from AppVersion.code; earlier releases use
                        // the int versionCode widened to Long.
                        if (Build.VERSION.SDK_INT >= 28) AppVersion.code(packageInfo) else packageInfo.versionCode.toLong()
                    } else 0L
                    val updateState = state.value.updateState
                    // The fetched config is compared with the installed version and with the terms
                    // and privacy versions the user has accepted, as held in the current
                    // updateState.
                    val checkUpdate = ConfigMapper.check(config, str, long, updateState.acceptedTermsVersion, updateState.acceptedPrivacyVersion)
                    val z = checkUpdate.hasAppUpdate
                    val hasLegalUpdate = checkUpdate.hasTermsUpdate || checkUpdate.hasPrivacyUpdate
                    // isSuccessful needs an app update and no legal update. For example,
                    // hasAppUpdate true with hasTermsUpdate true gives hasLegalUpdate true and
                    // isSuccessful false.
                    val isSuccessful = z && !hasLegalUpdate
                    // The whole check result, together with the cleared running flag, goes into
                    // updateState in a single state.value assignment.
                    state.value = StateSettings.copy(state.value, null, null, 0.0f, 0.0f, 0.0f, null, 0.0f, 0.0f, null, null, null, null, null, 0.0f, false, false, null, null, false, false, false, false, false, null, null, 0, false, null, false, null, null, false, null, 0, null, null, false, false, null, false, false, null, false, UpdateCheckDisplay.copy(updateState, checkUpdate.hasAppUpdate, checkUpdate.isForceUpdate, checkUpdate.appVersion, checkUpdate.latestVersionCode, checkUpdate.releaseUrl, checkUpdate.updateTitle, checkUpdate.updateMessage, checkUpdate.changelog, checkUpdate.hasTermsUpdate, checkUpdate.termsVersion, checkUpdate.hasPrivacyUpdate, checkUpdate.privacyVersion, false, false, isSuccessful, hasLegalUpdate, 0, 0, 204800), null, null, null, null, 0, false, -1, 520191)
                    // The already-latest toast appears only when there is neither an app update
                    // nor a terms or privacy update; an app update alone shows no toast here.
                    if (!z && !hasLegalUpdate) Toast.makeText(context, R.string.update_already_latest, 0).show()
                }
                return any1
            }
            // Job 2 wipes app data: the cache, files except avatars, shared preferences and
            // dataStore. It then refreshes state and runs ResetCoroutine 1 on the main thread. Any
            // exception, at any step or on resume, ends the job with Unit without rethrowing.
            2 -> {
                val coroutine_suspended = COROUTINE_SUSPENDED
                if (label == 0) {
                    throwOnFailure(result)
                    try {
                        // The cache is wiped before the avatar backup is placed there; in the
                        // reverse order the wipe would delete the backup.
                        FileUtils.deleteRecursively(context.cacheDir)
                        // avatars survive the wipe by being parked in the cache meanwhile
                        val file = File(context.filesDir, "avatars")
                        var tempDir: File? = null
                        // tempDir stays null when there is no avatars directory, and that skips
                        // the restore step below.
                        if (file.exists()) {
                            tempDir = File(context.cacheDir, "avatar_backup")
                            FileUtils.copyRecursively(file, tempDir)
                        }
                        // listFiles returns null when filesDir cannot be listed, in which case
                        // nothing there is deleted.
                        val listFiles = context.filesDir.listFiles()
                        if (listFiles != null) {
                            for (file2 in listFiles) {
                                // Only a top-level entry named avatars is skipped; every other
                                // file or directory in filesDir is deleted recursively.
                                if (file2.name != "avatars") FileUtils.deleteRecursively(file2)
                            }
                        }
                        // The backup is copied back over the avatars directory and then removed
                        // from the cache, so the cache does not keep a second copy.
                        if (tempDir != null && tempDir.exists()) {
                            FileUtils.copyRecursively(tempDir, file)
                            FileUtils.deleteRecursively(tempDir)
                        }
                        // apply commits the cleared preferences asynchronously, so the job moves
                        // on to dataStore without waiting for the disk write.
                        viewModel.prefsHolder.preferences.edit().clear().apply()
                        label = 1
                        // Resume points for this job: label 1 after clearAll, 2 after
                        // refreshState, 3 after ResetCoroutine.
                        if (viewModel.dataStore.clearAll(this) == coroutine_suspended) return coroutine_suspended
                    } catch (e: Exception) {
                        return any1
                    }
                } else {
                    // Labels 1 and 2 fall through to the block below; label 3 means ResetCoroutine
                    // has already returned.
                    if (label != 1 && label != 2 && label != 3) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    try {
                        throwOnFailure(result)
                    } catch (e: Exception) {
                        return any1
                    }
                    if (label == 3) return any1
                }
                try {
                    // Only a resume from clearAll, label 1, still needs refreshState; a resume
                    // with label 2 skips straight to ResetCoroutine.
                    if (label == 1) {
                        label = 2
                        if (SettingsViewModel.refreshState(viewModel, this) == coroutine_suspended) return coroutine_suspended
                    }
                    label = 3
                    // ResetCoroutine with index 1 runs on Dispatchers.Main, only after the data
                    // wipe and the state refresh have completed.
                    if (withContext(Dispatchers.Main, ResetCoroutine(viewModel, null, 1), this) == coroutine_suspended) return coroutine_suspended
                } catch (e: Exception) {
                    return any1
                }
                return any1
            }
            // Job 3 clears caches only: cache entries except external_tts_audio, the TtsHolder
            // cache and both engine caches. It then refreshes state and runs ResetCoroutine 2 on
            // the main thread. Exceptions end the job with Unit.
            3 -> {
                val coroutine_suspended = COROUTINE_SUSPENDED
                if (label == 0) {
                    throwOnFailure(result)
                    try {
                        val listFiles = viewModel.context.cacheDir.listFiles()
                        if (listFiles != null) {
                            for (file in listFiles) {
                                // Entries named external_tts_audio are kept; everything else in
                                // the cache directory is deleted recursively.
                                if (file.name != "external_tts_audio") FileUtils.deleteRecursively(file)
                            }
                        }
                        try {
                            // Each TTS clear has its own try, so a failure in one does not stop
                            // the others or the state refresh that follows.
                            TtsHolder.get(viewModel.context).cache.value?.clear()
                        } catch (e: Exception) {
                        }
                        try {
                            // A null connection value leaves nothing to clear; otherwise primary
                            // and secondary are each cleared.
                            val tTSEngine = TtsHolder.get(viewModel.context).connection.value
                            if (tTSEngine != null) {
                                tTSEngine.primary.clear()
                                tTSEngine.secondary.clear()
                            }
                        } catch (e: Exception) {
                        }
                        label = 1
                        if (SettingsViewModel.refreshState(viewModel, this) == coroutine_suspended) return coroutine_suspended
                    } catch (e: Exception) {
                        return any1
                    }
                } else {
                    // Label 1 resumes after refreshState and goes on to ResetCoroutine; label 2
                    // means ResetCoroutine has returned and the job is done.
                    if (label != 1 && label != 2) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    try {
                        throwOnFailure(result)
                    } catch (e: Exception) {
                        return any1
                    }
                    if (label == 2) return any1
                }
                try {
                    label = 2
                    // ResetCoroutine with index 2 runs on Dispatchers.Main; a failure there also
                    // ends the job with Unit.
                    if (withContext(Dispatchers.Main, ResetCoroutine(viewModel, null, 2), this) == coroutine_suspended) return coroutine_suspended
                } catch (e: Exception) {
                    return any1
                }
                return any1
            }
            // Job 4 resets ttsEngine first, so refreshState runs only after the reset.
            4 -> {
                val coroutine_suspended = COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    throwOnFailure(result)
                } else {
                    throwOnFailure(result)
                    viewModel.ttsEngine.reset()
                    label = 1
                    if (SettingsViewModel.refreshState(viewModel, this) == coroutine_suspended) return coroutine_suspended
                }
                return any1
            }
            // Job 5 resets TTS settings. It stops playback for AiModel, clears preferences, turns
            // off external TTS in dataStore if it was on, then rewrites externalTts in state.
            5 -> {
                val coroutine_suspended = COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    throwOnFailure(result)
                } else {
                    throwOnFailure(result)
                    // enabled is read before anything is reset, so the decision below uses the
                    // value from before the reset.
                    val isEnabled = viewModel.state.value.externalTts.enabled
                    // ttsController is stopped only when the selected model is AiModel.
                    if (viewModel.state.value.selectedModel == AiModel) {
                        viewModel.ttsController.stop()
                    }
                    viewModel.prefsHolder.preferences.edit().clear().apply()
                    // When external TTS was off, the job does not suspend and goes straight to the
                    // state write. When it was on, the write happens after disableExternalTts
                    // resumes with label 1.
                    if (isEnabled) {
                        label = 1
                        if (viewModel.dataStore.disableExternalTts(this) == coroutine_suspended) return coroutine_suspended
                    }
                }
                // externalTts is rebuilt through BookDetails.copy from its current value; this
                // write runs on both paths.
                viewModel.state.value = StateSettings.copy(viewModel.state.value, null, null, 0.0f, 0.0f, 0.0f, null, 0.0f, 0.0f, null, null, null, null, null, 0.0f, false, false, null, null, false, false, false, false, false, null, null, 0, false, BookDetails.copy(viewModel.state.value.externalTts, false, null, null, null, null, 0L, 510), false, null, null, false, null, 0, null, null, false, false, null, false, false, null, false, null, null, null, null, null, 0, false, -402653185, 524287)
                return any1
            }
            // Job 6 detaches the webdav library in order: detachLibrary with the current config,
            // then clearing the local library cache, then clearing the stored config.
            6 -> {
                val coroutine_suspended = COROUTINE_SUSPENDED
                if (label != 0) {
                    // Label 2 means clearWebdavConfig has returned and the job is finished; label
                    // 1 resumes after detachLibrary and continues with the cache clear.
                    if (label != 1) {
                        if (label != 2) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        throwOnFailure(result)
                        return any1
                    }
                    throwOnFailure(result)
                } else {
                    throwOnFailure(result)
                    label = 1
                    // The config is read from state before clearWebdavConfig is called, so the
                    // detach uses the config still in place.
                    if (viewModel.webdavSyncManager.detachLibrary(viewModel.state.value.webdavConfig, this) == coroutine_suspended) return coroutine_suspended
                }
                viewModel.webdavLibraryCache.clear()
                label = 2
                if (viewModel.dataStore.clearWebdavConfig(this) == coroutine_suspended) return coroutine_suspended
                return any1
            }
            // Jobs 7 to 23 and 26 each collect one dataStore flow with collectLatest and a handler
            // chosen by class and index. collectLatest cancels a handler still running when a
            // newer value arrives, and the job returns only once the flow completes.
            7 -> {
                val coroutine_suspended = COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    throwOnFailure(result)
                } else {
                    throwOnFailure(result)
                    val flowI = viewModel.dataStore.appIconStyle
                    label = 1
                    if (collectLatest(flowI, SettingFlag(viewModel, null, 1), this) == coroutine_suspended) return coroutine_suspended
                }
                return any1
            }
            8 -> {
                val coroutine_suspended = COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    throwOnFailure(result)
                } else {
                    throwOnFailure(result)
                    val flowI = viewModel.dataStore.appTheme
                    label = 1
                    if (collectLatest(flowI, SettingFlag(viewModel, null, 2), this) == coroutine_suspended) return coroutine_suspended
                }
                return any1
            }
            9 -> {
                val coroutine_suspended = COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    throwOnFailure(result)
                } else {
                    throwOnFailure(result)
                    val flowI = viewModel.dataStore.startupScreen
                    label = 1
                    if (collectLatest(flowI, SettingFlag(viewModel, null, 3), this) == coroutine_suspended) return coroutine_suspended
                }
                return any1
            }
            10 -> {
                val coroutine_suspended = COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    throwOnFailure(result)
                } else {
                    throwOnFailure(result)
                    val flowI = viewModel.dataStore.appAccentColor
                    label = 1
                    if (collectLatest(flowI, SettingFlag(viewModel, null, 4), this) == coroutine_suspended) return coroutine_suspended
                }
                return any1
            }
            11 -> {
                val coroutine_suspended = COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    throwOnFailure(result)
                } else {
                    throwOnFailure(result)
                    val flowI = viewModel.dataStore.globalFontMode
                    label = 1
                    if (collectLatest(flowI, SettingFlag(viewModel, null, 5), this) == coroutine_suspended) return coroutine_suspended
                }
                return any1
            }
            12 -> {
                val coroutine_suspended = COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    throwOnFailure(result)
                } else {
                    throwOnFailure(result)
                    val flowI = viewModel.dataStore.liquidGlassTransparency
                    label = 1
                    // Job 12 uses FloatSetting for this value; the other collecting jobs use
                    // SettingFlag or SettingFlagUpdater.
                    if (collectLatest(flowI, FloatSetting(viewModel, null, 0), this) == coroutine_suspended) return coroutine_suspended
                }
                return any1
            }
            13 -> {
                val coroutine_suspended = COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    throwOnFailure(result)
                } else {
                    throwOnFailure(result)
                    val flowI = viewModel.dataStore.liquidGlassHdrHighlightEnabled
                    label = 1
                    if (collectLatest(flowI, SettingFlagUpdater(viewModel, null, 0), this) == coroutine_suspended) return coroutine_suspended
                }
                return any1
            }
            14 -> {
                val coroutine_suspended = COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    throwOnFailure(result)
                } else {
                    throwOnFailure(result)
                    val flowI = viewModel.dataStore.cardOutlinesEnabled
                    label = 1
                    if (collectLatest(flowI, SettingFlagUpdater(viewModel, null, 1), this) == coroutine_suspended) return coroutine_suspended
                }
                return any1
            }
            15 -> {
                val coroutine_suspended = COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    throwOnFailure(result)
                } else {
                    throwOnFailure(result)
                    val flowI = viewModel.dataStore.darkMode
                    label = 1
                    if (collectLatest(flowI, SettingFlag(viewModel, null, 6), this) == coroutine_suspended) return coroutine_suspended
                }
                return any1
            }
            16 -> {
                val coroutine_suspended = COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    throwOnFailure(result)
                } else {
                    throwOnFailure(result)
                    val flowI = viewModel.dataStore.motionPreference
                    label = 1
                    if (collectLatest(flowI, SettingFlag(viewModel, null, 7), this) == coroutine_suspended) return coroutine_suspended
                }
                return any1
            }
            17 -> {
                val coroutine_suspended = COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    throwOnFailure(result)
                } else {
                    throwOnFailure(result)
                    val flowI = viewModel.dataStore.avatarUri
                    label = 1
                    // SettingFlag index 0 serves avatarUri; indexes 1 to 9 go to the other
                    // SettingFlag jobs.
                    if (collectLatest(flowI, SettingFlag(viewModel, null, 0), this) == coroutine_suspended) return coroutine_suspended
                }
                return any1
            }
            18 -> {
                val coroutine_suspended = COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    throwOnFailure(result)
                } else {
                    throwOnFailure(result)
                    val flowI = viewModel.dataStore.entranceAnimationsEnabled
                    label = 1
                    if (collectLatest(flowI, SettingFlagUpdater(viewModel, null, 3), this) == coroutine_suspended) return coroutine_suspended
                }
                return any1
            }
            19 -> {
                val coroutine_suspended = COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    throwOnFailure(result)
                } else {
                    throwOnFailure(result)
                    val flowI = viewModel.dataStore.eInkModeEnabled
                    label = 1
                    if (collectLatest(flowI, SettingFlagUpdater(viewModel, null, 4), this) == coroutine_suspended) return coroutine_suspended
                }
                return any1
            }
            20 -> {
                val coroutine_suspended = COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    throwOnFailure(result)
                } else {
                    throwOnFailure(result)
                    val flowI = viewModel.dataStore.twoPageSpreadEnabled
                    label = 1
                    if (collectLatest(flowI, SettingFlagUpdater(viewModel, null, 5), this) == coroutine_suspended) return coroutine_suspended
                }
                return any1
            }
            21 -> {
                val coroutine_suspended = COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    throwOnFailure(result)
                } else {
                    throwOnFailure(result)
                    val flowI = viewModel.dataStore.predictiveBackEnabled
                    label = 1
                    if (collectLatest(flowI, SettingFlagUpdater(viewModel, null, 6), this) == coroutine_suspended) return coroutine_suspended
                }
                return any1
            }
            22 -> {
                val coroutine_suspended = COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    throwOnFailure(result)
                } else {
                    throwOnFailure(result)
                    val flowI = viewModel.dataStore.splashEnabled
                    label = 1
                    if (collectLatest(flowI, SettingFlagUpdater(viewModel, null, 7), this) == coroutine_suspended) return coroutine_suspended
                }
                return any1
            }
            23 -> {
                val coroutine_suspended = COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    throwOnFailure(result)
                } else {
                    throwOnFailure(result)
                    val flowI = viewModel.dataStore.mineruMode
                    label = 1
                    if (collectLatest(flowI, SettingFlag(viewModel, null, 8), this) == coroutine_suspended) return coroutine_suspended
                }
                return any1
            }
            24 -> {
                // Job 24 runs once per mineruConsentVersion value collected by job 25. label holds
                // that value, and the job writes it into state without suspending.
                val consentVersion = this.label
                throwOnFailure(result)
                viewModel.state.value = StateSettings.copy(viewModel.state.value, null, null, 0.0f, 0.0f, 0.0f, null, 0.0f, 0.0f, null, null, null, null, null, 0.0f, false, false, null, null, false, false, false, false, false, null, null, consentVersion, false, null, false, null, null, false, null, 0, null, null, false, false, null, false, false, null, false, null, null, null, null, null, 0, false, -33554433, 524287)
                return any1
            }
            25 -> {
                val coroutine_suspended = COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    throwOnFailure(result)
                } else {
                    throwOnFailure(result)
                    val flowI = viewModel.dataStore.mineruConsentVersion
                    label = 1
                    // The handler is a nested task with index 24 and no completion. collectLatest
                    // invokes it for each value, and invoke builds a fresh task per value through
                    // create.
                    if (collectLatest(flowI, SettingsTask(viewModel, null, 24), this) == coroutine_suspended) return coroutine_suspended
                }
                return any1
            }
            26 -> {
                val coroutine_suspended = COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    throwOnFailure(result)
                } else {
                    throwOnFailure(result)
                    val flowI = viewModel.dataStore.readerTheme
                    label = 1
                    if (collectLatest(flowI, SettingFlag(viewModel, null, 9), this) == coroutine_suspended) return coroutine_suspended
                }
                return any1
            }
            27 -> {
                // Job 27 writes the dailyGoal value collected by job 28, carried in label, into
                // state without suspending.
                val dailyGoal = this.label
                throwOnFailure(result)
                viewModel.state.value = StateSettings.copy(viewModel.state.value, null, null, 0.0f, 0.0f, 0.0f, null, 0.0f, 0.0f, null, null, null, null, null, 0.0f, false, false, null, null, false, false, false, false, false, null, null, 0, false, null, false, null, null, false, null, dailyGoal, null, null, false, false, null, false, false, null, false, null, null, null, null, null, 0, false, -1, 524283)
                return any1
            }
            28 -> {
                val coroutine_suspended = COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    throwOnFailure(result)
                } else {
                    throwOnFailure(result)
                    val flowI = viewModel.dataStore.dailyGoal
                    label = 1
                    // The nested task with index 27 receives each dailyGoal value the same way job
                    // 25's nested task does.
                    if (collectLatest(flowI, SettingsTask(viewModel, null, 27), this) == coroutine_suspended) return coroutine_suspended
                }
                return any1
            }
            else -> {
                // Job 29 is reached through any index outside 0..28. It writes the int carried in
                // label into updateState through UpdateCheckDisplay.copy. No job in this class
                // creates one, so it runs only when another caller creates or invokes a task with
                // such an index.
                val termsVersion = this.label
                throwOnFailure(result)
                state.value = StateSettings.copy(state.value, null, null, 0.0f, 0.0f, 0.0f, null, 0.0f, 0.0f, null, null, null, null, null, 0.0f, false, false, null, null, false, false, false, false, false, null, null, 0, false, null, false, null, null, false, null, 0, null, null, false, false, null, false, false, null, false, UpdateCheckDisplay.copy(state.value.updateState, false, false, null, 0L, null, null, null, null, false, 0, false, 0, false, false, false, false, termsVersion, 0, 196607), null, null, null, null, 0, false, -1, 520191)
                return any1
            }
        }
    }
}
