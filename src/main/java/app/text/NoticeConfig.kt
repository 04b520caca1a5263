/*
 * Describes one notice: its id, an enabled flag, a version-code range, a title and a message.
 */
package app.text

data class NoticeConfig(
    val id: String,
    val enabled: Boolean,
    val minVersionCode: Long,
    val maxVersionCode: Long,
    val title: String,
    val message: String,
)
