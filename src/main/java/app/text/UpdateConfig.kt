/*
 * Carries the parsed config that fetchUpdateConfig builds: latest version details, the
 * force-update threshold, policy versions, an optional notice and the remote fonts.
 */
package app.text

data class UpdateConfig(
    val latestVersion: String,
    val latestVersionCode: Long,
    val releaseUrl: String,
    val updateTitle: String,
    val updateMessage: String,
    val changelog: String,
    val forceUpdateBelowVersionCode: Long,
    val termsVersion: Int,
    val privacyVersion: Int,
    val notice: NoticeConfig?,
    val remoteFonts: List<RemoteFontConfig>,
)
