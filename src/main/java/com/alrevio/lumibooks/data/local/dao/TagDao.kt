/*
 * Declares tag storage: tags that nest through a parent id and links that attach them to books. It
 * offers Flow and one-shot reads, lookup of one tag and of a tag's books, and deletion by tag, by
 * book or of everything.
 */
package com.alrevio.lumibooks.data.local.dao

import com.alrevio.lumibooks.domain.model.BookTagLink
import com.alrevio.lumibooks.domain.model.LibraryTag
import kotlinx.coroutines.flow.Flow

interface TagDao {
    fun getAll(): Flow<List<LibraryTag>>
    suspend fun getAllOnce(): List<LibraryTag>
    fun getAllBookTagLinks(): Flow<List<BookTagLink>>
    suspend fun getById(tagId: String): LibraryTag?
    suspend fun getBooksForTag(tagId: String): List<String>
    suspend fun insertTag(tag: LibraryTag)
    /** Returns false when the book already had the tag. */
    suspend fun insertLink(link: BookTagLink): Boolean
    suspend fun reparentChildren(parentId: String, newParentId: String?): Int
    /** Deletes the tag and its book links. */
    suspend fun deleteById(tagId: String): Int
    suspend fun deleteLinksForBook(bookId: String): Int
    suspend fun deleteAll()
}
