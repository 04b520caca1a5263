/*
 * Holds the outcome of an update check: app and forced-update flags, version and release details,
 * an optional notice, policy update flags and versions, and a network-error flag.
 */
package app.text

data class CheckResult(
    val hasAppUpdate: Boolean,
    val isForceUpdate: Boolean,
    val appVersion: String,
    val latestVersionCode: Long,
    val releaseUrl: String,
    val updateTitle: String,
    val updateMessage: String,
    val changelog: String,
    val notice: NoticeConfig?,
    val hasTermsUpdate: Boolean,
    val termsVersion: Int,
    val hasPrivacyUpdate: Boolean,
    val privacyVersion: Int,
    val isNetworkError: Boolean = false,
)
