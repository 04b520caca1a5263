/*
 * Describes each table once as an EntityTable and builds every statement the Dao_Impl classes need
 * from that description. A table supplies its column names, its key columns, a values function
 * that lists a row's fields in column order, and a read function that rebuilds the row by column
 * name. Room's insert, update, delete and upsert adapters are created from these, and all reads
 * share one SELECT. Tables holds the single shared instance for each table, so a schema change
 * means editing the column list, the values list and the read constructor together.
 */
package com.alrevio.lumibooks.data.local.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.alrevio.lumibooks.data.local.entity.BookEntity
import com.alrevio.lumibooks.data.local.entity.SyncStateEntity
import com.alrevio.lumibooks.data.local.entity.TombstoneEntity
import com.alrevio.lumibooks.domain.model.BookFolderLink
import com.alrevio.lumibooks.domain.model.BookTagLink
import com.alrevio.lumibooks.domain.model.Bookmark
import com.alrevio.lumibooks.domain.model.LibraryFolder
import com.alrevio.lumibooks.domain.model.LibraryTag
import com.alrevio.lumibooks.domain.model.Note
import com.alrevio.lumibooks.domain.model.ReadingRecord

/**
 * How one row type maps onto its table: the columns in order, the key columns, and whether the
 * key is an auto-generated id (0 then means "assign one"). Insert, update, upsert and delete
 * statements are built from it, with every value bound as a parameter.
 */
internal class EntityTable<T>(
    val table: String,
    private val columns: List<String>,
    private val keys: List<String>,
    private val values: (T) -> List<Any?>,
    val read: (Row) -> T,
    private val autoId: Boolean = false,
) {
    /**
     * These are the columns an UPDATE sets, in column order: every column except the keys. For
     * tags they are name, parentId and createdAt.
     */
    private val valueColumns = columns.filter { it !in keys }

    /**
     * Builds one INSERT for each conflict mode. Names are backquoted and the placeholders follow
     * columns, so values must list an entity's fields in exactly that order.
     */
    private fun insertAdapter(conflict: String) = object : EntityInsertAdapter<T>() {
        // With autoId, nullif(?, 0) turns an id of 0 into NULL so the table assigns one, while any
        // other id is inserted as given. A bookmark with id 0 gets a new id; one with id 7 keeps
        // 7.
        override fun createQuery() = "INSERT OR $conflict INTO `$table` (" +
            columns.joinToString(",") { "`$it`" } + ") VALUES (" +
            columns.joinToString(",") { if (autoId && it == "id") "nullif(?, 0)" else "?" } + ")"

        // values is bound as it stands, so its order must match columns. If the two differ, fields
        // are bound to the wrong columns.
        override fun bind(statement: SQLiteStatement, entity: T) = statement.bindArgs(values(entity).toTypedArray())
    }

    /**
     * Shared by update and delete; the WHERE clause ANDs together every key column.
     */
    private fun keyed(sql: String, bindValues: Boolean) = object : EntityDeleteOrUpdateAdapter<T>() {
        override fun createQuery() = sql + " WHERE " + keys.joinToString(" AND ") { "`$it` = ?" }

        override fun bind(statement: SQLiteStatement, entity: T) {
            // Pairs column names with values by position and then picks them by name. This puts
            // the SET values and the key values in the order their placeholders appear.
            val row = columns.zip(values(entity)).toMap()
            // For tags with bindValues, the args are name, parentId, createdAt and then id,
            // matching UPDATE OR ABORT `tags` SET `name` = ?,`parentId` = ?,`createdAt` = ? WHERE
            // `id` = ?. The deleter binds only the keys.
            val args = (if (bindValues) valueColumns.map(row::get) else emptyList()) + keys.map(row::get)
            statement.bindArgs(args.toTypedArray())
        }
    }

    /**
     * Each adapter is built once per table and reused for every call.
     */
    private val insertAbort = insertAdapter("ABORT")
    private val insertReplace = insertAdapter("REPLACE")
    private val insertIgnore = insertAdapter("IGNORE")
    /**
     * With OR ABORT, a constraint failure aborts the statement and throws.
     */
    private val updater = keyed("UPDATE OR ABORT `$table` SET " + valueColumns.joinToString(",") { "`$it` = ?" }, true)
    private val deleter = keyed("DELETE FROM `$table`", false)
    /**
     * Tries the insert first; when Room's upsert adapter sees a unique-key conflict, it updates
     * the existing row by its keys instead.
     */
    private val upserter = EntityUpsertAdapter(insertAbort, updater)

    fun insert(connection: SQLiteConnection, entity: T): Long = insertAbort.insertAndReturnId(connection, entity)
    /**
     * REPLACE deletes a conflicting row before inserting, whereas upsertAll updates that row in
     * place.
     */
    fun insertOrReplace(connection: SQLiteConnection, entity: T): Long = insertReplace.insertAndReturnId(connection, entity)
    fun insertOrIgnore(connection: SQLiteConnection, entity: T): Long = insertIgnore.insertAndReturnId(connection, entity)
    fun update(connection: SQLiteConnection, entity: T): Int = updater.handle(connection, entity)
    /**
     * handleMultiple runs one statement per entity and returns the summed count.
     */
    fun updateAll(connection: SQLiteConnection, entities: List<T>): Int = updater.handleMultiple(connection, entities)
    fun delete(connection: SQLiteConnection, entity: T): Int = deleter.handle(connection, entity)
    fun deleteAll(connection: SQLiteConnection, entities: List<T>): Int = deleter.handleMultiple(connection, entities)
    fun upsertAll(connection: SQLiteConnection, entities: List<T>) = upserter.upsert(connection, entities)

    /**
     * where is raw SQL appended after the table name, such as a WHERE or ORDER BY clause, and its
     * placeholders are bound from args. An empty where selects every row, in no set order.
     */
    fun all(connection: SQLiteConnection, where: String = "", vararg args: Any?): List<T> =
        connection.queryList("SELECT * FROM `$table` $where", *args, read = read)
}

