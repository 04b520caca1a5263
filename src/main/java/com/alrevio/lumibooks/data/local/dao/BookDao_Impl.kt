/*
 * Implements BookDao on the books table through the shared Tables.books mapping. Observed queries
 * go through createFlow, which re-runs them whenever the books table changes. One-shot reads run
 * through performSuspending as read-only and outside a transaction. Every write runs in its own
 * transaction, and single-column changes are sent as plain UPDATE statements through write.
 */
package com.alrevio.lumibooks.data.local.dao

import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.performSuspending
import com.alrevio.lumibooks.data.local.entity.BookEntity
import kotlinx.coroutines.flow.Flow

@Suppress("ClassName")
class BookDao_Impl(private val db: RoomDatabase) : BookDao {
    private val books = Tables.books

    override fun getAllBooks(): Flow<List<BookEntity>> =
        createFlow(db, false, arrayOf("books")) { books.all(it, "ORDER BY createdAt DESC") }

    /**
     * The query is bound twice, once for each LIKE. Any % or _ it contains keeps its LIKE meaning,
     * and an empty query matches every book.
     */
    override fun searchBooks(query: String): Flow<List<BookEntity>> = createFlow(db, false, arrayOf("books")) {
        books.all(
            it,
            "WHERE title LIKE '%' || ? || '%' OR author LIKE '%' || ? || '%' ORDER BY createdAt DESC",
            query, query,
        )
    }

    /**
     * Reads every row, unordered.
     */
    override suspend fun getAllBooksSnapshot(): List<BookEntity> = performSuspending(db, true, false) { books.all(it) }

    /**
     * id is the key column, so at most one row matches; firstOrNull gives null when none does.
     */
    override suspend fun getBookById(id: String): BookEntity? =
        performSuspending(db, true, false) { books.all(it, "WHERE id = ?", id).firstOrNull() }

    /**
     * If several books share the source, LIMIT 1 returns whichever row SQLite reaches first.
     */
    override suspend fun getBookBySourceUri(sourceUri: String): BookEntity? =
        performSuspending(db, true, false) { books.all(it, "WHERE sourceUri = ? LIMIT 1", sourceUri).firstOrNull() }

    override suspend fun getBooksBySourceSha256(sha256: String): List<BookEntity> =
        performSuspending(db, true, false) { books.all(it, "WHERE sourceSha256 = ?", sha256) }

    override suspend fun getBookBySourceDocumentKey(sourceDocumentKey: String): BookEntity? =
        performSuspending(db, true, false) {
            books.all(it, "WHERE sourceDocumentKey = ? LIMIT 1", sourceDocumentKey).firstOrNull()
        }

    /**
     * INSERT OR REPLACE removes any existing row with the same id and writes the new one; the
     * result is the row id.
     */
    override suspend fun insertBook(book: BookEntity): Long =
        performSuspending(db, false, true) { books.insertOrReplace(it, book) }

    override suspend fun updateBook(book: BookEntity): Int = performSuspending(db, false, true) { books.update(it, book) }

    override suspend fun updateBookMetadata(bookId: String, title: String, author: String, coverPath: String?): Int =
        write("UPDATE books SET title = ?, author = ?, coverPath = ? WHERE id = ?", title, author, coverPath, bookId)

    override suspend fun updateProgress(progress: Float, location: String?, bookId: String): Int =
        write("UPDATE books SET progress = ?, location = ? WHERE id = ?", progress, location, bookId)

    override suspend fun updateLastReadTime(bookId: String, time: Long): Int =
        write("UPDATE books SET lastReadTime = ? WHERE id = ?", time, bookId)

    override suspend fun updateSourceSha256(bookId: String, sha256: String): Int =
        write("UPDATE books SET sourceSha256 = ? WHERE id = ?", sha256, bookId)

    /**
     * Only the flag changes; filePath keeps its old value.
     */
    override suspend fun markCloudOnly(bookId: String): Int = write("UPDATE books SET isCloudOnly = 1 WHERE id = ?", bookId)

    override suspend fun markDownloaded(bookId: String, localPath: String): Int =
        write("UPDATE books SET isCloudOnly = 0, isFileMissing = 0, filePath = ? WHERE id = ?", localPath, bookId)

    /**
     * remoteFileSize is set to 0 rather than NULL because the row mapping reads it as a non-null
     * long.
     */
    override suspend fun clearRemoteAssociation(bookId: String): Int = write(
        "UPDATE books SET webDavSyncId = NULL, remoteFileName = NULL, remoteFileSize = 0, isCloudOnly = 0 WHERE id = ?",
        bookId,
    )

    override suspend fun replaceFile(bookId: String, filePath: String, format: String, title: String, time: Long): Int =
        write("UPDATE books SET filePath = ?, format = ?, title = ?, lastReadTime = ?, isFileMissing = 0 WHERE id = ?", filePath, format, title, time, bookId)

    /**
     * Child rows in the link, bookmark and note tables are deleted before the book, all in one
     * transaction, so a failure leaves every table as it was. The returned count is what execute
     * reports for the final delete on books.
     */
    override suspend fun deleteBookById(bookId: String): Int = performSuspending(db, false, true) { connection ->
        for (table in listOf("book_folder_links", "book_tag_links", "bookmarks", "notes")) {
            connection.execute("DELETE FROM $table WHERE bookId = ?", bookId)
        }
        connection.execute("DELETE FROM books WHERE id = ?", bookId)
    }

    override suspend fun upsertBooks(books: List<BookEntity>) =
        performSuspending(db, false, true) { this.books.upsertAll(it, books) }

    override suspend fun clearBooks() {
        // Clears only the books table; rows in other tables that refer to those books remain.
        write("DELETE FROM books")
    }

    /**
     * Runs one statement in its own write transaction and returns its changed-row count.
     */
    private suspend fun write(sql: String, vararg args: Any?): Int =
        performSuspending(db, false, true) { it.execute(sql, *args) }
}
