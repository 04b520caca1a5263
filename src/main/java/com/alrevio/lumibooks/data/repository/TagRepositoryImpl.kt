/*
 * Keeps the tag tree and the book-tag links through TagDao, comparing names in TagNameValidator's
 * normalized form, so creating here never adds a second tag with the same normalized name under
 * one parent. Deleting a tag either takes its subtree along or lifts its children to its parent,
 * and each removed tag gets a tombstone.
 */
package com.alrevio.lumibooks.data.repository

import com.alrevio.lumibooks.data.local.dao.SyncStateDao
import com.alrevio.lumibooks.data.local.dao.TagDao
import com.alrevio.lumibooks.data.sync.SyncIdentityStore
import com.alrevio.lumibooks.domain.model.BookTagLink
import com.alrevio.lumibooks.domain.model.LibraryTag
import com.alrevio.lumibooks.domain.model.TagNameValidator
import com.alrevio.lumibooks.domain.repository.TagRepository
import java.util.UUID
import kotlinx.coroutines.flow.Flow

class TagRepositoryImpl(
    private val tagDao: TagDao,
    private val syncStateDao: SyncStateDao,
    private val syncIdentityStore: SyncIdentityStore,
) : TagRepository {
    override fun getAllTags(): Flow<List<LibraryTag>> = tagDao.getAll()

    override fun getAllBookTagLinks(): Flow<List<BookTagLink>> = tagDao.getAllBookTagLinks()

    override suspend fun createTag(name: String, parentId: String?): LibraryTag? {
        // An invalid name and an existing sibling with the same normalized name both give null.
        if (!TagNameValidator.isValid(name)) return null
        if (findSibling(parentId, name) != null) return null
        return newTag(name, parentId)
    }

    override suspend fun createAndAssignTag(bookId: String, name: String): LibraryTag? {
        if (!TagNameValidator.isValid(name)) return null
        // Searches only among root tags: an existing match is reused and linked, otherwise a new
        // root tag is made.
        val tag = findSibling(null, name) ?: newTag(name, null)
        tagDao.insertLink(BookTagLink(bookId, tag.id))
        return tag
    }

    override suspend fun assignTag(bookId: String, tagId: String) {
        tagDao.insertLink(BookTagLink(bookId, tagId))
    }

    override suspend fun deleteTag(tagId: String, deleteChildren: Boolean) {
        val tags = tagDao.getAllOnce()
        val tag = tags.firstOrNull { it.id == tagId } ?: return
        val doomed = linkedSetOf(tagId)
        if (deleteChildren) {
            do {
                val before = doomed.size
                // This is the same fixed-point walk as folder deletion: passes continue until no
                // new descendant is added.
                tags.filter { it.parentId in doomed }.mapTo(doomed) { it.id }
            } while (doomed.size != before)
        } else {
            // Children move to the deleted tag's parent, or to the root when that is null, before
            // the delete, so only tagId is removed.
            tagDao.reparentChildren(tagId, tag.parentId)
        }
        for (id in doomed) {
            tagDao.deleteById(id)
            syncIdentityStore.recordDeletion(SyncIdentityStore.TYPE_TAG, id)
        }
    }

    private suspend fun findSibling(parentId: String?, name: String): LibraryTag? {
        val key = TagNameValidator.normalized(name)
        return tagDao.getAllOnce().firstOrNull { it.parentId == parentId && TagNameValidator.normalized(it.name) == key }
    }

    private suspend fun newTag(name: String, parentId: String?): LibraryTag {
        // The stored name is the cleaned form, while lookups compare normalized forms.
        val tag = LibraryTag(UUID.randomUUID().toString(), TagNameValidator.clean(name), parentId, System.currentTimeMillis())
        tagDao.insertTag(tag)
        return tag
    }
}
