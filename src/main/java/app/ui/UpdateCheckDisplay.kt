/*
 * Immutable snapshot of update-check results for display: app update details, terms and privacy
 * versions alongside the accepted ones, dialog visibility flags, and checking or network-error
 * status.
 */
package app.ui

data class UpdateCheckDisplay(
    val hasAppUpdate: Boolean,
    val isForceUpdate: Boolean,
    val appVersion: String,
    val latestVersionCode: Long,
    val releaseUrl: String,
    val updateTitle: String,
    val updateMessage: String,
    val changelog: String,
    val hasTermsUpdate: Boolean,
    val termsVersion: Int,
    val hasPrivacyUpdate: Boolean,
    val privacyVersion: Int,
    val isChecking: Boolean,
    val isNetworkError: Boolean,
    val showAppUpdateDialog: Boolean,
    val showPolicyUpdateDialog: Boolean,
    val acceptedTermsVersion: Int,
    val acceptedPrivacyVersion: Int
)
