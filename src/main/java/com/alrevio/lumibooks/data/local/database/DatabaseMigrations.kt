/*
 * Defines the current schema once as data and derives from it both the CREATE TABLE statements and
 * the upgrade that every migration runs. TableSpec renders one table's CREATE statement from its
 * ordered columns and optional table constraint. AppSchema lists the tables and indices, and its
 * upgrade creates missing tables, adds missing columns, backfills empty sync ids and builds the
 * indices, in that order. DatabaseMigrations wraps upgrade in one Room Migration per version step,
 * so every step runs the same idempotent code and the chain always ends at the same schema.
 */
package com.alrevio.lumibooks.data.local.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/** One table of the current schema: its columns in order and any table constraint. */
internal class TableSpec(val name: String, val columns: List<Pair<String, String>>, val constraint: String? = null) {
    /**
     * Built on each read. For the sync_state spec it gives CREATE TABLE IF NOT EXISTS `sync_state`
     * (`key` TEXT PRIMARY KEY NOT NULL, `value` TEXT NOT NULL DEFAULT ''); IF NOT EXISTS lets
     * upgrade run it against a table that already exists.
     */
    val createSql: String
        get() = buildString {
            append("CREATE TABLE IF NOT EXISTS `").append(name).append("` (")
            append(columns.joinToString(", ") { (column, definition) -> "`$column` $definition" })
            // A table constraint such as the composite primary key of book_tag_links has to follow
            // all the column definitions.
            if (constraint != null) append(", ").append(constraint)
            append(")")
        }
}

/** The schema of version 12, shared by table creation, the migrations and the schema check. */
internal object AppSchema {
    private const val TEXT = "TEXT"
    /**
     * NOT NULL definitions that upgrade may add carry a default, because SQLite rejects ADD COLUMN
     * of a NOT NULL column without a non-null default; existing rows receive that default.
     */
    private const val TEXT_NN = "TEXT NOT NULL DEFAULT ''"
    private const val INT_NN = "INTEGER NOT NULL DEFAULT 0"
    private const val AUTO_ID = "INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL"

    /**
     * Column order here is the order for newly created tables; a column that upgrade adds to an
     * existing table goes at its end instead.
     */
    val tables = listOf(
        TableSpec(
            "books",
            listOf(
                "id" to "TEXT PRIMARY KEY NOT NULL", "title" to TEXT_NN, "author" to TEXT_NN, "filePath" to TEXT_NN,
                "coverPath" to TEXT, "format" to TEXT_NN, "lastReadTime" to INT_NN,
                "progress" to "REAL NOT NULL DEFAULT 0", "location" to TEXT, "createdAt" to INT_NN,
                "isFavorite" to INT_NN, "isCloudOnly" to INT_NN, "remoteFileName" to TEXT, "remoteFileSize" to INT_NN,
                "webDavSyncId" to TEXT, "sourceUri" to TEXT, "sourceTreeUri" to TEXT, "sourceParentUri" to TEXT,
                "sourceDocumentKey" to TEXT, "sourceDisplayName" to TEXT, "sourceSha256" to TEXT, "isFileMissing" to INT_NN,
            ),
        ),
        TableSpec(
            "folders",
            listOf(
                "id" to "TEXT PRIMARY KEY NOT NULL", "name" to TEXT_NN, "parentId" to TEXT, "color" to TEXT,
                "icon" to TEXT, "coverPath" to TEXT, "previewBookIds" to TEXT, "storageTreeUri" to TEXT,
                "storageDocumentUri" to TEXT, "storageParentUri" to TEXT, "storageMissing" to INT_NN,
                "autoImportEnabled" to INT_NN, "webDavSyncId" to TEXT, "createdAt" to INT_NN, "updatedAt" to INT_NN,
            ),
        ),
        TableSpec(
            "tags",
            listOf("id" to "TEXT PRIMARY KEY NOT NULL", "name" to TEXT_NN, "parentId" to TEXT, "createdAt" to INT_NN),
        ),
        TableSpec("book_folder_links", listOf("bookId" to "TEXT PRIMARY KEY NOT NULL", "folderId" to TEXT_NN)),
        TableSpec(
            "book_tag_links",
            listOf("bookId" to "TEXT NOT NULL", "tagId" to "TEXT NOT NULL"),
            "PRIMARY KEY(`bookId`, `tagId`)",
        ),
        TableSpec(
            "bookmarks",
            listOf(
                "id" to AUTO_ID, "syncId" to TEXT_NN, "bookId" to TEXT_NN, "chapterIndex" to INT_NN,
                "position" to INT_NN, "title" to TEXT_NN, "locatorJson" to TEXT, "createdAt" to INT_NN,
            ),
        ),
        TableSpec(
            "notes",
            listOf(
                "id" to AUTO_ID, "syncId" to TEXT_NN, "bookId" to TEXT_NN, "chapterIndex" to INT_NN,
                "startPosition" to INT_NN, "endPosition" to INT_NN, "selectedText" to TEXT_NN, "note" to TEXT_NN,
                "color" to TEXT_NN, "type" to TEXT_NN, "startLocatorJson" to TEXT, "endLocatorJson" to TEXT,
                "createdAt" to INT_NN,
            ),
        ),
        TableSpec(
            "reading_records",
            listOf(
                "id" to AUTO_ID, "bookId" to TEXT_NN, "date" to TEXT_NN, "duration" to INT_NN,
                "detailedDuration" to INT_NN, "sourceDeviceId" to TEXT_NN,
            ),
        ),
        TableSpec(
            "tombstones",
            listOf("entityType" to "TEXT NOT NULL", "entityId" to "TEXT NOT NULL", "deletedAt" to INT_NN),
            "PRIMARY KEY(`entityType`, `entityId`)",
        ),
        TableSpec("sync_state", listOf("key" to "TEXT PRIMARY KEY NOT NULL", "value" to TEXT_NN)),
    )

