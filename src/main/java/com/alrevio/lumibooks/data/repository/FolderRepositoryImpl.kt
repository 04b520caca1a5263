/*
 * Keeps the folder tree and the book-to-folder links through FolderDao. Create, rename and move
 * load all folders once, then check in memory that no other folder under the same parent has the
 * same normalized name, and only then write; the check and the write are separate DAO calls. Move
 * also refuses to put a folder inside its own subtree. Deleting a folder takes its whole subtree
 * along and records one tombstone per folder through SyncIdentityStore.
 */
package com.alrevio.lumibooks.data.repository

import com.alrevio.lumibooks.data.local.dao.FolderDao
import com.alrevio.lumibooks.data.local.dao.SyncStateDao
import com.alrevio.lumibooks.data.sync.SyncIdentityStore
import com.alrevio.lumibooks.domain.model.BookFolderLink
import com.alrevio.lumibooks.domain.model.FolderMoveResult
import com.alrevio.lumibooks.domain.model.FolderNameValidator
import com.alrevio.lumibooks.domain.model.LibraryFolder
import com.alrevio.lumibooks.domain.model.TagNameValidator
import com.alrevio.lumibooks.domain.repository.FolderRepository
import java.util.UUID
import kotlinx.coroutines.flow.Flow

class FolderRepositoryImpl(
    private val folderDao: FolderDao,
    private val syncStateDao: SyncStateDao,
    private val syncIdentityStore: SyncIdentityStore,
) : FolderRepository {
    override fun getAllFolders(): Flow<List<LibraryFolder>> = folderDao.getAll()

    override fun getAllBookFolderLinks(): Flow<List<BookFolderLink>> = folderDao.getAllBookFolderLinks()

    override suspend fun createFolder(
        parentFolderId: String?,
        name: String,
        storageTreeUri: String?,
        storageDocumentUri: String?,
        existingImportRootUri: String?,
    ): LibraryFolder? {
        val cleanName = FolderNameValidator.clean(name)
        // A name that cleans to empty throws IllegalArgumentException, while a duplicate sibling
        // name returns null.
        require(cleanName.isNotEmpty()) { "Folder name is empty" }
        if (hasSibling(folderDao.getAllOnce(), parentFolderId, cleanName, null)) return null
        val now = System.currentTimeMillis()
        val folder = LibraryFolder(
            id = UUID.randomUUID().toString(),
            name = cleanName,
            parentId = parentFolderId,
            storageTreeUri = storageTreeUri,
            storageDocumentUri = storageDocumentUri,
            storageParentUri = existingImportRootUri,
            createdAt = now,
            updatedAt = now,
        )
        folderDao.insertFolder(folder)
        return folder
    }

    override suspend fun renameFolder(folderId: String, name: String): Boolean {
        val folders = folderDao.getAllOnce()
        val folder = folders.firstOrNull { it.id == folderId } ?: return false
        val cleanName = FolderNameValidator.clean(name)
        // Excluding folderId itself lets a rename that keeps the same normalized name pass the
        // sibling check.
        if (cleanName.isEmpty() || hasSibling(folders, folder.parentId, cleanName, folderId)) return false
        // Gives true only when the DAO reports a changed row, so a folder deleted since the read
        // gives false.
        return folderDao.updateName(cleanName, System.currentTimeMillis(), folderId) > 0
    }

    override suspend fun moveFolder(folderId: String, targetId: String?): FolderMoveResult {
        val folders = folderDao.getAllOnce()
        val byId = folders.associateBy { it.id }
        // Checks run in a fixed order and the first failure wins: unknown source, unknown target,
        // target inside the source, unchanged parent, then a name clash at the destination. A null
        // targetId means the root and skips the target checks.
        val source = byId[folderId] ?: return FolderMoveResult.SourceNotFound
        if (targetId != null) {
            if (targetId !in byId) return FolderMoveResult.TargetNotFound
            // Walks up from the target: meeting the source means the target is inside it. The
            // visited set ends the walk on a parent cycle.
            val visited = HashSet<String>()
            var current: String? = targetId
            while (current != null && visited.add(current)) {
                // Example: moving A into its child B walks B, then A, and stops here; moving A
                // into itself stops on the first step.
                if (current == folderId) return FolderMoveResult.InvalidTarget
                current = byId[current]?.parentId
            }
        }
        if (source.parentId == targetId) return FolderMoveResult.NoChange
        // Compares against the children of the destination parent, leaving out the source itself.
        if (hasSibling(folders, targetId, source.name, folderId)) return FolderMoveResult.DuplicateName
        folderDao.updateParent(targetId, System.currentTimeMillis(), folderId)
        return FolderMoveResult.Success
    }

    override suspend fun moveBooks(bookIds: Set<String>, folderId: String?) {
        for (bookId in bookIds) {
            // bookId is the primary key of book_folder_links, so a book is in at most one folder;
            // a null folderId takes it out of its folder.
            if (folderId == null) folderDao.removeBookLink(bookId) else folderDao.setBookFolder(bookId, folderId)
        }
    }

    override suspend fun updateFolderCover(folderId: String, coverPath: String?): Boolean =
        folderDao.updateCover(folderId, coverPath) > 0

    override suspend fun reconcileStorageFolder(
        folderId: String,
        folderName: String,
        storageTreeUri: String?,
        storageDocumentUri: String?,
        storageParentUri: String?,
        autoImportEnabled: Boolean,
    ) {
        folderDao.updateStorage(
            folderId, folderName, storageTreeUri, storageDocumentUri, storageParentUri, autoImportEnabled,
            System.currentTimeMillis(),
        )
    }

    override suspend fun refreshFolderPreview(folderId: String, bookIds: List<String>) {
        folderDao.updatePreview(folderId, bookIds)
    }

    override suspend fun deleteFolder(folderId: String) {
        val folders = folderDao.getAllOnce()
        val doomed = linkedSetOf(folderId)
        // Repeats until a pass adds no id, which collects every descendant whatever the list
        // order. Example: for A, child B and grandchild C, pass one adds B, pass two adds C and
        // pass three adds nothing; a parent cycle ends too, since the set cannot keep growing.
        do {
            val before = doomed.size
            folders.filter { it.parentId in doomed }.mapTo(doomed) { it.id }
        } while (doomed.size != before)
        folderDao.deleteFolders(doomed.toList())
        // Every removed folder, not only folderId, gets its own tombstone.
        doomed.forEach { syncIdentityStore.recordDeletion(SyncIdentityStore.TYPE_FOLDER, it) }
    }

    private fun hasSibling(folders: List<LibraryFolder>, parentId: String?, name: String, exceptId: String?): Boolean {
        // Folder names are compared through TagNameValidator.normalized; a null parentId compares
        // root folders with each other.
        val key = TagNameValidator.normalized(name)
        return folders.any { it.parentId == parentId && it.id != exceptId && TagNameValidator.normalized(it.name) == key }
    }
}
