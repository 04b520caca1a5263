/*
 * Holds plain model types for a shelf book, its file format and the delete modes. Book keeps local
 * file, cloud and storage-source details side by side. Its defaults describe an unread,
 * unfavourited book with no cloud copy, no source record and no missing file.
 */
package com.alrevio.lumibooks.domain.model

/** A book on the shelf; file and cover paths are local paths or content URIs. */
data class Book(
    val id: String,
    val title: String,
    val author: String,
    val filePath: String,
    val coverPath: String? = null,
    val format: BookFormat,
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
)

enum class BookFormat { PDF, EPUB, TXT, MOBI }

enum class BookDeleteMode { LOCAL_ONLY, LOCAL_AND_CLOUD, FORCE_LOCAL_AND_CLOUD }
