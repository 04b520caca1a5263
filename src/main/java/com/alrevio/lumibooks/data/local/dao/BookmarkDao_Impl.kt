/*
 * Implements BookmarkDao on Tables.bookmarks. One shared WHERE clause makes the Flow and the
 * one-time read return the same rows in the same order.
 */
package com.alrevio.lumibooks.data.local.dao

import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.performSuspending
import com.alrevio.lumibooks.domain.model.Bookmark
import kotlinx.coroutines.flow.Flow

@Suppress("ClassName")
class BookmarkDao_Impl(private val db: RoomDatabase) : BookmarkDao {
    private val bookmarks = Tables.bookmarks
    /**
     * Bookmarks are ordered by chapter, then by position within it, with creation time breaking
     * ties.
     */
    private val byBook = "WHERE bookId = ? ORDER BY chapterIndex, position, createdAt"

    override fun getBookmarksByBookId(bookId: String): Flow<List<Bookmark>> =
        createFlow(db, false, arrayOf("bookmarks")) { bookmarks.all(it, byBook, bookId) }

    override suspend fun getBookmarksByBookIdOnce(bookId: String): List<Bookmark> =
        performSuspending(db, true, false) { bookmarks.all(it, byBook, bookId) }

    /**
     * A bookmark with id 0 gets its id from the table, and the new row id is returned.
     */
    override suspend fun insertBookmark(bookmark: Bookmark): Long =
        performSuspending(db, false, true) { bookmarks.insert(it, bookmark) }

    override suspend fun updateBookmark(bookmark: Bookmark): Int =
        performSuspending(db, false, true) { bookmarks.update(it, bookmark) }

    override suspend fun updateBookmarks(bookmarks: List<Bookmark>): Int =
        performSuspending(db, false, true) { this.bookmarks.updateAll(it, bookmarks) }

    /**
     * Matches on id alone; the other fields of the given bookmark are ignored.
     */
    override suspend fun deleteBookmark(bookmark: Bookmark): Int =
        performSuspending(db, false, true) { bookmarks.delete(it, bookmark) }

    override suspend fun deleteAllBookmarksByBookId(bookId: String): Int =
        performSuspending(db, false, true) { it.execute("DELETE FROM bookmarks WHERE bookId = ?", bookId) }
}
