/*
 * Groups the book ids, target folder, batch flag and target name of one pending move.
 */
package app.library.ui

data class PendingCrossStorageBookMove(
    val bookIds: Set<String>,
    val targetFolderId: String?,
    val isBatch: Boolean,
    val targetName: String,
)
