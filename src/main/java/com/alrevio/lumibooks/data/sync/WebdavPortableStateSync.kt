/*
 * Syncs the library file library.json in the WebDAV sync folder against this install's database.
 * sync downloads the cloud copy, reads this device's base file for that library, and merges the
 * three with mergeSnapshots. It then writes the local result through PortableSnapshotManager,
 * uploads the cloud result when its content differs, and stores the new base last. mergeSnapshots
 * works on device-neutral snapshots, settles each part with merge3, and filters every result
 * through its tombstones. The base is written only after the upload call returns, so it always
 * describes a cloud file the server accepted; an exception anywhere leaves the old base in place.
 */
package com.alrevio.lumibooks.data.sync

import android.content.Context
import com.alrevio.lumibooks.data.backup.PortableBook
import com.alrevio.lumibooks.data.backup.PortablePreference
import com.alrevio.lumibooks.data.backup.PortableSnapshot
import com.alrevio.lumibooks.data.backup.PortableSnapshotManager
import com.alrevio.lumibooks.data.backup.removes
import com.alrevio.lumibooks.domain.model.WebdavConfig
import java.io.File
import java.security.MessageDigest

/**
 * Keeps the library file (books, organisation, reading data, settings) of a WebDAV folder and this
 * install in step. Each sync merges three states: this install, the cloud file, and the base, the
 * cloud file as this install last wrote or read it, so a change made on only one side wins.
 */
class WebdavPortableStateSync(
    private val context: Context,
    private val client: WebdavClient,
    private val snapshotManager: PortableSnapshotManager,
) {
    /** Merges both ways and returns the library as the cloud now holds it. */
    suspend fun sync(config: WebdavConfig, auth: String): PortableSnapshot {
        val stateUrl = client.resolve(config.serverUrl, "${config.syncPath}/$STATE_FILE")
        val deviceId = snapshotManager.deviceId()
        val local = snapshotManager.createSnapshot()
        // A 404 gives null, which mergeSnapshots takes as the first upload to this folder.
        val remote = client.downloadBytes(stateUrl, auth)?.let { PortableSnapshot.fromJson(String(it, Charsets.UTF_8)) }
        val baseFile = baseFile(config, deviceId)
        // Without a stored base, mergeSnapshots merges over an empty snapshot, so every row found
        // on either side is kept as new.
        val base = baseFile.takeIf { it.isFile }?.let { PortableSnapshot.fromJson(it.readText()) }

        val merged = mergeSnapshots(base, local, remote, config)
        if (merged.libraryChanged) {
            // Rows are written over the ones here, keeping their row ids; what the merge removed
            // goes through the tombstones, except links, which have none.
            dropLinksMissingFrom(merged.local)
            snapshotManager.applySnapshot(merged.local, replace = false)
        } else if (merged.local.preferences.isNotEmpty()) {
            snapshotManager.applySnapshot(PortableSnapshot(deviceId, merged.local.createdAt, preferences = merged.local.preferences), replace = false)
        }
        // The uploaded copy is stamped with this device and the current time; sameContent ignores
        // both stamps.
        val cloud = merged.cloud.copy(deviceId = deviceId, createdAt = System.currentTimeMillis())
        // An unchanged library is not rewritten, so a sync with nothing new sends no PUT, while
        // the first sync into an empty folder always uploads.
        if (remote == null || !cloud.sameContent(remote)) client.uploadBytes(stateUrl, auth, cloud.toJson().toByteArray())
        baseFile.parentFile?.mkdirs()
        baseFile.writeText(merged.base.toJson())
        return cloud
    }

    /**
     * Unlinks this install from [config]'s library: its base is forgotten, books known only in
     * that cloud leave the shelf (without tombstones, so the cloud keeps them), and the rest lose
     * their cloud file.
     */
    suspend fun detach(config: WebdavConfig) {
        // Without its base, a later sync to the same library merges as if for the first time and
        // removes nothing.
        baseFile(config, snapshotManager.deviceId()).delete()
        val bookDao = snapshotManager.database.bookDao()
        bookDao.getAllBooksSnapshot().forEach { book ->
            when {
                // A cloud-only book has no local file, so its row goes entirely.
                book.isCloudOnly -> bookDao.deleteBookById(book.id)
                // A book with a local file stays on the shelf and only loses its upload name and
                // hash, so a sync elsewhere would upload it again.
                book.remoteFileName != null || book.webDavSyncId != null -> bookDao.clearRemoteAssociation(book.id)
            }
        }
    }

    private suspend fun dropLinksMissingFrom(library: PortableSnapshot) {
        val db = snapshotManager.database
        // One folder per book: a link is removed when the merged library puts the book in another
        // folder or in none (a missing key gives null, which never equals a folder id).
        val folderOf = library.bookFolderLinks.associate { it.bookId to it.folderId }
        db.folderDao().getAllBookFolderLinksOnce().filter { folderOf[it.bookId] != it.folderId }
            .forEach { db.folderDao().removeBookLink(it.bookId) }
        val tagLinks = library.bookTagLinks.toSet()
        // Tag links are compared whole. Any book with a link the merge dropped loses all its tag
        // links here, and sync then writes the merged links back through applySnapshot.
        db.syncStateDao().getAllBookTagLinks().filter { it !in tagLinks }.mapTo(linkedSetOf()) { it.bookId }
            .forEach { db.tagDao().deleteLinksForBook(it) }
    }

    /**
     * There is one base per device and library, for example "webdav_sync/<deviceId>-<16
     * hex>.json", so switching server, user or folder starts without a base.
     */
    private fun baseFile(config: WebdavConfig, deviceId: String) =
        File(context.filesDir, "webdav_sync/$deviceId-${libraryKey(config)}.json")

    companion object {
        const val STATE_FILE = "library.json"
        const val BOOKS_FOLDER = "books"
    }
}

