/*
 * Turns the remote update config into a CheckResult for the running version and the accepted
 * policy versions; it holds no state of its own.
 */
package config

import app.text.CheckResult
import app.text.UpdateConfig

/** Judges the remote config against the running version and the policy versions the user accepted. */
object ConfigMapper {
    /**
     * An update is a higher version code than [versionCode], forced while [versionCode] is below
     * the config's force-update bound; the notice applies when enabled and [versionCode] is within
     * its range; a policy changed when its version is above the accepted one.
     */
    fun check(
        config: UpdateConfig,
        versionName: String,
        versionCode: Long,
        acceptedTermsVersion: Int,
        acceptedPrivacyVersion: Int,
    ): CheckResult {
        // Example: latest 120, running 100 and force bound 110 give a forced update; running 115
        // gives an unforced one; running 120 gives none, and isForceUpdate is then false whatever
        // the bound.
        val hasAppUpdate = config.latestVersionCode > versionCode
        // The notice range includes both ends, and a null notice stays null.
        return CheckResult(
            hasAppUpdate = hasAppUpdate,
            isForceUpdate = hasAppUpdate && versionCode < config.forceUpdateBelowVersionCode,
            // Without an update the result speaks of the running version.
            appVersion = if (hasAppUpdate) config.latestVersion else versionName,
            latestVersionCode = config.latestVersionCode,
            releaseUrl = config.releaseUrl,
            updateTitle = config.updateTitle,
            updateMessage = config.updateMessage,
            changelog = config.changelog,
            notice = config.notice?.takeIf { it.enabled && versionCode in it.minVersionCode..it.maxVersionCode },
            hasTermsUpdate = config.termsVersion > acceptedTermsVersion,
            termsVersion = config.termsVersion,
            hasPrivacyUpdate = config.privacyVersion > acceptedPrivacyVersion,
            privacyVersion = config.privacyVersion,
        )
    }
}
