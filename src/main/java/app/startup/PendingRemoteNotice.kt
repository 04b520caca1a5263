/*
 * Holds one remote notice: its id, title and message text.
 */
package app.startup

data class PendingRemoteNotice(
    val id: String,
    val title: String,
    val message: String,
)
