/*
 * Declares the store for library folders and for the links that file a book under a folder. Every
 * read comes in two forms: a Flow that re-emits when its table changes, or a one-shot suspend
 * list. The update methods return the Int their statement reports. The four that take updatedAt
 * also stamp it, while cover and preview changes leave it alone.
 */
package com.alrevio.lumibooks.data.local.dao

import com.alrevio.lumibooks.domain.model.BookFolderLink
import com.alrevio.lumibooks.domain.model.LibraryFolder
import kotlinx.coroutines.flow.Flow

interface FolderDao {
    fun getAll(): Flow<List<LibraryFolder>>
    suspend fun getAllOnce(): List<LibraryFolder>
    fun getAllBookFolderLinks(): Flow<List<BookFolderLink>>
    suspend fun getAllBookFolderLinksOnce(): List<BookFolderLink>
    suspend fun insertFolder(folder: LibraryFolder)
    suspend fun updateName(name: String, updatedAt: Long, folderId: String): Int
    suspend fun updateParent(parentId: String?, updatedAt: Long, folderId: String): Int
    suspend fun updateColor(color: String?, updatedAt: Long, folderId: String): Int
    suspend fun updateIcon(icon: String?, updatedAt: Long, folderId: String): Int
    suspend fun updateCover(folderId: String, coverPath: String?): Int
    suspend fun updatePreview(folderId: String, previewBookIds: List<String>): Int
    suspend fun updateStorage(
        folderId: String,
        name: String,
        storageTreeUri: String?,
        storageDocumentUri: String?,
        storageParentUri: String?,
        autoImportEnabled: Boolean,
        updatedAt: Long,
    ): Int
    suspend fun deleteFolders(folderIds: List<String>)
    suspend fun setBookFolder(bookId: String, folderId: String)
    suspend fun removeBookLink(bookId: String)
}
