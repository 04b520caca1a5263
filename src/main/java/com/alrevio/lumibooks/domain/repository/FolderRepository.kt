/*
 * Declares the folder store that the library reads and edits. Two flows publish the whole folder
 * list and the whole set of book-to-folder links, and suspending calls change them. Name clashes
 * and missing folders come back to the caller as return values: a null folder, a false result or a
 * FolderMoveResult. Storage-linked folders carry the tree and document URIs given at creation, and
 * reconcileStorageFolder takes those URIs together with a parent URI and the auto-import switch.
 */
package com.alrevio.lumibooks.domain.repository

import com.alrevio.lumibooks.domain.model.BookFolderLink
import com.alrevio.lumibooks.domain.model.FolderMoveResult
import com.alrevio.lumibooks.domain.model.LibraryFolder
import kotlinx.coroutines.flow.Flow

/** Folder names are unique among the children of one parent, compared by their normalized form. */
interface FolderRepository {
    fun getAllFolders(): Flow<List<LibraryFolder>>
    fun getAllBookFolderLinks(): Flow<List<BookFolderLink>>
    /**
     * Null when a sibling already has this name. A folder made inside a linked storage directory
     * gets that directory's tree, its own document and the document it was created in.
     */
    suspend fun createFolder(
        parentFolderId: String?,
        name: String,
        storageTreeUri: String? = null,
        storageDocumentUri: String? = null,
        existingImportRootUri: String? = null,
    ): LibraryFolder?
    /** False when the folder is gone or a sibling already has the name. */
    suspend fun renameFolder(folderId: String, name: String): Boolean
    /** targetId null moves the folder to the top level. */
    suspend fun moveFolder(folderId: String, targetId: String?): FolderMoveResult
    /** folderId null takes the books out of every folder. */
    suspend fun moveBooks(bookIds: Set<String>, folderId: String?)
    /** False when the folder is gone. */
    suspend fun updateFolderCover(folderId: String, coverPath: String?): Boolean
    /**
     * Takes the folder's name, its three storage URIs (each of which may be null) and the
     * auto-import switch together, so everything about the folder's storage link arrives in one
     * call.
     */
    suspend fun reconcileStorageFolder(
        folderId: String,
        folderName: String,
        storageTreeUri: String?,
        storageDocumentUri: String?,
        storageParentUri: String?,
        autoImportEnabled: Boolean,
    )
    /**
     * The book ids come as a List, so the implementation receives them in the order the caller
     * chose.
     */
    suspend fun refreshFolderPreview(folderId: String, bookIds: List<String>)
    /** Deletes the folder and every folder below it; their books move to the top level. */
    suspend fun deleteFolder(folderId: String)
}
