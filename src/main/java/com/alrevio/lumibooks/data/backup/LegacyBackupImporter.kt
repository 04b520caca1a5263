/*
 * Turns an unpacked backup of the earlier format into a PortableSnapshot. read opens the legacy
 * database read-only and walks the books table first, so the map of imported book ids is complete
 * before bookmarks and notes are checked against it. Reading records come next, then settings from
 * preferences.json filtered to portable keys. Book files and covers found in the backup are
 * registered as assets under generated ids for the caller to copy, and tables or columns an older
 * schema lacks are skipped or read as null or zero.
 */
package com.alrevio.lumibooks.data.backup

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.alrevio.lumibooks.data.local.DataStoreManager
import com.alrevio.lumibooks.data.sync.SyncIdentityStore
import com.alrevio.lumibooks.domain.model.Bookmark
import com.alrevio.lumibooks.domain.model.Note
import com.alrevio.lumibooks.domain.model.ReadingRecord
import java.io.File
import org.json.JSONObject

/**
 * Reads a backup of the earlier format, an unpacked folder holding the library database
 * ("ebook_reader_database", any earlier schema), the book files under books/, covers under
 * covers/ and the settings in preferences.json ({"key": {"type", "value"}}), into a snapshot.
 * Bookmarks and notes get sync ids and reading time this device's id, as the current schema wants.
 */
