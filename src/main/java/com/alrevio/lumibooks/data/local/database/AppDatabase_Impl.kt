/*
 * Builds the database on Room's runtime. The open delegate creates, drops and checks tables from
 * AppSchema, and the invalidation tracker watches every AppSchema table so the DAOs' Flows rerun
 * after writes. Room calls createOpenDelegate and createInvalidationTracker itself during setup,
 * and onOpen starts the tracker on the opened connection. Each DAO is built once, on its first
 * accessor call, and shares this database instance.
 */
package com.alrevio.lumibooks.data.local.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.RoomOpenDelegateMarker
import androidx.room.util.TableInfo
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.alrevio.lumibooks.data.local.dao.BookDao
import com.alrevio.lumibooks.data.local.dao.BookDao_Impl
import com.alrevio.lumibooks.data.local.dao.BookmarkDao
import com.alrevio.lumibooks.data.local.dao.BookmarkDao_Impl
import com.alrevio.lumibooks.data.local.dao.FolderDao
import com.alrevio.lumibooks.data.local.dao.FolderDao_Impl
import com.alrevio.lumibooks.data.local.dao.NoteDao
import com.alrevio.lumibooks.data.local.dao.NoteDao_Impl
import com.alrevio.lumibooks.data.local.dao.ReadingRecordDao
import com.alrevio.lumibooks.data.local.dao.ReadingRecordDao_Impl
import com.alrevio.lumibooks.data.local.dao.SyncStateDao
import com.alrevio.lumibooks.data.local.dao.SyncStateDao_Impl
import com.alrevio.lumibooks.data.local.dao.TagDao
import com.alrevio.lumibooks.data.local.dao.TagDao_Impl

/** What room-compiler would generate for AppDatabase, written by hand on Room's runtime. */
@Suppress("ClassName", "RestrictedApi")
class AppDatabase_Impl : AppDatabase() {
    /**
     * by lazy synchronizes by default, so concurrent first calls still produce a single DAO.
     */
    private val bookDao by lazy { BookDao_Impl(this) }
    private val bookmarkDao by lazy { BookmarkDao_Impl(this) }
    private val folderDao by lazy { FolderDao_Impl(this) }
    private val noteDao by lazy { NoteDao_Impl(this) }
    private val readingRecordDao by lazy { ReadingRecordDao_Impl(this) }
    private val syncStateDao by lazy { SyncStateDao_Impl(this) }
    private val tagDao by lazy { TagDao_Impl(this) }

    override fun createOpenDelegate(): RoomOpenDelegateMarker =
        object : RoomOpenDelegate(VERSION, IDENTITY_HASH, IDENTITY_HASH) {
            override fun createAllTables(connection: SQLiteConnection) {
                // Tables are created before indices because each index statement names a table
                // that must already exist.
                AppSchema.tables.forEach { connection.execSQL(it.createSql) }
                AppSchema.indices.forEach { connection.execSQL(it) }
            }

            // IF EXISTS keeps the drop from failing on a table that was never created.
            override fun dropAllTables(connection: SQLiteConnection) =
                AppSchema.tableNames.forEach { connection.execSQL("DROP TABLE IF EXISTS `$it`") }

            override fun onCreate(connection: SQLiteConnection) {}
            // Starts Room's change tracking on this connection; without it, createFlow's Flows
            // would not be told of writes.
            override fun onOpen(connection: SQLiteConnection) = internalInitInvalidationTracker(connection)
            override fun onPreMigrate(connection: SQLiteConnection) {}
            override fun onPostMigrate(connection: SQLiteConnection) {}

            /** After a migration every table must have exactly the columns of the current schema. */
            override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
                for (table in AppSchema.tables) {
                    // Only column names are compared; types, defaults and indices are not checked
                    // here.
                    val found = TableInfo.read(connection, table.name).columns.keys
                    val expected = table.columns.map { it.first }.toSet()
                    if (found != expected) {
                        // Returns at the first mismatching table in AppSchema order, so later
                        // tables are not reported.
                        return ValidationResult(false, "${table.name}: expected $expected, found $found")
                    }
                }
                return ValidationResult(true, null)
            }
        }

    /**
     * Only the tables named here are tracked, so a table missing from AppSchema.tableNames would
     * not wake any Flow.
     */
    override fun createInvalidationTracker() = InvalidationTracker(this, *AppSchema.tableNames)

    /**
     * Deletes the rows of every schema table while keeping the tables themselves.
     */
    override fun clearAllTables() = performClear(false, *AppSchema.tableNames)

    override fun bookDao(): BookDao = bookDao
    override fun bookmarkDao(): BookmarkDao = bookmarkDao
    override fun folderDao(): FolderDao = folderDao
    override fun noteDao(): NoteDao = noteDao
    override fun readingRecordDao(): ReadingRecordDao = readingRecordDao
    override fun syncStateDao(): SyncStateDao = syncStateDao
    override fun tagDao(): TagDao = tagDao

    private companion object {
        // Room stores this in room_master_table; it changes whenever the schema does.
        const val IDENTITY_HASH = "lumibooks-schema-12"
    }
}
