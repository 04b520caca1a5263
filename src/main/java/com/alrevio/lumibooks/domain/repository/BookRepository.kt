package com.alrevio.lumibooks.domain.repository

import com.alrevio.lumibooks.domain.model.Book
import java.io.File
import kotlinx.coroutines.flow.Flow

/**
 * Contract for book storage; list queries return Flow so observers see later changes, while single
 * lookups and writes are one-shot suspend calls.
 */
interface BookRepository {
    fun getAllBooks(): Flow<List<Book>>
    fun searchBooks(query: String): Flow<List<Book>>
    /**
     * Null means no book with this id exists.
     */
    suspend fun getBookById(id: String): Book?
    suspend fun getBook(id: String): Book? = getBookById(id)
    suspend fun getBookBySourceUri(sourceUri: String): Book?
    suspend fun getBooksBySourceSha256(sha256: String): List<Book>
    suspend fun getBookBySourceDocumentKey(sourceDocumentKey: String): Book?
    suspend fun insertBook(book: Book): Long
    suspend fun updateBook(book: Book)
    suspend fun updateBookMetadata(book: Book)
    /**
     * Location defaults to null when only progress changes.
     */
    suspend fun updateReadingProgress(bookId: String, progress: Float, location: String? = null)
    suspend fun updateSourceSha256(bookId: String, sha256: String)
    suspend fun markBookCloudOnly(bookId: String)
    suspend fun markBookDownloaded(bookId: String, localPath: String)
    suspend fun clearRemoteAssociation(bookId: String)
    suspend fun updateLastReadTime(bookId: String, time: Long)
    /**
     * Deletes the book with its folder and tag links, bookmarks and notes, and leaves a tombstone
     * so synced devices drop it too.
     */
    suspend fun deleteBook(book: Book)
    /**
     * Points an existing conversion of sourceBookId at its new output file, an EPUB titled
     * [title] (an earlier conversion may have been a text book); progress, favourite, bookmarks
     * and notes of the converted book are kept.
     */
    suspend fun replaceConvertedPdfPreservingUserState(
        sourceBookId: String,
        convertedBookId: String,
        outputPath: File,
        title: String,
        updatedAt: Long,
    )
}
