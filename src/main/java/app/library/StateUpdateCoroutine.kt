/*
 * Feeds the values of several library flows into LibraryViewModel's mutable ui state, with one
 * collector per flow and operator choosing which fields each value replaces. Each emit reads the
 * current state and writes a copy, so fields outside the chosen ones are kept. The book and folder
 * updates also ask the view model to recompute links from the state just written.
 */
package app.library

import com.alrevio.lumibooks.data.sync.BookDownloadState
import com.alrevio.lumibooks.domain.model.Book
import com.alrevio.lumibooks.domain.model.BookFolderLink
import com.alrevio.lumibooks.domain.model.BookTagLink
import com.alrevio.lumibooks.domain.model.LibraryFolder
import com.alrevio.lumibooks.domain.model.LibraryTag
import kotlinx.coroutines.flow.FlowCollector

/**
 * One collector per kind of state update (the Kotlin form of StateUpdateCoroutine.java); operator
 * selects which HomeUiState fields each collected value replaces.
 */
class StateUpdateCoroutine(private val tag: LibraryViewModel, private val operator: Int) : FlowCollector<Any?> {
    /**
     * The casts are not checked against the element types, so operator has to match the type of
     * the flow this collector is attached to.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        val state = tag._uiState
        when (operator) {
            0 -> state.value = state.value.copy(authorizedBookDirectories = value as List<String>)
            1 -> state.value = state.value.copy(avatarUri = value as String?)
            2 -> {
                val books = value as List<Book>
                // Sorting uses the sortBy currently in state. The cloud ids come from the books
                // that have a file in the cloud, in book order.
                val sorted = tag.sortBooks(books, state.value.sortBy)
                // Books A (remote), B (none) and C (remote) give ids {A, C} in that order,
                // whatever the sort order.
                val ids = books.asSequence().filter { it.remoteFileName != null }.mapTo(LinkedHashSet()) { it.id }
                state.value = state.value.copy(books = sorted, isLoading = false, error = null, syncedBookIds = ids)
                // Links are recomputed after the write so they see the new sorted books together
                // with the current folders and links.
                tag.updateLinks(sorted, state.value.folders, state.value.bookFolderLinks)
            }
            3 -> {
                val (folders, links) = value as Pair<List<LibraryFolder>, List<BookFolderLink>>
                // Folders and their links come as one Pair, so both change in the same update.
                state.value = state.value.copy(folders = folders, bookFolderLinks = links)
                // Uses the books already in state, since this update carries only folders and
                // links.
                tag.updateLinks(state.value.books, folders, links)
            }
            4 -> {
                val (tags, links) = value as Pair<List<LibraryTag>, List<BookTagLink>>
                // Tags and their links are replaced in one copy; unlike folders, no link recompute
                // follows.
                state.value = state.value.copy(tags = tags, bookTagLinks = links)
            }
            // A null total (no reading today) is stored as 0.
            5 -> state.value = state.value.copy(todayReadingTime = (value as Long?) ?: 0L)
            else -> state.value = state.value.copy(downloadStates = value as Map<String, BookDownloadState>)
        }
    }
}