/** Names one cloud library (server, user and folder). */
internal fun libraryKey(config: WebdavConfig): String {
    // The three normalized fields are joined with newlines and hashed, and the first 16 hex
    // characters (64 bits) are kept.
    val normalized = config.normalized()
    return MessageDigest.getInstance("SHA-256")
        .digest("${normalized.serverUrl}\n${normalized.username}\n${normalized.syncPath}".toByteArray())
        .toHex().take(16)
}

/**
 * What a sync writes: [local] to apply here (its preferences only the ones the cloud changed),
 * [cloud] to upload, [base] to keep for the next sync; [libraryChanged] tells whether the library
 * rows here change.
 */
internal class MergedState(
    val local: PortableSnapshot,
    val cloud: PortableSnapshot,
    val base: PortableSnapshot,
    val libraryChanged: Boolean,
)

/**
 * The merge of this install ([localState]) with the cloud file ([remote], null before the first
 * upload) over their [base]. A part switched off in [config] stays as it is on each side. Books,
 * folders, tags, bookmarks and notes leave only through tombstones; a link is also dropped when one
 * side removed it. Where both sides changed a row: the book read last, the folder renamed last,
 * the longer reading record, otherwise this install's row.
 */
internal fun mergeSnapshots(
    base: PortableSnapshot?,
    localState: PortableSnapshot,
    remote: PortableSnapshot?,
    config: WebdavConfig,
): MergedState {
    /**
     * Ids and device-only fields are cleared first, so the same row from two devices compares
     * equal in merge3 and in sameContent.
     */
    val local = localState.deviceNeutral()
    val b = base ?: PortableSnapshot(local.deviceId, 0L)
    val organization = config.syncLibraryOrganization
    val reading = config.syncReadingData

    /**
     * part runs one slice of the snapshot through the merge and returns what goes here, to the
     * cloud and into the next base; pick only runs for a key changed on both sides.
     */
    fun <T, K> part(enabled: Boolean, select: (PortableSnapshot) -> List<T>, key: (T) -> K, removals: Boolean, pick: (T, T) -> T): Part<T> {
        val localRows = select(local)
        return when {
            // On the first upload an enabled part is sent as it is here; a disabled part is sent
            // empty and left out of the base.
            remote == null -> if (enabled) Part(localRows, localRows, localRows) else Part(localRows, emptyList(), emptyList())
            // A disabled part keeps each side's rows. An empty base means that, when the part is
            // switched on again, nothing counts as removed: a row missing on one side matches no
            // base row, so merge3 keeps the other side's.
            !enabled -> Part(localRows, select(remote), emptyList())
            else -> merge3(select(b), localRows, select(remote), key, removals, pick).let { Part(it, it, it) }
        }
    }

    /**
     * Books are always merged and settled by pickBook.
     */
    val books = part(true, { it.books }, { it.id }, false, ::pickBook)
    val folders = part(organization, { it.folders }, { it.id }, false) { l, r -> if (r.updatedAt > l.updatedAt) r else l }
    val tags = part(organization, { it.tags }, { it.id }, false) { l, _ -> l }
    /**
     * Keyed by book id, so a book sits in at most one folder; with removals on, a link one side
     * dropped is dropped everywhere.
     */
    val folderLinks = part(organization, { it.bookFolderLinks }, { it.bookId }, true) { l, _ -> l }
    /**
     * Keyed by the whole link, so a link is either present or absent and pick never sees two
     * different values.
     */
    val tagLinks = part(organization, { it.bookTagLinks }, { it }, true) { l, _ -> l }
    /**
     * One record per book, day and recording device; if both sides changed it, the longer duration
     * wins.
     */
    val records = part(reading, { it.readingRecords }, { Triple(it.bookId, it.date, it.sourceDeviceId) }, false) { l, r ->
        if (r.duration > l.duration) r else l
    }
    val bookmarks = part(reading, { it.bookmarks }, { it.syncId }, false) { l, _ -> l }
    val notes = part(reading, { it.notes }, { it.syncId }, false) { l, _ -> l }
    /**
     * Tombstones from both sides are pooled, one per type and id, keeping the latest deletion.
     */
    val tombstones = (local.tombstones + (remote?.tombstones ?: emptyList()))
        .groupBy { it.entityType to it.entityId }.values.map { same -> same.maxBy { it.deletedAt } }

    val remotePreferences = remote?.preferences ?: emptyList()
    /**
     * null when settings sync is off; then nothing is applied here and the cloud keeps its own
     * settings.
     */
    val preferences = if (config.syncProfileAndSettings) mergePreferences(local.preferences, remotePreferences) else null
    val localPreferences = local.preferences.associateBy { it.key }

    val here = PortableSnapshot(
        local.deviceId, local.createdAt, books.here, folders.here, tags.here, folderLinks.here, tagLinks.here,
        records.here, bookmarks.here, notes.here, tombstones,
        preferences?.filter { it != localPreferences[it.key] } ?: emptyList(),
    ).withoutDeleted()
    val cloud = PortableSnapshot(
        local.deviceId, local.createdAt, books.there, folders.there, tags.there, folderLinks.there, tagLinks.there,
        records.there, bookmarks.there, notes.there, tombstones, preferences ?: remotePreferences,
    ).withoutDeleted()
    /**
     * The base carries no settings, because mergePreferences decides by timestamps rather than
     * against a base.
     */
    val nextBase = PortableSnapshot(
        local.deviceId, local.createdAt, books.base, folders.base, tags.base, folderLinks.base, tagLinks.base,
        records.base, bookmarks.base, notes.base, tombstones,
    ).withoutDeleted()
    return MergedState(
        local = here.withDeviceFieldsOf(localState),
        cloud = cloud,
        base = nextBase,
        libraryChanged = !here.copy(preferences = emptyList()).sameContent(local.copy(preferences = emptyList())),
    )
}

