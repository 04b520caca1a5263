/*
 * Decides which startup prompts to show: an app update, a remote notice and a terms or privacy
 * change. It compares a fetched remote config with the installed app version and the user's stored
 * choices, then hands the three results (each possibly null) to the activity on the main thread.
 */
package app.startup

import android.os.Build
import com.alrevio.lumibooks.MainActivity
import app.text.fetchUpdateConfig
import config.ConfigMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

internal suspend fun startupConsentCheck(activity: MainActivity) {
    // Any Exception anywhere below ends the function quietly, without calling
    // setStartupBootstrapState, so startup goes on with no prompts.
    try {
        // The network fetch runs on the IO dispatcher. A null config returns at once, again
        // leaving the activity's startup state unset.
        val bootstrapConfig = withContext(Dispatchers.IO) { fetchUpdateConfig() }
            ?: return
        // If package info cannot be read, the version code falls back to 0L and the name to "1.0".
        // Comparisons then treat the app as the oldest version.
        val pkgInfo = try {
            activity.packageManager.getPackageInfo(activity.packageName, 0)
        } catch (_: Exception) {
            null
        }
        val currentAppVersionCode = pkgInfo?.let {
            // From API 28, the 64-bit longVersionCode is used; older devices use the int
            // versionCode widened to Long.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) it.longVersionCode else it.versionCode.toLong()
        } ?: 0L
        val currentAppVersionName = pkgInfo?.versionName ?: "1.0"

        // Read the first stored value of each preference.
        val acceptedTermsVersion = activity.dataStoreManager.acceptedTermsVersion.first()
        val acceptedPrivacyVersion = activity.dataStoreManager.acceptedPrivacyVersion.first()
        val acknowledgedNoticeIds = activity.dataStoreManager.acknowledgedNoticeIds.first()
        val ignoredAppUpdateVersionCode = activity.dataStoreManager.ignoredAppUpdateVersionCode.first()

        val evaluation = ConfigMapper.check(
            bootstrapConfig,
            currentAppVersionName,
            currentAppVersionCode,
            acceptedTermsVersion,
            acceptedPrivacyVersion,
        )

        // An available update is dropped only if all three conditions hold: it is not forced, an
        // ignored code is stored (greater than 0), and that code equals latestVersionCode. For
        // example, with ignored 42 and latest 42 the update is hidden; with latest 43 it shows; a
        // forced update shows regardless. A stored 0 hides nothing.
        val appUpdateState = evaluation
            .takeIf { it.hasAppUpdate }
            ?.takeUnless { update ->
                !update.isForceUpdate &&
                ignoredAppUpdateVersionCode > 0L &&
                update.latestVersionCode == ignoredAppUpdateVersionCode
            }
            ?.let { update ->
                PendingAppUpdate(
                    appVersion = update.appVersion,
                    latestVersionCode = update.latestVersionCode,
                    title = update.updateTitle,
                    releaseUrl = update.releaseUrl,
                    message = update.updateMessage,
                    changelog = update.changelog,
                    force = update.isForceUpdate,
                )
            }

        // A notice whose id is already in the acknowledged set yields null, so each notice is
        // shown until acknowledged.
        val noticeState = evaluation.notice
            ?.takeUnless { acknowledgedNoticeIds.contains(it.id) }
            ?.let { notice ->
            PendingRemoteNotice(notice.id, notice.title, notice.message)
        }

        // One pending policy object covers both documents, and its two flags say which of them
        // changed.
        val privacyNoticeState = if (evaluation.hasTermsUpdate || evaluation.hasPrivacyUpdate) {
            PendingPolicyUpdate(
                evaluation.termsVersion,
                evaluation.privacyVersion,
                evaluation.hasTermsUpdate,
                evaluation.hasPrivacyUpdate,
            )
        } else null

        // The result is handed over on the main dispatcher, so the activity's state is updated on
        // the UI thread.
        withContext(Dispatchers.Main) {
            activity.setStartupBootstrapState(appUpdateState, noticeState, privacyNoticeState)
        }
    } catch (_: Exception) {
        // Guard against unexpected failures
    }
}