/**
 * Holds one instance per table, shared by every Dao_Impl.
 */
internal object Tables {
    val books = EntityTable<BookEntity>(
        "books",
        listOf(
            "id", "title", "author", "filePath", "coverPath", "format", "lastReadTime", "progress", "location",
            "createdAt", "isFavorite", "isCloudOnly", "remoteFileName", "remoteFileSize", "webDavSyncId", "sourceUri",
            "sourceTreeUri", "sourceParentUri", "sourceDocumentKey", "sourceDisplayName", "sourceSha256", "isFileMissing",
        ),
        listOf("id"),
        {
            // Same order as the column list above. BookEntity's constructor in the read function
            // below takes its arguments positionally, so the order must line up there too.
            listOf(
                it.id, it.title, it.author, it.filePath, it.coverPath, it.format, it.lastReadTime, it.progress,
                it.location, it.createdAt, it.isFavorite, it.isCloudOnly, it.remoteFileName, it.remoteFileSize,
                it.webDavSyncId, it.sourceUri, it.sourceTreeUri, it.sourceParentUri, it.sourceDocumentKey,
                it.sourceDisplayName, it.sourceSha256, it.isFileMissing,
            )
        },
        {
            BookEntity(
                it.text("id"), it.text("title"), it.text("author"), it.text("filePath"), it.textOrNull("coverPath"),
                it.text("format"), it.long("lastReadTime"), it.float("progress"), it.textOrNull("location"),
                it.long("createdAt"), it.boolean("isFavorite"), it.boolean("isCloudOnly"),
                it.textOrNull("remoteFileName"), it.long("remoteFileSize"), it.textOrNull("webDavSyncId"),
                it.textOrNull("sourceUri"), it.textOrNull("sourceTreeUri"), it.textOrNull("sourceParentUri"),
                it.textOrNull("sourceDocumentKey"), it.textOrNull("sourceDisplayName"), it.textOrNull("sourceSha256"),
                it.boolean("isFileMissing"),
            )
        },
    )

    /**
     * previewBookIds is stored as a single text column through joinIds and read back through
     * splitIds.
     */
    val folders = EntityTable<LibraryFolder>(
        "folders",
        listOf(
            "id", "name", "parentId", "color", "icon", "coverPath", "previewBookIds", "storageTreeUri",
            "storageDocumentUri", "storageParentUri", "storageMissing", "autoImportEnabled", "webDavSyncId",
            "createdAt", "updatedAt",
        ),
        listOf("id"),
        {
            listOf(
                it.id, it.name, it.parentId, it.color, it.icon, it.coverPath, joinIds(it.previewBookIds),
                it.storageTreeUri, it.storageDocumentUri, it.storageParentUri, it.storageMissing,
                it.autoImportEnabled, it.webDavSyncId, it.createdAt, it.updatedAt,
            )
        },
        {
            LibraryFolder(
                it.text("id"), it.text("name"), it.textOrNull("parentId"), it.textOrNull("color"),
                it.textOrNull("icon"), it.textOrNull("coverPath"), splitIds(it.textOrNull("previewBookIds")),
                it.textOrNull("storageTreeUri"), it.textOrNull("storageDocumentUri"),
                it.textOrNull("storageParentUri"), it.boolean("storageMissing"), it.boolean("autoImportEnabled"),
                it.textOrNull("webDavSyncId"), it.long("createdAt"), it.long("updatedAt"),
            )
        },
    )

