/*
 * Describes an offered app update: version, texts, release link, forced flag.
 */
package app.startup

data class PendingAppUpdate(
    val appVersion: String,
    val latestVersionCode: Long,
    val title: String,
    val message: String,
    val changelog: String,
    val releaseUrl: String,
    val force: Boolean,
)
