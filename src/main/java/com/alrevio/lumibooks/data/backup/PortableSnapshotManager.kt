/*
 * Moves the whole library between the Room database and a PortableSnapshot, in both directions.
 * createSnapshot reads every table through the DAOs and turns books into PortableBook values. When
 * given an assets map, it also records each readable local file under a generated asset id.
 * applySnapshot hands the rows to PortableSnapshotApplyBlock inside one transaction, and only
 * after that writes preferences and tokens. toEntity, sortFoldersParentFirst and applyTombstones
 * are internal helpers on the same manager: they turn books back into rows, order folders so
 * parents come before children, and delete rows that tombstones cover.
 */
package com.alrevio.lumibooks.data.backup

import android.content.Context
import androidx.room.withTransaction
import app.book.importer.MineruTokenStore
import app.tts.TtsState
import com.alrevio.lumibooks.data.local.DataStoreManager
import com.alrevio.lumibooks.data.local.database.AppDatabase
import com.alrevio.lumibooks.data.local.entity.BookEntity
import com.alrevio.lumibooks.data.local.entity.TombstoneEntity
import com.alrevio.lumibooks.data.sync.SyncIdentityStore
import com.alrevio.lumibooks.domain.model.LibraryFolder
import java.io.File

/**
 * Reads the whole library, reading data and portable settings into a [PortableSnapshot] and writes
 * one back, for backup archives and WebDAV sync alike.
 */
