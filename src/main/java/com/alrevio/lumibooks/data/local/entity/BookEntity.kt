/*
 * Converts between the books table row and the domain Book, storing format as the name of its
 * BookFormat constant; also declares the row types for tombstones and sync-state values.
 */
package com.alrevio.lumibooks.data.local.entity

import com.alrevio.lumibooks.domain.model.Book
import com.alrevio.lumibooks.domain.model.BookFormat

/** Row of the books table; format holds the BookFormat name. */
data class BookEntity(
    val id: String,
    val title: String,
    val author: String,
    val filePath: String,
    val coverPath: String?,
    val format: String,
    val lastReadTime: Long = 0L,
    val progress: Float = 0f,
    val location: String? = null,
    val createdAt: Long = 0L,
    val isFavorite: Boolean = false,
    val isCloudOnly: Boolean = false,
    val remoteFileName: String? = null,
    val remoteFileSize: Long = 0L,
    val webDavSyncId: String? = null,
    val sourceUri: String? = null,
    val sourceTreeUri: String? = null,
    val sourceParentUri: String? = null,
    val sourceDocumentKey: String? = null,
    val sourceDisplayName: String? = null,
    val sourceSha256: String? = null,
    val isFileMissing: Boolean = false,
) {
    /**
     * Arguments are positional, so they must stay in the order of Book's constructor parameters.
     * BookFormat.valueOf throws IllegalArgumentException when the stored string matches no
     * constant.
     */
    fun toBook() = Book(
        id, title, author, filePath, coverPath, BookFormat.valueOf(format), lastReadTime, progress, location,
        createdAt, isFavorite, isCloudOnly, remoteFileName, remoteFileSize, webDavSyncId, sourceUri,
        sourceTreeUri, sourceParentUri, sourceDocumentKey, sourceDisplayName, sourceSha256, isFileMissing,
    )

    companion object {
        // Inverse of toBook: storing format.name means entity to Book to entity keeps every field.
        // This is positional too, so a new field has to be added in both directions and in
        // AppSchema's books columns.
        fun from(book: Book) = with(book) {
            BookEntity(
                id, title, author, filePath, coverPath, format.name, lastReadTime, progress, location,
                createdAt, isFavorite, isCloudOnly, remoteFileName, remoteFileSize, webDavSyncId, sourceUri,
                sourceTreeUri, sourceParentUri, sourceDocumentKey, sourceDisplayName, sourceSha256, isFileMissing,
            )
        }
    }
}

/** Marks a synced row as deleted so other devices drop it too; entityId is the row's sync identity. */
data class TombstoneEntity(val entityType: String, val entityId: String, val deletedAt: Long)

/** One value of the sync state (the device id and the like). */
data class SyncStateEntity(val key: String, val value: String)