/** One part of the library after a merge: the rows for this install, for the cloud, and for the next base. */
internal class Part<T>(val here: List<T>, val there: List<T>, val base: List<T>)

/**
 * Three-way merge of rows by [key]: a row changed on one side only takes that side; one changed on
 * both is settled by [pick]. Without [removals], a row missing on one side is kept from the other.
 */
internal fun <T, K> merge3(
    base: List<T>,
    local: List<T>,
    remote: List<T>,
    key: (T) -> K,
    removals: Boolean,
    pick: (T, T) -> T,
): List<T> {
    /**
     * Each side is indexed by key; with duplicate keys the last row wins.
     */
    val b = base.associateBy(key)
    val l = local.associateBy(key)
    val r = remote.associateBy(key)
    /**
     * The result lists local keys in local order, then keys found only in the cloud.
     */
    return (l.keys + r.keys).mapNotNull { k ->
        val lv = l[k]
        val rv = r[k]
        val bv = b[k]
        when {
            // Also covers the same change made on both sides.
            lv == rv -> lv
            // Local is unchanged, so the cloud side wins. With the cloud row gone, the row is
            // dropped only when removals is on: base {L}, local {L} and cloud {} give [] with
            // removals and [L] without.
            lv == bv -> rv ?: lv.takeUnless { removals }
            // Mirror case: the cloud is unchanged, so this install's edit, addition or removal
            // wins.
            rv == bv -> lv ?: rv.takeUnless { removals }
            // Changed here and removed in the cloud: the row is kept from the side that still has
            // it.
            lv == null -> rv
            rv == null -> lv
            else -> pick(lv, rv)
        }
    }
}

/** The book read last wins; a cloud file either side knows is kept. */
private fun pickBook(local: PortableBook, remote: PortableBook): PortableBook {
    // A tie goes to this install, since the cloud row must be strictly later.
    val (winner, other) = if (remote.lastReadTime > local.lastReadTime) remote to local else local to remote
    // Local read at 200 with no cloud file and cloud read at 100 with "b1.epub" gives the local
    // row carrying "b1.epub", its size and its hash.
    return if (winner.remoteFileName != null || other.remoteFileName == null) winner else winner.copy(
        remoteFileName = other.remoteFileName,
        remoteFileSize = other.remoteFileSize,
        webDavSyncId = other.webDavSyncId,
    )
}

