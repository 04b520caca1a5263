/*
 * Declares the tag store. Flows publish all tags and all book-to-tag links, and suspending calls
 * create tags, attach them to books and delete them.
 */
package com.alrevio.lumibooks.domain.repository

import com.alrevio.lumibooks.domain.model.BookTagLink
import com.alrevio.lumibooks.domain.model.LibraryTag
import kotlinx.coroutines.flow.Flow

/** Tag names are unique among the children of one parent, compared by their normalized form. */
interface TagRepository {
    fun getAllTags(): Flow<List<LibraryTag>>
    fun getAllBookTagLinks(): Flow<List<BookTagLink>>
    /** Null when the name is not valid or a sibling already has it. */
    suspend fun createTag(name: String, parentId: String?): LibraryTag?
    /** Reuses a top-level tag of the same name; null when the name is not valid. */
    suspend fun createAndAssignTag(bookId: String, name: String): LibraryTag?
    suspend fun assignTag(bookId: String, tagId: String)
    /** Sub-tags are deleted too with deleteChildren, otherwise they move up to the tag's parent. */
    suspend fun deleteTag(tagId: String, deleteChildren: Boolean)
}
