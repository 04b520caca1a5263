/*
 * Implements BookRepository on BookDao, converting BookEntity rows to Book on reads and Book to
 * BookEntity on writes. Flow queries re-map every emitted list, while suspend queries convert one
 * result once. Deleting a book also records a tombstone through SyncIdentityStore keyed by the
 * book id, which serves as the book's sync identity.
 */
package com.alrevio.lumibooks.data.repository

import com.alrevio.lumibooks.data.local.dao.BookDao
import com.alrevio.lumibooks.data.local.dao.SyncStateDao
import com.alrevio.lumibooks.data.local.entity.BookEntity
import com.alrevio.lumibooks.data.sync.SyncIdentityStore
import com.alrevio.lumibooks.domain.model.Book
import com.alrevio.lumibooks.domain.model.BookFormat
import com.alrevio.lumibooks.domain.repository.BookRepository
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class BookRepositoryImpl(
    private val bookDao: BookDao,
    private val syncStateDao: SyncStateDao,
    private val syncIdentityStore: SyncIdentityStore,
) : BookRepository {
    /**
     * Each DAO emission is converted whole, so one row whose format no longer parses makes toBook
     * throw for the entire list.
     */
    override fun getAllBooks(): Flow<List<Book>> = bookDao.getAllBooks().map { books -> books.map { it.toBook() } }

    override fun searchBooks(query: String): Flow<List<Book>> =
        bookDao.searchBooks(query).map { books -> books.map { it.toBook() } }

    override suspend fun getBookById(id: String): Book? = bookDao.getBookById(id)?.toBook()

    override suspend fun getBookBySourceUri(sourceUri: String): Book? = bookDao.getBookBySourceUri(sourceUri)?.toBook()

    override suspend fun getBooksBySourceSha256(sha256: String): List<Book> =
        bookDao.getBooksBySourceSha256(sha256).map { it.toBook() }

    override suspend fun getBookBySourceDocumentKey(sourceDocumentKey: String): Book? =
        bookDao.getBookBySourceDocumentKey(sourceDocumentKey)?.toBook()

    override suspend fun insertBook(book: Book): Long = bookDao.insertBook(BookEntity.from(book))

    override suspend fun updateBook(book: Book) {
        bookDao.updateBook(BookEntity.from(book))
    }

    /**
     * Only id, title, author and cover path reach the DAO, whereas updateBook hands over every
     * column.
     */
    override suspend fun updateBookMetadata(book: Book) {
        bookDao.updateBookMetadata(book.id, book.title, book.author, book.coverPath)
    }

    override suspend fun updateReadingProgress(bookId: String, progress: Float, location: String?) {
        // The DAO takes the book id last, unlike this method.
        bookDao.updateProgress(progress, location, bookId)
    }

    override suspend fun updateSourceSha256(bookId: String, sha256: String) {
        bookDao.updateSourceSha256(bookId, sha256)
    }

    override suspend fun markBookCloudOnly(bookId: String) {
        bookDao.markCloudOnly(bookId)
    }

    override suspend fun markBookDownloaded(bookId: String, localPath: String) {
        bookDao.markDownloaded(bookId, localPath)
    }

    override suspend fun clearRemoteAssociation(bookId: String) {
        bookDao.clearRemoteAssociation(bookId)
    }

    override suspend fun updateLastReadTime(bookId: String, time: Long) {
        bookDao.updateLastReadTime(bookId, time)
    }

    /**
     * Row first, tombstone second: if the delete throws, no tombstone is written.
     */
    override suspend fun deleteBook(book: Book) {
        bookDao.deleteBookById(book.id)
        syncIdentityStore.recordDeletion(SyncIdentityStore.TYPE_BOOK, book.id)
    }

    override suspend fun replaceConvertedPdfPreservingUserState(
        sourceBookId: String,
        convertedBookId: String,
        outputPath: File,
        title: String,
        updatedAt: Long,
    ) {
        // check throws IllegalStateException unless exactly one row was updated, and 0 means no
        // row has convertedBookId. That row keeps its id and is switched to the EPUB at outputPath
        // with the new title; sourceBookId appears only in the failure message.
        check(bookDao.replaceFile(convertedBookId, outputPath.absolutePath, BookFormat.EPUB.name, title, updatedAt) == 1) {
            "Converted book $convertedBookId of $sourceBookId is missing"
        }
    }
}
