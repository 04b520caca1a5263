/*
 * Declares the operations on the books table. Observed queries return Flows that re-emit when the
 * table changes, suspend reads run once, and the update methods return the number of rows they
 * changed.
 */
package com.alrevio.lumibooks.data.local.dao

import com.alrevio.lumibooks.data.local.entity.BookEntity
import kotlinx.coroutines.flow.Flow

interface BookDao {
    fun getAllBooks(): Flow<List<BookEntity>>
    /** Books whose title or author contains the query. */
    fun searchBooks(query: String): Flow<List<BookEntity>>
    /**
     * A one-time read of every book in no set order, unlike getAllBooks, which sorts newest first.
     */
    suspend fun getAllBooksSnapshot(): List<BookEntity>
    suspend fun getBookById(id: String): BookEntity?
    suspend fun getBookBySourceUri(sourceUri: String): BookEntity?
    suspend fun getBooksBySourceSha256(sha256: String): List<BookEntity>
    suspend fun getBookBySourceDocumentKey(sourceDocumentKey: String): BookEntity?
    /** A book with the same id is replaced. */
    suspend fun insertBook(book: BookEntity): Long
    suspend fun updateBook(book: BookEntity): Int
    suspend fun updateBookMetadata(bookId: String, title: String, author: String, coverPath: String?): Int
    suspend fun updateProgress(progress: Float, location: String?, bookId: String): Int
    suspend fun updateLastReadTime(bookId: String, time: Long): Int
    suspend fun updateSourceSha256(bookId: String, sha256: String): Int
    suspend fun markCloudOnly(bookId: String): Int
    /**
     * Clears both the cloud-only and missing flags and points the row at the downloaded file.
     */
    suspend fun markDownloaded(bookId: String, localPath: String): Int
    /**
     * Drops the WebDAV id and remote name, resets the size to 0 and clears cloud-only. The local
     * file path stays.
     */
    suspend fun clearRemoteAssociation(bookId: String): Int
    /** Points the book at a new file of [format], under [title]. */
    suspend fun replaceFile(bookId: String, filePath: String, format: String, title: String, time: Long): Int
    /** Deletes the book with its folder and tag links, bookmarks and notes; reading time stays. */
    suspend fun deleteBookById(bookId: String): Int
    suspend fun upsertBooks(books: List<BookEntity>)
    suspend fun clearBooks()
}