/** Per setting, the latest change wins; on a tie this install's. */
private fun mergePreferences(local: List<PortablePreference>, remote: List<PortablePreference>): List<PortablePreference> {
    // Starts from this install's settings in their order; cloud-only keys are appended.
    val merged = local.associateByTo(LinkedHashMap()) { it.key }
    remote.forEach { entry ->
        val mine = merged[entry.key]
        // Strictly newer only, so equal timestamps keep this install's value.
        if (mine == null || entry.updatedAt > mine.updatedAt) merged[entry.key] = entry
    }
    return merged.values.toList()
}

/** Without what only means something on this install: row ids, source documents, linked storage and folder covers. */
private fun PortableSnapshot.deviceNeutral() = copy(
    books = books.map { it.copy(sourceUri = null, sourceTreeUri = null, sourceParentUri = null, sourceDocumentKey = null) },
    folders = folders.map {
        // Folder covers and linked-storage state are cleared too, with auto-import switched off,
        // so one device's storage setup never travels to another.
        it.copy(coverPath = null, storageTreeUri = null, storageDocumentUri = null, storageParentUri = null, storageMissing = false, autoImportEnabled = false)
    },
    readingRecords = readingRecords.map { it.copy(id = 0) },
    bookmarks = bookmarks.map { it.copy(id = 0) },
    notes = notes.map { it.copy(id = 0) },
)

/** Puts back this install's source documents and linked storage on the rows it already has. */
private fun PortableSnapshot.withDeviceFieldsOf(original: PortableSnapshot): PortableSnapshot {
    // original is the snapshot before deviceNeutral; rows it does not have (new from the cloud)
    // keep the cleared fields.
    val books = original.books.associateBy { it.id }
    val folders = original.folders.associateBy { it.id }
    return copy(
        books = this.books.map { book ->
            books[book.id]?.let {
                book.copy(sourceUri = it.sourceUri, sourceTreeUri = it.sourceTreeUri, sourceParentUri = it.sourceParentUri, sourceDocumentKey = it.sourceDocumentKey)
            } ?: book
        },
        folders = this.folders.map { folder ->
            folders[folder.id]?.let {
                folder.copy(
                    storageTreeUri = it.storageTreeUri, storageDocumentUri = it.storageDocumentUri,
                    storageParentUri = it.storageParentUri, storageMissing = it.storageMissing, autoImportEnabled = it.autoImportEnabled,
                )
            } ?: folder
        },
    )
}

/** Without the rows its tombstones cover, and without links, bookmarks and notes of books no longer there. */
private fun PortableSnapshot.withoutDeleted(): PortableSnapshot {
    // removes on the tombstone decides whether it covers a row created at that time.
    val byKey = tombstones.associateBy { it.entityType to it.entityId }
    fun gone(type: String, id: String, createdAt: Long) = byKey[type to id]?.removes(createdAt) == true
    // Books are filtered first, so a deleted book also takes its folder links, tag links,
    // bookmarks and notes with it below.
    val books = books.filterNot { gone(SyncIdentityStore.TYPE_BOOK, it.id, it.createdAt) }
    val bookIds = books.mapTo(hashSetOf()) { it.id }
    val folders = folders.filterNot { gone(SyncIdentityStore.TYPE_FOLDER, it.id, it.createdAt) }
    val folderIds = folders.mapTo(hashSetOf()) { it.id }
    val tags = tags.filterNot { gone(SyncIdentityStore.TYPE_TAG, it.id, it.createdAt) }
    val tagIds = tags.mapTo(hashSetOf()) { it.id }
    return copy(
        books = books,
        folders = folders,
        tags = tags,
        bookFolderLinks = bookFolderLinks.filter { it.bookId in bookIds && it.folderId in folderIds },
        bookTagLinks = bookTagLinks.filter { it.bookId in bookIds && it.tagId in tagIds },
        bookmarks = bookmarks.filter { it.bookId in bookIds && !gone(SyncIdentityStore.TYPE_BOOKMARK, it.syncId, it.createdAt) },
        notes = notes.filter { it.bookId in bookIds && !gone(SyncIdentityStore.TYPE_NOTE, it.syncId, it.createdAt) },
    )
}

/** Same rows and settings, whoever wrote it and when. */
private fun PortableSnapshot.sameContent(other: PortableSnapshot) =
    copy(deviceId = "", createdAt = 0L) == other.copy(deviceId = "", createdAt = 0L)
