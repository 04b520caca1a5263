/*
 * Implements TagDao over the tags and book_tag_links tables on Room's runtime. Every method here
 * that removes tags removes their links first, inside the same transaction, so those links never
 * outlive their tag.
 */
package com.alrevio.lumibooks.data.local.dao

import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.performSuspending
import com.alrevio.lumibooks.domain.model.BookTagLink
import com.alrevio.lumibooks.domain.model.LibraryTag
import kotlinx.coroutines.flow.Flow

@Suppress("ClassName")
class TagDao_Impl(private val db: RoomDatabase) : TagDao {
    private val tags = Tables.tags
    private val links = Tables.bookTagLinks

    override fun getAll(): Flow<List<LibraryTag>> =
        createFlow(db, false, arrayOf("tags")) { tags.all(it, "ORDER BY name COLLATE NOCASE") }

    override suspend fun getAllOnce(): List<LibraryTag> =
        performSuspending(db, true, false) { tags.all(it, "ORDER BY name COLLATE NOCASE") }

    override fun getAllBookTagLinks(): Flow<List<BookTagLink>> =
        createFlow(db, false, arrayOf("book_tag_links")) { links.all(it) }

    override suspend fun getById(tagId: String): LibraryTag? =
        performSuspending(db, true, false) { tags.all(it, "WHERE id = ?", tagId).firstOrNull() }

    override suspend fun getBooksForTag(tagId: String): List<String> = performSuspending(db, true, false) {
        it.queryList("SELECT bookId FROM book_tag_links WHERE tagId = ?", tagId) { row -> row.text("bookId") }
    }

    override suspend fun insertTag(tag: LibraryTag) {
        performSuspending(db, false, true) { tags.insert(it, tag) }
    }

    /**
     * insertOrIgnore reports -1 when the link was skipped as already present, and that becomes
     * false.
     */
    override suspend fun insertLink(link: BookTagLink): Boolean =
        performSuspending(db, false, true) { links.insertOrIgnore(it, link) != -1L }

    /**
     * Only direct children of parentId move; grandchildren keep their own parent. With a null
     * newParentId the children end up with no parent.
     */
    override suspend fun reparentChildren(parentId: String, newParentId: String?): Int =
        performSuspending(db, false, true) {
            it.execute("UPDATE tags SET parentId = ? WHERE parentId = ?", newParentId, parentId)
        }

    /**
     * Both deletes share one transaction. The Int returned is the result of the second statement,
     * the tags delete, so removed links are not counted.
     */
    override suspend fun deleteById(tagId: String): Int = performSuspending(db, false, true) {
        it.execute("DELETE FROM book_tag_links WHERE tagId = ?", tagId)
        it.execute("DELETE FROM tags WHERE id = ?", tagId)
    }

    override suspend fun deleteLinksForBook(bookId: String): Int =
        performSuspending(db, false, true) { it.execute("DELETE FROM book_tag_links WHERE bookId = ?", bookId) }

    override suspend fun deleteAll() {
        // Links are deleted before tags, as in deleteById.
        performSuspending(db, false, true) {
            it.execute("DELETE FROM book_tag_links")
            it.execute("DELETE FROM tags")
        }
    }
}
