/*
 * Chooses up to four preview books for a folder card. It collects the folder's whole subtree, then
 * the books linked into it, then the most recent of those.
 */
package com.alrevio.lumibooks.domain.model

/** Picks the books a folder card shows when the folder has no cover of its own. */
object FolderPreviewPlanner {
    const val PREVIEW_SIZE = 4

    /**
     * Books in the folder or any folder below it, most recently read first (never-read books by
     * newest import), at most [PREVIEW_SIZE] ids.
     */
    fun selectBookIds(
        books: List<Book>,
        folders: List<LibraryFolder>,
        links: List<BookFolderLink>,
        folderId: String,
    ): List<String> {
        val folderIds = linkedSetOf(folderId)
        // Grows the set level by level; the size check also stops on a parent cycle.
        do {
            val before = folderIds.size
            // The filter finishes before mapTo adds anything, so each pass adds one more level.
            // For A with child B and grandchild C, pass one adds B, pass two adds C and pass three
            // adds nothing.
            folders.filter { it.parentId in folderIds }.mapTo(folderIds) { it.id }
        } while (folderIds.size != before)
        val bookIds = links.filter { it.folderId in folderIds }.mapTo(HashSet()) { it.bookId }
        // Books with equal times keep their order from books, because the sort is stable.
        return books.filter { it.id in bookIds }
            .sortedWith(compareByDescending<Book> { it.lastReadTime }.thenByDescending { it.createdAt })
            .take(PREVIEW_SIZE)
            .map { it.id }
    }
}
