/*
 * Drives mergeSnapshots with hand-built PortableSnapshot values for a base, a local side and a
 * remote side. The result is read as merged.local, merged.cloud, merged.base and libraryChanged.
 * The second test feeds merged.base back in as the base of the next merge.
 */
package com.alrevio.lumibooks.data.sync

import com.alrevio.lumibooks.data.backup.PortableBook
import com.alrevio.lumibooks.data.backup.PortablePreference
import com.alrevio.lumibooks.data.backup.PortableSnapshot
import com.alrevio.lumibooks.data.local.entity.TombstoneEntity
import com.alrevio.lumibooks.domain.model.BookTagLink
import com.alrevio.lumibooks.domain.model.Bookmark
import com.alrevio.lumibooks.domain.model.LibraryFolder
import com.alrevio.lumibooks.domain.model.Note
import com.alrevio.lumibooks.domain.model.WebdavConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The choices of the three-way merge the WebDAV library file rests on. */
class WebdavMergeTest {
    /**
     * Only the flags the tests need are set; the second test switches off syncLibraryOrganization
     * with copy.
     */
    private val config = WebdavConfig(enabled = true, serverUrl = "http://dav.test", username = "u")

    /**
     * Builds a book titled T- plus its id; remote gives the file name the cloud side knows for it.
     */
    private fun book(id: String, progress: Float = 0f, lastRead: Long = 0L, createdAt: Long = 0L, remote: String? = null) =
        PortableBook(id, "T-$id", "A", "EPUB", progress, null, lastRead, createdAt, remoteFileName = remote)

    private fun note(syncId: String, text: String) =
        Note(syncId = syncId, bookId = "b1", chapterIndex = 0, startPosition = 0, endPosition = 1, selectedText = text, color = "c", type = "highlight")

    /**
     * Every preference has the same device id and is not deleted, so only its value and time
     * decide.
     */
    private fun pref(key: String, value: String, at: Long) = PortablePreference(key, "string", value, at, "dev", false)

    @Test
    fun aChangeOnOneSideWinsAndBothSidedChangesAreSettled() {
        val base = PortableSnapshot(
            "here", 0, books = listOf(book("b1", 0.1f, 100)),
            bookTagLinks = listOf(BookTagLink("b1", "t1")),
            bookmarks = listOf(Bookmark(syncId = "m1", bookId = "b1", chapterIndex = 0, title = "kept")),
            notes = listOf(note("n1", "a"), note("n2", "x")),
        )
        // Local: a later reading at 300 with progress 0.5, bookmark m1 removed, note n1 edited,
        // and a time for each of two preferences.
        val local = base.copy(
            books = listOf(book("b1", 0.5f, 300)),
            bookmarks = emptyList(),
            notes = listOf(note("n1", "a-edited"), note("n2", "x")),
            preferences = listOf(pref("font_size", "18", 50), pref("app_theme", "dark", 10)),
        )
        // Remote: a reading at 200 with progress 0.7 and a cloud file name, the tag link removed,
        // note n2 edited and note n3 added.
        val remote = base.copy(
            deviceId = "there",
            books = listOf(book("b1", 0.7f, 200, remote = "b1.epub")),
            bookTagLinks = emptyList(),
            notes = listOf(note("n1", "a"), note("n2", "x-edited"), note("n3", "new")),
            preferences = listOf(pref("font_size", "20", 40), pref("app_theme", "light", 20)),
        )

        val merged = mergeSnapshots(base, local, remote, config)

        // Both read the book: the later reading wins, and the cloud file the other side knows stays.
        val mergedBook = merged.cloud.books.single()
        // Local's lastRead 300 beats remote's 200, so progress 0.5 wins while remoteFileName still
        // comes from remote.
        assertEquals(0.5f, mergedBook.progress)
        assertEquals("b1.epub", mergedBook.remoteFileName)
        // Edits from both sides to different notes combine, and remote's new note is added.
        assertEquals(setOf("a-edited", "x-edited", "new"), merged.local.notes.map { it.selectedText }.toSet())
        // A link removed on the other side goes; a bookmark missing here without a tombstone stays.
        assertTrue(merged.local.bookTagLinks.isEmpty())
        assertEquals(listOf("m1"), merged.local.bookmarks.map { it.syncId })
        // Per setting, the latest change wins; only the ones the cloud changed are applied here.
        assertEquals(listOf(pref("app_theme", "light", 20)), merged.local.preferences)
        // font_size 18 at 50 beats 20 at 40, and app_theme light at 20 beats dark at 10, so the
        // cloud keeps both winners.
        assertEquals(setOf("18", "light"), merged.cloud.preferences.map { it.value }.toSet())
        assertTrue(merged.libraryChanged)
        // The next base equals the cloud snapshot without its preferences.
        assertEquals(merged.cloud.copy(preferences = emptyList()), merged.base)
    }

    @Test
    fun tombstonesRemoveOnlyRowsMadeBeforeThemAndPartsSwitchedOffStayPut() {
        val local = PortableSnapshot(
            "here", 0,
            books = listOf(book("old", createdAt = 400), book("again", createdAt = 600)),
            folders = listOf(LibraryFolder("f-here", "Mine")),
            notes = listOf(note("n1", "on old").copy(bookId = "old")),
        )
        val remote = PortableSnapshot(
            "there", 0,
            folders = listOf(LibraryFolder("f-there", "Theirs")),
            tombstones = listOf(TombstoneEntity("book", "old", 500), TombstoneEntity("book", "again", 500)),
        )

        // With no base there is no common ancestor, so only the tombstones decide what is deleted.
        val merged = mergeSnapshots(null, local, remote, config.copy(syncLibraryOrganization = false))

        // old, created at 400, was deleted at 500 and goes; again, created at 600, came after its
        // tombstone and stays.
        assertEquals(listOf("again"), merged.local.books.map { it.id })
        assertTrue("notes of a deleted book go with it", merged.local.notes.isEmpty())
        // With library organisation switched off, each side keeps only its own folders.
        assertEquals(listOf("f-here"), merged.local.folders.map { it.id })
        assertEquals(listOf("f-there"), merged.cloud.folders.map { it.id })
        // Both tombstones stay in the cloud snapshot.
        assertEquals(2, merged.cloud.tombstones.size)

        // Merging the result again against its own base reports no library change.
        val unchanged = mergeSnapshots(merged.base, merged.local, merged.cloud, config.copy(syncLibraryOrganization = false))
        assertFalse(unchanged.libraryChanged)
    }
}
