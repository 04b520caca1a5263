/*
 * Two factories build item lambdas for lazy lists of notes and of bookmarks. Each lambda picks the
 * entry at the given index, passes it to its row composable with callbacks, and adds an 8dp gap
 * between rows. The callbacks take no action themselves. They write into MutableState holders
 * passed in, such as the selected entry or an editor flag, and whoever owns those holders reacts
 * on recomposition. The index must lie within the list, since notes[index] and bookmarks[index]
 * index directly.
 */
package app.reader

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.alrevio.lumibooks.domain.model.Bookmark
import com.alrevio.lumibooks.domain.model.Note

// Note rows are separated by a spacer, except after the last one.
internal fun noteItemContent(
    notes: List<Note>,
    onDeleteNote: (Note) -> Unit,
    selectedNote: MutableState<Note?>,
    showNoteEditor: MutableState<Boolean>,
    noteColorIndex: MutableState<Int>,
    pendingNoteColor: MutableState<Int?>
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val note = notes[index]
    NoteItem(
        note,
        {
            // The note is stored before the editor flag is raised, so the editor finds the
            // selected note already set.
            selectedNote.value = note
            showNoteEditor.value = true
        },
        { onDeleteNote(note) },
        noteColorIndex.value,
        { pendingNoteColor.value = it },
        Modifier.animateItem()
    )
    if (index < notes.size - 1) {
        // With three notes, indices 0 and 1 get a spacer and index 2 does not, because 2 is not
        // less than 3 - 1.
        Spacer(Modifier.height(8.dp))
    }
}

// A bookmark without a known chapter title gets an empty one.
internal fun bookmarkItemContent(
    bookmarks: List<Bookmark>,
    chapterTitles: List<String>,
    onDeleteBookmark: (Bookmark) -> Unit,
    selectedBookmark: MutableState<Bookmark?>,
    showBookmarkEditor: MutableState<Boolean>,
    renamingBookmark: MutableState<Bookmark?>
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val bookmark = bookmarks[index]
    val chapterTitle = chapterTitles.getOrNull(bookmark.chapterIndex) ?: ""
    BookmarkItem(
        bookmark,
        chapterTitle,
        {
            // As with notes, the selection is set first and the editor flag second. Renaming only
            // sets renamingBookmark and leaves the editor flag alone.
            selectedBookmark.value = bookmark
            showBookmarkEditor.value = true
        },
        { renamingBookmark.value = bookmark },
        { onDeleteBookmark(bookmark) }
    )
    if (index < bookmarks.size - 1) {
        Spacer(Modifier.height(8.dp))
    }
}
