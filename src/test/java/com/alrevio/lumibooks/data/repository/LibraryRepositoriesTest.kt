/*
 * Checks FolderRepositoryImpl and TagRepositoryImpl on a shared in-memory database. It covers
 * naming rules among siblings, the outcome of each kind of folder move, book-to-folder links, and
 * how tags are reused and deleted. Both repositories write tombstones through syncStateDao, and
 * the tombstones helper reads them back by entity type.
 */
package com.alrevio.lumibooks.data.repository

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.alrevio.lumibooks.data.local.database.AppDatabase
import com.alrevio.lumibooks.data.sync.SyncIdentityStore
import com.alrevio.lumibooks.domain.model.FolderMoveResult
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LibraryRepositoriesTest {
    private val db = Room.inMemoryDatabaseBuilder(
        ApplicationProvider.getApplicationContext<android.app.Application>(), AppDatabase::class.java,
    ).build()
    private val identity = SyncIdentityStore(db.syncStateDao())
    private val folders = FolderRepositoryImpl(db.folderDao(), db.syncStateDao(), identity)
    private val tags = TagRepositoryImpl(db.tagDao(), db.syncStateDao(), identity)

    @After
    fun close() = db.close()

    /**
     * Collects the ids of tombstones of one type as a set, so their order does not matter.
     */
    private suspend fun tombstones(type: String) =
        db.syncStateDao().getAllTombstones().filter { it.entityType == type }.map { it.entityId }.toSet()

    @Test
    fun folderNamesAreUniqueAmongSiblings() = runBlocking {
        // Names are trimmed before saving, so "  Novels " is stored as Novels.
        val novels = folders.createFolder(null, "  Novels ")!!
        assertEquals("Novels", novels.name)
        // A sibling with the same name in another case is refused with null.
        assertNull(folders.createFolder(null, "novels"))
        // The same name is allowed under a different parent.
        val inner = folders.createFolder(novels.id, "Novels")!!
        val poems = folders.createFolder(null, "Poems")!!

        // Renaming returns false on a case-insensitive clash with a sibling and on an unknown id.
        assertFalse(folders.renameFolder(poems.id, "NOVELS"))
        assertFalse(folders.renameFolder("missing", "Other"))
        assertTrue(folders.renameFolder(poems.id, "Verse"))
        assertEquals(setOf("Novels", "Verse"), folders.getAllFolders().first().filter { it.parentId == null }.map { it.name }.toSet())
        assertEquals(novels.id, folders.getAllFolders().first().single { it.id == inner.id }.parentId)
    }

    @Test
    fun moveFolderReportsEachOutcome() = runBlocking {
        val a = folders.createFolder(null, "A")!!
        val b = folders.createFolder(a.id, "B")!!
        val c = folders.createFolder(b.id, "C")!!
        // This second C at the root is what makes moving the inner C to the root a duplicate
        // below.
        folders.createFolder(null, "C")

        assertEquals(FolderMoveResult.SourceNotFound, folders.moveFolder("missing", null))
        assertEquals(FolderMoveResult.TargetNotFound, folders.moveFolder(a.id, "missing"))
        // A folder cannot move into itself or into its own descendant C.
        assertEquals(FolderMoveResult.InvalidTarget, folders.moveFolder(a.id, a.id))
        assertEquals(FolderMoveResult.InvalidTarget, folders.moveFolder(a.id, c.id))
        // C already sits in B, so moving it there changes nothing.
        assertEquals(FolderMoveResult.NoChange, folders.moveFolder(c.id, b.id))
        assertEquals(FolderMoveResult.DuplicateName, folders.moveFolder(c.id, null))
        assertEquals(FolderMoveResult.Success, folders.moveFolder(c.id, a.id))
        assertEquals(a.id, folders.getAllFolders().first().single { it.id == c.id }.parentId)
    }

    @Test
    fun booksMoveBetweenFoldersAndLeaveWithTheirFolder() = runBlocking {
        val a = folders.createFolder(null, "A")!!
        val b = folders.createFolder(a.id, "B")!!
        val other = folders.createFolder(null, "Other")!!
        // Moving book 2 to null removes its link, and moving book 1 into b again leaves it in b.
        folders.moveBooks(setOf("1", "2"), b.id)
        folders.moveBooks(setOf("3"), other.id)
        folders.moveBooks(setOf("2"), null)
        folders.moveBooks(setOf("1"), b.id)
        assertEquals(
            setOf("1" to b.id, "3" to other.id),
            folders.getAllBookFolderLinks().first().map { it.bookId to it.folderId }.toSet(),
        )

        // Deleting A also deletes its child B and book 1's link into B, and leaves a tombstone for
        // each deleted folder.
        folders.deleteFolder(a.id)
        assertEquals(setOf(other.id), folders.getAllFolders().first().map { it.id }.toSet())
        assertEquals(listOf("3"), folders.getAllBookFolderLinks().first().map { it.bookId })
        assertEquals(setOf(a.id, b.id), tombstones(SyncIdentityStore.TYPE_FOLDER))

        assertTrue(folders.updateFolderCover(other.id, "/covers/other.jpg"))
        // Updating the cover of a deleted folder reports false.
        assertFalse(folders.updateFolderCover(a.id, "/covers/a.jpg"))
        // The preview list is stored exactly as given.
        folders.refreshFolderPreview(other.id, listOf("3"))
        assertEquals(listOf("3"), folders.getAllFolders().first().single().previewBookIds)
    }

    @Test
    fun tagsAreReusedByNameAndDeletedWithOrWithoutChildren() = runBlocking {
        // A blank name gives null and creates no tag.
        assertNull(tags.createAndAssignTag("book1", "   "))
        val sf = tags.createAndAssignTag("book1", "Sci  Fi")!!
        // Runs of inner spaces collapse to a single space.
        assertEquals("Sci Fi", sf.name)
        // A case-insensitive match reuses the existing tag instead of creating another one.
        assertEquals(sf.id, tags.createAndAssignTag("book2", "sci fi")!!.id)
        tags.assignTag("book2", sf.id)
        assertEquals(setOf("book1", "book2"), tags.getAllBookTagLinks().first().map { it.bookId }.toSet())

        val space = tags.createTag("Space", sf.id)!!
        val mars = tags.createTag("Mars", space.id)!!
        // space clashes with Space under the same parent and is refused.
        assertNull(tags.createTag("space", sf.id))
        tags.assignTag("book1", mars.id)

        // Without its children, Space's child Mars moves up to Space's parent, Sci Fi.
        tags.deleteTag(space.id, deleteChildren = false)
        assertEquals(sf.id, tags.getAllTags().first().single { it.id == mars.id }.parentId)
        // With children, Sci Fi and Mars go together with their links; the tombstones then also
        // hold Space from the first delete.
        tags.deleteTag(sf.id, deleteChildren = true)
        assertTrue(tags.getAllTags().first().isEmpty())
        assertTrue(tags.getAllBookTagLinks().first().isEmpty())
        assertEquals(setOf(sf.id, space.id, mars.id), tombstones(SyncIdentityStore.TYPE_TAG))
    }
}