class PortableSnapshotManager(
    private val context: Context,
    val database: AppDatabase,
    private val dataStoreManager: DataStoreManager,
    private val syncIdentityStore: SyncIdentityStore,
    private val mineruTokenStore: MineruTokenStore,
    private val ttsState: TtsState,
) {
    /**
     * The same id that createSnapshot stamps on each snapshot and passes to the preference export.
     */
    suspend fun deviceId(): String = syncIdentityStore.deviceId()

    /**
     * The current state. With [assets] (a backup), each local book file, cover and folder cover is
     * named as an asset and collected into it, and the service tokens travel too.
     */
    suspend fun createSnapshot(assets: MutableMap<String, File>? = null): PortableSnapshot {
        // Read once, so the snapshot's deviceId and the exported preferences use the same value.
        val deviceId = syncIdentityStore.deviceId()
        val syncStateDao = database.syncStateDao()
        // Registers a file as an asset only when an assets map was given, the path starts with a
        // slash and names an existing regular file; otherwise it returns null and the row carries
        // no asset id. For book 42 stored at /data/x/b.epub, the id is book-42.epub and assets
        // maps that id to the File.
        fun asset(id: String, path: String?): String? {
            val file = path?.takeIf { assets != null && it.startsWith("/") }?.let(::File)?.takeIf { it.isFile } ?: return null
            assets!![id] = file
            return id
        }
        // The extension comes from the stored path. A null cover path yields an id ending in a
        // bare dot, but asset returns null before that id is used.
        val books = database.bookDao().getAllBooksSnapshot().map { book ->
            PortableBook(
                book.id, book.title, book.author, book.format, book.progress, book.location, book.lastReadTime,
                book.createdAt, book.isFavorite, book.remoteFileName, book.remoteFileSize, book.webDavSyncId,
                book.sourceUri, book.sourceTreeUri, book.sourceParentUri, book.sourceDocumentKey,
                book.sourceDisplayName, book.sourceSha256,
                bodyAssetId = asset("book-${book.id}.${File(book.filePath).extension}", book.filePath),
                coverAssetId = asset("cover-${book.id}.${File(book.coverPath ?: "").extension}", book.coverPath),
            )
        }
        val folders = syncStateDao.getAllFolders().map { folder ->
            folder.copy(coverPath = asset("folder-${folder.id}.${File(folder.coverPath ?: "").extension}", folder.coverPath)
                ?.let { "asset://$it" })
        }
        // Service tokens are read only when assets is non-null, that is, for a backup; other
        // snapshots carry null for both.
        return PortableSnapshot(
            deviceId = deviceId,
            createdAt = System.currentTimeMillis(),
            books = books,
            folders = folders,
            tags = syncStateDao.getAllTags(),
            bookFolderLinks = syncStateDao.getAllBookFolderLinks(),
            bookTagLinks = syncStateDao.getAllBookTagLinks(),
            readingRecords = syncStateDao.getAllReadingRecords(),
            bookmarks = syncStateDao.getAllBookmarks(),
            notes = syncStateDao.getAllNotes(),
            tombstones = syncStateDao.getAllTombstones(),
            preferences = dataStoreManager.exportPortablePreferences(deviceId),
            mineruToken = if (assets != null) mineruTokenStore.read() else null,
            externalTtsApiKey = if (assets != null) ttsState.readApiKey() else null,
        )
    }

    /**
     * Writes [snapshot] in one transaction, then its settings and tokens. With [replace] the
     * library is cleared first; [assetPaths] maps asset ids to the files they were unpacked to.
     */
    suspend fun applySnapshot(
        snapshot: PortableSnapshot,
        replace: Boolean,
        assetPaths: Map<String, String> = emptyMap(),
        replaceAssetDirectories: Boolean = false,
    ) {
        // All rows are written in one transaction, so a failure rolls every table back together
        // and throws before any setting below is written.
        database.withTransaction {
            PortableSnapshotApplyBlock(this, snapshot, replace, assetPaths, replaceAssetDirectories).run()
        }
        // Empty preferences are skipped, and a null token leaves the stored one untouched, so a
        // snapshot without tokens never clears local ones.
        if (snapshot.preferences.isNotEmpty()) dataStoreManager.applyPortablePreferences(snapshot.preferences)
        snapshot.mineruToken?.let(mineruTokenStore::save)
        snapshot.externalTtsApiKey?.let(ttsState::saveApiKey)
    }

    /** A book row; a book without a local file is cloud-only when the cloud has it, else its file is missing. */
    internal fun toEntity(book: PortableBook, bodyPath: String, coverPath: String?): BookEntity = BookEntity(
        id = book.id,
        title = book.title,
        author = book.author,
        filePath = bodyPath,
        coverPath = coverPath,
        format = book.format,
        lastReadTime = book.lastReadTime,
        progress = book.progress,
        location = book.location,
        createdAt = book.createdAt,
        isFavorite = book.isFavorite,
        isCloudOnly = bodyPath.isEmpty() && book.remoteFileName != null,
        remoteFileName = book.remoteFileName,
        remoteFileSize = book.remoteFileSize,
        webDavSyncId = book.webDavSyncId,
        sourceUri = book.sourceUri,
        sourceTreeUri = book.sourceTreeUri,
        sourceParentUri = book.sourceParentUri,
        sourceDocumentKey = book.sourceDocumentKey,
        sourceDisplayName = book.sourceDisplayName,
        sourceSha256 = book.sourceSha256,
        isFileMissing = bodyPath.isEmpty() && book.remoteFileName == null,
    )

    /**
     * Each folder after its parent, where the parent is among [folders] or already stored locally
     * ([localFolderIds]); folders whose parent is found nowhere (or that form a loop) come last.
     */
    internal fun sortFoldersParentFirst(folders: List<LibraryFolder>, localFolderIds: Set<String>): List<LibraryFolder> {
        // Seeded with the local ids, so a child whose parent is already stored is ready in the
        // first pass.
        val placed = localFolderIds.toMutableSet()
        val pending = folders.toMutableList()
        val sorted = mutableListOf<LibraryFolder>()
        val ids = folders.mapTo(hashSetOf()) { it.id }
        while (pending.isNotEmpty()) {
            // A parent id that is not among the given folders counts as ready at once, whether or
            // not it is stored locally. Example: A with no parent, B under A, C under B and D
            // under an unknown X give the passes [A, D], [B], [C].
            val ready = pending.filter { it.parentId == null || it.parentId in placed || it.parentId !in ids }
            // An empty pass means the remaining folders only point at each other, as with E under
            // F and F under E. The loop stops, and they are appended in their input order.
            if (ready.isEmpty()) break
            ready.forEach { placed += it.id }
            sorted += ready
            pending -= ready.toSet()
        }
        return sorted + pending
    }

    /** Removes every stored row a tombstone of [snapshot] covers. */
    internal suspend fun applyTombstones(snapshot: PortableSnapshot) {
        // Returning early also skips every table read below.
        if (snapshot.tombstones.isEmpty()) return
        // If the list holds two tombstones for the same type and id, associateBy keeps the later
        // one.
        val byKey = snapshot.tombstones.associateBy { it.entityType to it.entityId }
        // True only when a tombstone exists for the pair and the row was created no later than the
        // deletion. With deletedAt 150, a row created at 100 goes and a row created at 200 stays.
        fun removes(type: String, id: String, createdAt: Long) = byKey[type to id]?.removes(createdAt) == true
        val syncStateDao = database.syncStateDao()
        // Books are deleted one at a time through deleteBookById, which also removes their folder
        // and tag links, bookmarks and notes.
        database.bookDao().getAllBooksSnapshot().filter { removes(SyncIdentityStore.TYPE_BOOK, it.id, it.createdAt) }
            .forEach { database.bookDao().deleteBookById(it.id) }
        // Folders, like notes below, are removed in one batch call, which is skipped when nothing
        // matches.
        syncStateDao.getAllFolders().filter { removes(SyncIdentityStore.TYPE_FOLDER, it.id, it.createdAt) }
            .takeIf { it.isNotEmpty() }?.let { doomed -> database.folderDao().deleteFolders(doomed.map { it.id }) }
        syncStateDao.getAllTags().filter { removes(SyncIdentityStore.TYPE_TAG, it.id, it.createdAt) }
            .forEach { database.tagDao().deleteById(it.id) }
        // Bookmarks and notes match tombstones by syncId, not by their local numeric id.
        syncStateDao.getAllBookmarks().filter { removes(SyncIdentityStore.TYPE_BOOKMARK, it.syncId, it.createdAt) }
            .forEach { database.bookmarkDao().deleteBookmark(it) }
        syncStateDao.getAllNotes().filter { removes(SyncIdentityStore.TYPE_NOTE, it.syncId, it.createdAt) }
            .takeIf { it.isNotEmpty() }?.let { database.noteDao().deleteNotes(it) }
    }
}

/**
 * Whether this deletion covers a row made at [createdAt]: a row made after the deletion (a book
 * imported again under the same id) stays.
 */
internal fun TombstoneEntity.removes(createdAt: Long): Boolean = createdAt <= deletedAt
