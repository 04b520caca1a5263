/*
 * Declares per-book bookmark storage: a Flow that follows changes, a one-time read, and insert,
 * update and delete operations that return a row id or a count.
 */
package com.alrevio.lumibooks.data.local.dao

import com.alrevio.lumibooks.domain.model.Bookmark
import kotlinx.coroutines.flow.Flow

interface BookmarkDao {
    fun getBookmarksByBookId(bookId: String): Flow<List<Bookmark>>
    suspend fun getBookmarksByBookIdOnce(bookId: String): List<Bookmark>
    suspend fun insertBookmark(bookmark: Bookmark): Long
    suspend fun updateBookmark(bookmark: Bookmark): Int
    suspend fun updateBookmarks(bookmarks: List<Bookmark>): Int
    suspend fun deleteBookmark(bookmark: Bookmark): Int
    suspend fun deleteAllBookmarksByBookId(bookId: String): Int
}
