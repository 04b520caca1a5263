/*
 * Applies a portable snapshot to the local database. It reads every existing book, folder, reading
 * record, bookmark and note before anything is cleared, so merge mode can keep local asset paths
 * and row ids. In replace mode it then wipes the tables. After that it upserts each snapshot
 * collection and finishes with manager.applyTombstones.
 */
package com.alrevio.lumibooks.data.backup

internal class PortableSnapshotApplyBlock(
    private val manager: PortableSnapshotManager,
    private val snapshot: PortableSnapshot,
    private val replace: Boolean,
    private val assetPaths: Map<String, String>,
    private val replaceAssetDirectories: Boolean
) {
    suspend fun run() {
        val bookDao = manager.database.bookDao()
        val syncStateDao = manager.database.syncStateDao()

        val existingBooks = bookDao.getAllBooksSnapshot().associateBy { it.id }
        val existingFolders = syncStateDao.getAllFolders()
        val existingReadingRecords = syncStateDao.getAllReadingRecords()
            .associateBy { "${it.bookId}\u0000${it.date}\u0000${it.sourceDeviceId}" }
        val existingBookmarks = syncStateDao.getAllBookmarks().associateBy { it.syncId }
        val existingNotes = syncStateDao.getAllNotes().associateBy { it.syncId }

        val assetBooks = snapshot.books.map { book ->
            val existing = existingBooks[book.id]
            // Body path order: the mapped asset path, else "" when replaceAssetDirectories is set,
            // else the local filePath, else "". So a book with no bodyAssetId keeps its current
            // file in merge mode.
            val bodyPath = book.bodyAssetId?.let(assetPaths::get)
                ?: if (replaceAssetDirectories) "" else existing?.filePath ?: ""
            val coverPath = book.coverAssetId?.let(assetPaths::get)
                ?: if (replaceAssetDirectories) null else existing?.coverPath
            manager.toEntity(book, bodyPath, coverPath)
        }

        // Tombstones are cleared as well, so afterwards only the snapshot's tombstones exist.
        if (replace) {
            syncStateDao.clearBookFolderLinks()
            syncStateDao.clearBookTagLinks()
            syncStateDao.clearBookmarks()
            syncStateDao.clearNotes()
            syncStateDao.clearReadingRecords()
            syncStateDao.clearFolders()
            syncStateDao.clearTags()
            bookDao.clearBooks()
            syncStateDao.clearTombstones()
        }

        if (assetBooks.isNotEmpty()) bookDao.upsertBooks(assetBooks)

        val localFolderIds = if (replace) emptySet() else existingFolders.mapTo(linkedSetOf()) { it.id }
        val existingFoldersById = existingFolders.associateBy { it.id }
        val folders = manager.sortFoldersParentFirst(snapshot.folders, localFolderIds).map { folder ->
            val coverFromAsset = folder.coverPath
                ?.takeIf { it.startsWith("asset://") }
                ?.removePrefix("asset://")
                ?.let(assetPaths::get)
            folder.copy(
                coverPath = coverFromAsset ?: if (replaceAssetDirectories) null else existingFoldersById[folder.id]?.coverPath
            )
        }
        if (folders.isNotEmpty()) syncStateDao.upsertFolders(folders)

        if (snapshot.tags.isNotEmpty()) syncStateDao.upsertTags(snapshot.tags)
        if (snapshot.bookFolderLinks.isNotEmpty()) syncStateDao.upsertBookFolderLinks(snapshot.bookFolderLinks)
        if (snapshot.bookTagLinks.isNotEmpty()) syncStateDao.upsertBookTagLinks(snapshot.bookTagLinks)
        if (snapshot.readingRecords.isNotEmpty()) {
            syncStateDao.upsertReadingRecords(snapshot.readingRecords.map { record ->
                val key = "${record.bookId}\u0000${record.date}\u0000${record.sourceDeviceId}"
                // The id is 0 unless merge mode finds a local row with the same key. A match keeps
                // that row's id, so the upsert updates it instead of adding a duplicate.
                record.copy(id = if (replace) 0 else existingReadingRecords[key]?.id ?: 0)
            })
        }
        if (snapshot.bookmarks.isNotEmpty()) {
            syncStateDao.upsertBookmarks(snapshot.bookmarks.map {
                it.copy(id = if (replace) 0 else existingBookmarks[it.syncId]?.id ?: 0)
            })
        }
        if (snapshot.notes.isNotEmpty()) {
            syncStateDao.upsertNotes(snapshot.notes.map {
                it.copy(id = if (replace) 0 else existingNotes[it.syncId]?.id ?: 0)
            })
        }
        if (snapshot.tombstones.isNotEmpty()) syncStateDao.upsertTombstones(snapshot.tombstones)

        // This runs only after every upsert, so the stored tombstones are applied to the merged
        // data.
        manager.applyTombstones(snapshot)
    }
}
