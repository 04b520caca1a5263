/*
 * Declares the database's entry points: one accessor per DAO and the schema version.
 * AppDatabase_Impl supplies the accessors and passes VERSION to Room's open delegate. On open,
 * Room compares that version with the stored one to decide whether migrations run.
 */
package com.alrevio.lumibooks.data.local.database

import androidx.room.RoomDatabase
import com.alrevio.lumibooks.data.local.dao.BookDao
import com.alrevio.lumibooks.data.local.dao.BookmarkDao
import com.alrevio.lumibooks.data.local.dao.FolderDao
import com.alrevio.lumibooks.data.local.dao.NoteDao
import com.alrevio.lumibooks.data.local.dao.ReadingRecordDao
import com.alrevio.lumibooks.data.local.dao.SyncStateDao
import com.alrevio.lumibooks.data.local.dao.TagDao

/** The library database ("ebook_reader_database", version 12); its schema is AppSchema. */
abstract class AppDatabase : RoomDatabase() {
    abstract fun bookDao(): BookDao
    abstract fun bookmarkDao(): BookmarkDao
    abstract fun folderDao(): FolderDao
    abstract fun noteDao(): NoteDao
    abstract fun readingRecordDao(): ReadingRecordDao
    abstract fun syncStateDao(): SyncStateDao
    abstract fun tagDao(): TagDao

    companion object {
        const val VERSION = 12
    }
}
