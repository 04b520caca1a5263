/*
 * Implements FolderDao with hand-written SQL on Room's runtime over the folders and
 * book_folder_links tables. Flow reads use createFlow, which reruns the query whenever Room's
 * invalidation tracker reports a write to the named table. One-shot reads use performSuspending on
 * a read-only connection outside a transaction. Every write runs in its own write transaction,
 * mostly through write, so each call commits alone and wakes the matching flows once.
 */
package com.alrevio.lumibooks.data.local.dao

import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.performSuspending
import com.alrevio.lumibooks.domain.model.BookFolderLink
import com.alrevio.lumibooks.domain.model.LibraryFolder
import kotlinx.coroutines.flow.Flow

@Suppress("ClassName")
class FolderDao_Impl(private val db: RoomDatabase) : FolderDao {
    private val folders = Tables.folders
    private val links = Tables.bookFolderLinks

    /**
     * NOCASE ordering puts "apple" before "Banana", where plain binary order would sort every
     * capital first.
     */
    override fun getAll(): Flow<List<LibraryFolder>> =
        createFlow(db, false, arrayOf("folders")) { folders.all(it, "ORDER BY name COLLATE NOCASE") }

    override suspend fun getAllOnce(): List<LibraryFolder> =
        performSuspending(db, true, false) { folders.all(it, "ORDER BY name COLLATE NOCASE") }

    override fun getAllBookFolderLinks(): Flow<List<BookFolderLink>> =
        createFlow(db, false, arrayOf("book_folder_links")) { links.all(it) }

    override suspend fun getAllBookFolderLinksOnce(): List<BookFolderLink> =
        performSuspending(db, true, false) { links.all(it) }

    override suspend fun insertFolder(folder: LibraryFolder) {
        performSuspending(db, false, true) { folders.insert(it, folder) }
    }

    override suspend fun updateName(name: String, updatedAt: Long, folderId: String): Int =
        write("UPDATE folders SET name = ?, updatedAt = ? WHERE id = ?", name, updatedAt, folderId)

    override suspend fun updateParent(parentId: String?, updatedAt: Long, folderId: String): Int =
        write("UPDATE folders SET parentId = ?, updatedAt = ? WHERE id = ?", parentId, updatedAt, folderId)

    override suspend fun updateColor(color: String?, updatedAt: Long, folderId: String): Int =
        write("UPDATE folders SET color = ?, updatedAt = ? WHERE id = ?", color, updatedAt, folderId)

    override suspend fun updateIcon(icon: String?, updatedAt: Long, folderId: String): Int =
        write("UPDATE folders SET icon = ?, updatedAt = ? WHERE id = ?", icon, updatedAt, folderId)

    override suspend fun updateCover(folderId: String, coverPath: String?): Int =
        write("UPDATE folders SET coverPath = ? WHERE id = ?", coverPath, folderId)

    /**
     * The ids are stored as one text value joined by newlines, so a and b are stored as a, a
     * newline, then b. IS NOT treats NULL as a comparable value, so a row whose preview is still
     * NULL counts as changed and is written.
     */
    override suspend fun updatePreview(folderId: String, previewBookIds: List<String>): Int =
        previewBookIds.joinToString("\n").let { ids ->
            // An unchanged preview is not written, so observers of the folder list are not woken
            // (a preview refresh driven by that list would otherwise loop).
            write("UPDATE folders SET previewBookIds = ? WHERE id = ? AND previewBookIds IS NOT ?", ids, folderId, ids)
        }

    /**
     * Besides the location URIs, the same statement overwrites the name and auto-import flag and
     * resets storageMissing to 0, so after this call the folder is no longer marked missing.
     */
    override suspend fun updateStorage(
        folderId: String,
        name: String,
        storageTreeUri: String?,
        storageDocumentUri: String?,
        storageParentUri: String?,
        autoImportEnabled: Boolean,
        updatedAt: Long,
    ): Int = write(
        "UPDATE folders SET name = ?, storageTreeUri = ?, storageDocumentUri = ?, storageParentUri = ?, " +
            "storageMissing = 0, autoImportEnabled = ?, updatedAt = ? WHERE id = ?",
        name, storageTreeUri, storageDocumentUri, storageParentUri, autoImportEnabled, updatedAt, folderId,
    )

    /**
     * All deletes share one transaction, so an exception rolls back every listed id. For each id
     * the links go before the folder row, so no link is left pointing at a deleted folder.
     */
    override suspend fun deleteFolders(folderIds: List<String>) {
        performSuspending(db, false, true) { connection ->
            for (id in folderIds) {
                connection.execute("DELETE FROM book_folder_links WHERE folderId = ?", id)
                connection.execute("DELETE FROM folders WHERE id = ?", id)
            }
        }
    }

    /**
     * insertOrReplace swaps in the new row when it conflicts on the link table's key, so a
     * repeated call does not fail.
     */
    override suspend fun setBookFolder(bookId: String, folderId: String) {
        performSuspending(db, false, true) { links.insertOrReplace(it, BookFolderLink(bookId, folderId)) }
    }

    override suspend fun removeBookLink(bookId: String) {
        write("DELETE FROM book_folder_links WHERE bookId = ?", bookId)
    }

    /**
     * Runs one statement with positional arguments in its own write transaction and returns the
     * Int that execute reports.
     */
    private suspend fun write(sql: String, vararg args: Any?): Int =
        performSuspending(db, false, true) { it.execute(sql, *args) }
}
