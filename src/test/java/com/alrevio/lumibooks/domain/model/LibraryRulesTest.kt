/*
 * Checks library rules on plain model objects, with no Android involved. These cover how
 * annotation edits over a character range split, trim, delete or replace stored notes, and how
 * bookmark positions carry character offsets. They also cover how folder and tag names are
 * cleaned, and which books a folder preview shows. Each test compares the output of a planner or
 * validator directly.
 */
package com.alrevio.lumibooks.domain.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class LibraryRulesTest {
    /**
     * Twenty distinct characters, so each note's selectedText is exactly the slice of its range;
     * for example note(3, 5, 15) reads "56789abcde".
     */
    private val text = "0123456789abcdefghij"

    /**
     * Every note gets syncId "s" plus its id and note text "n" plus its id, so assertions can tell
     * which original a split part came from.
     */
    private fun note(id: Long, start: Int, end: Int, type: String = "highlight", chapter: Int = 0) = Note(
        id = id, syncId = "s$id", bookId = "b", chapterIndex = chapter, startPosition = start, endPosition = end,
        selectedText = text.substring(start, end), note = "n$id", color = "#FF0000", type = type,
    )

    @Test
    fun removingARangeSplitsTrimsAndDeletesOnlyMatchingAnnotations() {
        val existing = listOf(
            note(1, 0, 10), note(2, 4, 6), note(3, 5, 15), note(4, 2, 8, type = "underline"),
            note(5, 2, 8, chapter = 1), note(6, 0, 20, type = "pdf_ink_pen"),
        )
        // Removes highlights over [4, 8) in chapter 0. Note 2 [4, 6) lies inside and goes; note 1
        // [0, 10) splits into [0, 4) and a new [8, 10); note 3 [5, 15) is trimmed to [8, 15). The
        // underline, the chapter-1 note and the ink stroke stay.
        val plan = AnnotationNoteEditPlanner.removeRange(existing, text, "b", 0, 4, 8, "highlight")

        assertEquals(listOf(2L), plan.deletes.map { it.id })
        assertEquals(listOf(1L to (0 to 4), 3L to (8 to 15)), plan.updates.map { it.id to (it.startPosition to it.endPosition) })
        assertEquals("89abcde", plan.updates[1].selectedText)
        // The right half of note 1 is a new row carrying its note text and colour.
        val added = plan.inserts.single()
        // The new half has id 0 and an empty syncId, so it is stored as a new row and not taken
        // for note 1.
        assertEquals(listOf(0L, "", 8, 10, "89", "n1"), listOf(added.id, added.syncId, added.startPosition, added.endPosition, added.selectedText, added.note))

        // With a null type, every overlapping annotation in chapter 0 is touched, the underline
        // included; note 5 (another chapter) and note 6 (ink) are not.
        val any = AnnotationNoteEditPlanner.removeRange(existing, text, "b", 0, 4, 8, null)
        assertEquals(setOf(1L, 2L, 3L, 4L), (any.updates + any.deletes).map { it.id }.toSet())
        // [16, 18) overlaps only the ink stroke, which this removal leaves alone, so the plan is
        // empty.
        assertTrue(AnnotationNoteEditPlanner.removeRange(existing, text, "b", 0, 16, 18, "highlight").isEmpty())
    }

    @Test
    fun addingANoteUpdatesAnEqualHighlightOrReplacesOverlaps() {
        // The range equals the existing highlight's, so only its note and colour change, in place.
        val same = AnnotationNoteEditPlanner.replaceRange(listOf(note(1, 2, 6)), text, "b", 0, 2, 6, "mine", "#00FF00", 9)
        assertEquals(listOf(Triple(1L, "mine", "#00FF00")), same.updates.map { Triple(it.id, it.note, it.color) })
        assertTrue(same.inserts.isEmpty() && same.deletes.isEmpty())

        // The new note [4, 9) overlaps highlight [0, 6). The old one shrinks to [0, 4) and the new
        // one is inserted with the last argument, 9, as its createdAt.
        val over = AnnotationNoteEditPlanner.replaceRange(listOf(note(1, 0, 6)), text, "b", 0, 4, 9, "mine", "#00FF00", 9)
        assertEquals(listOf(0 to 4), over.updates.map { it.startPosition to it.endPosition })
        val added = over.inserts.single()
        assertEquals(listOf<Any>(4, 9, "45678", "mine", "highlight", 9L), listOf(added.startPosition, added.endPosition, added.selectedText, added.note, added.type, added.createdAt))
    }

    @Test
    fun bookmarkOffsetsDoNotCollideWithPages() {
        // A plain position 0 has no character offset.
        assertNull(Bookmark(bookId = "b", chapterIndex = 0, position = 0).characterOffset)
        // Offsets encoded by bookmarkPositionForCharacterOffset decode back exactly, both at 0 and
        // at a large value.
        assertEquals(0, Bookmark(bookId = "b", chapterIndex = 0, position = bookmarkPositionForCharacterOffset(0)).characterOffset)
        assertEquals(123456789, Bookmark(bookId = "b", chapterIndex = 0, position = bookmarkPositionForCharacterOffset(123456789)).characterOffset)
    }

    @Test
    fun namesAreCleanedAndChecked() {
        // Slash, colon and question mark are dropped and the ends trimmed, so "  My/ Sh:elf?  "
        // becomes "My Shelf".
        assertEquals("My Shelf", FolderNameValidator.clean("  My/ Sh:elf?  "))
        assertEquals("a b", TagNameValidator.clean(" a \t b "))
        // Tag names compare alike despite case and extra spaces.
        assertEquals(TagNameValidator.normalized("Sci Fi"), TagNameValidator.normalized(" sci  FI"))
        assertTrue(TagNameValidator.isValid(" Sci Fi "))
        assertFalse(TagNameValidator.isValid("   "))
        assertFalse(TagNameValidator.isValid(".."))
        assertFalse(TagNameValidator.isValid("a/b"))
    }

    @Test
    fun folderPreviewTakesRecentBooksFromTheFolderAndItsSubfolders() {
        val folders = listOf(LibraryFolder("top", "Top"), LibraryFolder("sub", "Sub", parentId = "top"), LibraryFolder("x", "X"))
        val books = (1..6).map { Book("$it", "B$it", "", "/$it", format = BookFormat.TXT, lastReadTime = if (it == 2) 100L else 0L, createdAt = it.toLong()) }
        val links = listOf("1" to "top", "2" to "sub", "3" to "top", "4" to "sub", "5" to "top", "6" to "x").map { BookFolderLink(it.first, it.second) }

        // "top" covers its subfolder, giving books 1 to 5. Book 2, the only one read, leads; the
        // rest follow newest-created first (5, 4, 3), and book 1 is left out at four.
        assertEquals(listOf("2", "5", "4", "3"), FolderPreviewPlanner.selectBookIds(books, folders, links, "top"))
        // A subfolder sees only its own books, not its parent's.
        assertEquals(listOf("2", "4"), FolderPreviewPlanner.selectBookIds(books, folders, links, "sub"))
    }
}