class LegacyBackupImporter(
    private val dataStoreManager: DataStoreManager,
    private val syncIdentityStore: SyncIdentityStore,
) {
    /**
     * The database file alone decides; the restore asks this only after finding no snapshot.json.
     */
    fun isLegacyBackup(folder: File): Boolean = File(folder, DATABASE_FILE).isFile

    /** The snapshot of the backup in [folder]; the files it names as assets are put in [assets]. */
    suspend fun read(folder: File, assets: LinkedHashMap<String, File>): PortableSnapshot {
        // Used for the snapshot itself, its settings, and reading records that name no device.
        val deviceId = syncIdentityStore.deviceId()
        val now = System.currentTimeMillis()
        val books = mutableListOf<PortableBook>()
        // Legacy id to snapshot id; importCursorRow adds each book it keeps, so a lookup here also
        // tells whether a book was imported.
        val bookIds = linkedMapOf<String, String>()
        val bookmarks = mutableListOf<Bookmark>()
        val notes = mutableListOf<Note>()
        val records = mutableListOf<ReadingRecord>()
        val db = SQLiteDatabase.openDatabase(File(folder, DATABASE_FILE).path, null, SQLiteDatabase.OPEN_READONLY)
        db.use {
            db.rows("books") { importCursorRow(books, folder, assets, bookIds, it) }
            // A bookmark whose bookId is absent or names no imported book is dropped through the
            // return before it is built.
            db.rows("bookmarks") { row ->
                val bookId = bookIds[row.text("bookId")] ?: return@rows
                // Only a null or empty stored sync id is replaced with a fresh one; a present one
                // is kept.
                bookmarks += Bookmark(
                    syncId = row.text("syncId")?.takeIf(String::isNotEmpty) ?: syncIdentityStore.newSyncId(),
                    bookId = bookId,
                    chapterIndex = row.long("chapterIndex").toInt(),
                    position = row.long("position"),
                    title = row.text("title").orEmpty(),
                    locatorJson = row.text("locatorJson"),
                    createdAt = row.long("createdAt"),
                )
            }
            // Filtered by imported book like bookmarks; a row with no type becomes a highlight.
            db.rows("notes") { row ->
                val bookId = bookIds[row.text("bookId")] ?: return@rows
                notes += Note(
                    syncId = row.text("syncId")?.takeIf(String::isNotEmpty) ?: syncIdentityStore.newSyncId(),
                    bookId = bookId,
                    chapterIndex = row.long("chapterIndex").toInt(),
                    startPosition = row.long("startPosition").toInt(),
                    endPosition = row.long("endPosition").toInt(),
                    selectedText = row.text("selectedText").orEmpty(),
                    note = row.text("note").orEmpty(),
                    color = row.text("color").orEmpty(),
                    type = row.text("type") ?: "highlight",
                    startLocatorJson = row.text("startLocatorJson"),
                    endLocatorJson = row.text("endLocatorJson"),
                    createdAt = row.long("createdAt"),
                )
            }
            // Unlike bookmarks and notes, a record whose book was not imported is kept under its
            // legacy id.
            db.rows("reading_records") { row ->
                val bookId = row.text("bookId") ?: return@rows
                // A row without a date is skipped: the return inside the argument list leaves the
                // row's lambda before the record is built.
                records += ReadingRecord(
                    bookId = bookIds[bookId] ?: bookId,
                    date = row.text("date") ?: return@rows,
                    duration = row.long("duration"),
                    detailedDuration = row.long("detailedDuration"),
                    sourceDeviceId = row.text("sourceDeviceId")?.takeIf(String::isNotEmpty) ?: deviceId,
                )
            }
        }
        // Folders, tags, links and tombstones keep their empty defaults; the settings share this
        // snapshot's now and device id.
        return PortableSnapshot(
            deviceId = deviceId,
            createdAt = now,
            books = books,
            readingRecords = records,
            bookmarks = bookmarks,
            notes = notes,
            preferences = readPreferences(File(folder, PREFERENCES_FILE), deviceId, now),
        )
    }

    private fun readPreferences(file: File, deviceId: String, now: Long): List<PortablePreference> {
        // A backup without preferences.json restores no settings.
        if (!file.isFile) return emptyList()
        val json = JSONObject(file.readText())
        // Keys are filtered before parsing their values; a key whose value isn't an object is then
        // skipped.
        return json.keys().asSequence().filter(dataStoreManager::isPortablePreferenceKey).mapNotNull { key ->
            val entry = json.optJSONObject(key) ?: return@mapNotNull null
            // A missing type or value reads as an empty string; every setting is stamped as
            // changed now on this device and not deleted.
            PortablePreference(key, entry.optString("type"), entry.optString("value"), now, deviceId, false)
        }.toList()
    }

    companion object {
        const val DATABASE_FILE = "ebook_reader_database"
        const val PREFERENCES_FILE = "preferences.json"

        /**
         * One row of the legacy books table: the book with its file and cover, when the backup
         * holds them, as assets; [bookIds] maps the legacy id to the book's id.
         */
        fun importCursorRow(
            books: MutableList<PortableBook>,
            folder: File,
            assets: LinkedHashMap<String, File>,
            bookIds: LinkedHashMap<String, String>,
            cursor: Cursor,
        ) {
            // A row with no id is skipped and never enters bookIds, which drops its bookmarks and
            // notes too.
            val id = cursor.text("id") ?: return
            fun asset(prefix: String, subfolder: String, path: String?): String? {
                // Only the file name of the stored path is kept and looked up in the backup's own
                // subfolder; e.g. id 7 with filePath /x/books/Dune.epub finds
                // folder/books/Dune.epub, registers it as book-7.epub and returns that id, while a
                // file missing from the backup yields null.
                val file = path?.let { File(File(folder, subfolder), File(it).name) }?.takeIf { it.isFile } ?: return null
                return "$prefix-$id.${file.extension}".also { assets[it] = file }
            }
            val filePath = cursor.text("filePath")
            // The stored format is upper-cased; without one the file extension is used, so a.epub
            // gives EPUB and no filePath gives an empty string.
            books += PortableBook(
                id = id,
                title = cursor.text("title").orEmpty(),
                author = cursor.text("author").orEmpty(),
                format = cursor.text("format")?.uppercase() ?: File(filePath.orEmpty()).extension.uppercase(),
                progress = cursor.double("progress").toFloat(),
                location = cursor.text("location"),
                lastReadTime = cursor.long("lastReadTime"),
                createdAt = cursor.long("createdAt"),
                isFavorite = cursor.long("isFavorite") != 0L,
                sourceDisplayName = cursor.text("sourceDisplayName") ?: filePath?.let { File(it).name },
                bodyAssetId = asset("book", "books", filePath),
                coverAssetId = asset("cover", "covers", cursor.text("coverPath")),
            )
            // Ids are kept unchanged; the map still serves as the set of imported books.
            bookIds[id] = id
        }

        private fun SQLiteDatabase.rows(table: String, read: (Cursor) -> Unit) {
            // Checks sqlite_master first, so a table an earlier schema lacks is skipped instead of
            // failing the query.
            val exists = rawQuery("SELECT 1 FROM sqlite_master WHERE type = 'table' AND name = ?", arrayOf(table)).use { it.moveToFirst() }
            if (!exists) return
            // Both cursors are closed by use, even when read throws.
            rawQuery("SELECT * FROM `$table`", null).use { cursor -> while (cursor.moveToNext()) read(cursor) }
        }

        // Columns an earlier schema lacks read as null or 0.
        private fun Cursor.text(column: String): String? =
            getColumnIndex(column).takeIf { it >= 0 && !isNull(it) }?.let(::getString)

        /**
         * A missing column or a null value gives 0, so e.g. isFavorite reads false and timestamps
         * read 0.
         */
        private fun Cursor.long(column: String): Long = getColumnIndex(column).takeIf { it >= 0 && !isNull(it) }?.let(::getLong) ?: 0L

        private fun Cursor.double(column: String): Double =
            getColumnIndex(column).takeIf { it >= 0 && !isNull(it) }?.let(::getDouble) ?: 0.0
    }
}