    val tags = EntityTable<LibraryTag>(
        "tags", listOf("id", "name", "parentId", "createdAt"), listOf("id"),
        { listOf(it.id, it.name, it.parentId, it.createdAt) },
        { LibraryTag(it.text("id"), it.text("name"), it.textOrNull("parentId"), it.long("createdAt")) },
    )

    /**
     * Keyed on bookId alone, so update and delete match every link row of that book, whatever its
     * folderId.
     */
    val bookFolderLinks = EntityTable<BookFolderLink>(
        "book_folder_links", listOf("bookId", "folderId"), listOf("bookId"),
        { listOf(it.bookId, it.folderId) },
        { BookFolderLink(it.text("bookId"), it.text("folderId")) },
    )

    /**
     * Keyed on both ids, so each book and tag pair is one row.
     */
    val bookTagLinks = EntityTable<BookTagLink>(
        "book_tag_links", listOf("bookId", "tagId"), listOf("bookId", "tagId"),
        { listOf(it.bookId, it.tagId) },
        { BookTagLink(it.text("bookId"), it.text("tagId")) },
    )

    /**
     * Rows are keyed by the local numeric id, while syncId is the id that snapshots and tombstones
     * use.
     */
    val bookmarks = EntityTable<Bookmark>(
        "bookmarks",
        listOf("id", "syncId", "bookId", "chapterIndex", "position", "title", "locatorJson", "createdAt"),
        listOf("id"),
        { listOf(it.id, it.syncId, it.bookId, it.chapterIndex, it.position, it.title, it.locatorJson, it.createdAt) },
        {
            Bookmark(
                it.long("id"), it.text("syncId"), it.text("bookId"), it.int("chapterIndex"), it.long("position"),
                it.text("title"), it.textOrNull("locatorJson"), it.long("createdAt"),
            )
        },
        autoId = true,
    )

    val notes = EntityTable<Note>(
        "notes",
        listOf(
            "id", "syncId", "bookId", "chapterIndex", "startPosition", "endPosition", "selectedText", "note",
            "color", "type", "startLocatorJson", "endLocatorJson", "createdAt",
        ),
        listOf("id"),
        {
            listOf(
                it.id, it.syncId, it.bookId, it.chapterIndex, it.startPosition, it.endPosition, it.selectedText,
                it.note, it.color, it.type, it.startLocatorJson, it.endLocatorJson, it.createdAt,
            )
        },
        {
            Note(
                it.long("id"), it.text("syncId"), it.text("bookId"), it.int("chapterIndex"), it.int("startPosition"),
                it.int("endPosition"), it.text("selectedText"), it.text("note"), it.text("color"), it.text("type"),
                it.textOrNull("startLocatorJson"), it.textOrNull("endLocatorJson"), it.long("createdAt"),
            )
        },
        autoId = true,
    )

    val readingRecords = EntityTable<ReadingRecord>(
        "reading_records",
        listOf("id", "bookId", "date", "duration", "detailedDuration", "sourceDeviceId"),
        listOf("id"),
        { listOf(it.id, it.bookId, it.date, it.duration, it.detailedDuration, it.sourceDeviceId) },
        {
            ReadingRecord(
                it.long("id"), it.text("bookId"), it.text("date"), it.long("duration"),
                it.long("detailedDuration"), it.text("sourceDeviceId"),
            )
        },
        autoId = true,
    )

    /**
     * Keyed on type and id together, the same pair applyTombstones looks up.
     */
    val tombstones = EntityTable<TombstoneEntity>(
        "tombstones", listOf("entityType", "entityId", "deletedAt"), listOf("entityType", "entityId"),
        { listOf(it.entityType, it.entityId, it.deletedAt) },
        { TombstoneEntity(it.text("entityType"), it.text("entityId"), it.long("deletedAt")) },
    )

    val syncState = EntityTable<SyncStateEntity>(
        "sync_state", listOf("key", "value"), listOf("key"),
        { listOf(it.key, it.value) },
        { SyncStateEntity(it.text("key"), it.text("value")) },
    )

    // Preview ids are ids of books (UUIDs or import keys), stored newline-separated.
    private fun joinIds(ids: List<String>?): String? = ids?.joinToString("\n")
    /**
     * An empty string reads back as an empty list, so an empty list and null stay distinct through
     * a round trip. ['a','b'] is stored as a, newline, b and read back as ['a','b']; an empty list
     * is stored as the empty string; null stays NULL.
     */
    private fun splitIds(value: String?): List<String>? = value?.let { if (it.isEmpty()) emptyList() else it.split('\n') }
}