    /**
     * The names of tables as an array, in the same order.
     */
    val tableNames: Array<String> = tables.map { it.name }.toTypedArray()

    /**
     * Built last in upgrade, after every column exists, and IF NOT EXISTS makes a rerun harmless.
     * The unique syncId indices require distinct syncIds per table, and the reading_records one
     * allows one row per book, date and device.
     */
    val indices = listOf(
        "CREATE UNIQUE INDEX IF NOT EXISTS `index_bookmarks_syncId` ON `bookmarks` (`syncId`)",
        "CREATE INDEX IF NOT EXISTS `index_bookmarks_bookId` ON `bookmarks` (`bookId`)",
        "CREATE UNIQUE INDEX IF NOT EXISTS `index_notes_syncId` ON `notes` (`syncId`)",
        "CREATE INDEX IF NOT EXISTS `index_notes_bookId` ON `notes` (`bookId`)",
        "CREATE UNIQUE INDEX IF NOT EXISTS `index_reading_records_bookId_date_sourceDeviceId` " +
            "ON `reading_records` (`bookId`, `date`, `sourceDeviceId`)",
        "CREATE INDEX IF NOT EXISTS `index_book_folder_links_folderId` ON `book_folder_links` (`folderId`)",
        "CREATE INDEX IF NOT EXISTS `index_book_tag_links_tagId` ON `book_tag_links` (`tagId`)",
    )

    /**
     * Brings a database of any earlier version to this schema: missing tables are created,
     * missing columns added with their defaults, rows of annotation tables without a sync id get
     * one, then the indices are made.
     */
    fun upgrade(db: SupportSQLiteDatabase) {
        // For each table: create it if absent, read its actual columns, and add whichever spec
        // columns are missing, so an old table keeps its rows and gains the new columns filled
        // with their defaults.
        for (table in tables) {
            db.execSQL(table.createSql)
            val present = HashSet<String>()
            db.query("PRAGMA table_info(`${table.name}`)").use { cursor ->
                val nameIndex = cursor.getColumnIndexOrThrow("name")
                while (cursor.moveToNext()) present += cursor.getString(nameIndex)
            }
            for ((column, definition) in table.columns) {
                if (column !in present) db.execSQL("ALTER TABLE `${table.name}` ADD COLUMN `$column` $definition")
            }
        }
        for (table in listOf("bookmarks", "notes")) {
            // Must run before the indices: a newly added syncId column holds '' in every row, and
            // several rows sharing '' would make the unique index creation fail. randomblob is
            // evaluated per row, so each row gets its own 32-character lowercase hex id.
            db.execSQL("UPDATE `$table` SET `syncId` = lower(hex(randomblob(16))) WHERE `syncId` = ''")
        }
        indices.forEach(db::execSQL)
    }
}

/**
 * The steps of the schema's history. Earlier schemas are not recorded, so each step brings the
 * database straight to the current schema; a later step then finds nothing left to do.
 */
object DatabaseMigrations {
    /**
     * Each step is labelled as going from one version to the next but runs the full upgrade. Room
     * running 1→2 therefore already leaves the version 12 schema, and the later steps in the chain
     * change nothing.
     */
    private fun step(from: Int) = object : Migration(from, from + 1) {
        override fun migrate(db: SupportSQLiteDatabase) = AppSchema.upgrade(db)
    }

    /**
     * Room picks the chain starting at the database's current version. A version 13 schema would
     * need a step(12) entry here as well as the changes in AppSchema.
     */
    @JvmField val MIGRATION_1_2: Migration = step(1)
    @JvmField val MIGRATION_2_3: Migration = step(2)
    @JvmField val MIGRATION_3_4: Migration = step(3)
    @JvmField val MIGRATION_4_5: Migration = step(4)
    @JvmField val MIGRATION_5_6: Migration = step(5)
    @JvmField val MIGRATION_6_7: Migration = step(6)
    @JvmField val MIGRATION_7_8: Migration = step(7)
    @JvmField val MIGRATION_8_9: Migration = step(8)
    @JvmField val MIGRATION_9_10: Migration = step(9)
    @JvmField val MIGRATION_10_11: Migration = step(10)
    @JvmField val MIGRATION_11_12: Migration = step(11)
}
