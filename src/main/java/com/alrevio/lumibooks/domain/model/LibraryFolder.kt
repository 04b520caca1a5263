/*
 * Model types for the library's folders and tags, the links that put books in them, and the
 * possible outcomes of moving a folder. Folders and tags refer to their parent through parentId.
 * Links are plain id pairs.
 */
package com.alrevio.lumibooks.domain.model

/**
 * A shelf folder. A folder linked to a storage directory keeps the tree it was granted and the
 * document URIs of itself and its parent; storageMissing marks a linked directory that is gone.
 */
data class LibraryFolder(
    val id: String,
    val name: String,
    val parentId: String? = null,
    val color: String? = null,
    val icon: String? = null,
    val coverPath: String? = null,
    val previewBookIds: List<String>? = null,
    val storageTreeUri: String? = null,
    val storageDocumentUri: String? = null,
    val storageParentUri: String? = null,
    val storageMissing: Boolean = false,
    val autoImportEnabled: Boolean = false,
    val webDavSyncId: String? = null,
    val createdAt: Long = 0L,
    val updatedAt: Long = 0L,
)

/** A book sits in at most one folder. */
data class BookFolderLink(val bookId: String, val folderId: String)

/**
 * A tag; like folders, tags nest through parentId.
 */
data class LibraryTag(
    val id: String,
    val name: String,
    val parentId: String? = null,
    val createdAt: Long = 0L,
)

/**
 * Links one book to one tag.
 */
data class BookTagLink(val bookId: String, val tagId: String)

/**
 * The outcome of moving a folder, one object per case, so a when over it can be exhaustive.
 */
sealed interface FolderMoveResult {
    data object Success : FolderMoveResult
    data object NoChange : FolderMoveResult
    data object SourceNotFound : FolderMoveResult
    data object TargetNotFound : FolderMoveResult
    /** The target is the folder itself or one of its descendants. */
    data object InvalidTarget : FolderMoveResult
    data object DuplicateName : FolderMoveResult
}
