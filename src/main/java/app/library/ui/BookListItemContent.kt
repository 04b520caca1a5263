/*
 * Supplies the content for each index of a lazy list. It looks up the book at that index, then
 * gets its tags, selection, favorite and download state from maps and sets keyed by book id, and
 * renders a BookItem. Every callback is wrapped in a remembered lambda that binds the book. Each
 * lambda is keyed on its callback and the book, so recomposition reuses it while those inputs stay
 * the same.
 */
package app.library.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.alrevio.lumibooks.data.sync.BookDownloadState
import com.alrevio.lumibooks.domain.model.Book

class BookListItemContent(
    private val books: List<Book>,
    private val tagsByBookId: Map<String, List<String>>,
    private val currentBookId: String?,
    private val deletingIds: Set<String>,
    private val favoriteIds: Set<String>,
    private val downloadStates: Map<String, BookDownloadState>,
    private val onSelect: (String?) -> Unit,
    private val onFavoriteToggle: (Book) -> Unit,
    private val onEditTags: (Book) -> Unit,
    private val onExportShare: (Book) -> Unit,
    private val onDownload: (Book) -> Unit,
    private val onRemoveFromCloud: (Book) -> Unit,
    private val onEditInfo: (Book) -> Unit,
    private val onMoveToFolder: (Book) -> Unit,
    private val onDelete: (Book) -> Unit,
    private val onSetCover: (Book) -> Unit,
    private val onStateChanged: (Book) -> Unit
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The index must be inside books, or the list throws an IndexOutOfBoundsException.
        val book = books[index]
        // A book with no entry in the map gets an empty tag list rather than null.
        val tags: List<String> = tagsByBookId[book.id] ?: emptyList()
        val isSelected = currentBookId == book.id
        val isDownloading = book.id in deletingIds
        val isFavorite = book.id in favoriteIds
        // This is null when the book has no download state entry.
        val downloadState = downloadStates[book.id]
        // onOpen is also keyed on currentBookId because it captures that value: tapping the
        // selected book clears the selection, and tapping any other book selects it.
        BookItem(
            book = book,
            tags = tags,
            isSelected = isSelected,
            isDownloading = isDownloading,
            isFavorite = isFavorite,
            downloadState = downloadState,
            onOpen = remember(onSelect, currentBookId, book) {
                { onSelect(if (currentBookId == book.id) null else book.id) }
            },
            onFavoriteToggle = remember(onFavoriteToggle, book) {
                { onFavoriteToggle(book) }
            },
            onEditTags = remember(onEditTags, book) {
                { onEditTags(book) }
            },
            onExportShare = remember(onExportShare, book) {
                { onExportShare(book) }
            },
            onDownload = remember(onDownload, book) {
                { onDownload(book) }
            },
            onRemoveFromCloud = remember(onRemoveFromCloud, book) {
                { onRemoveFromCloud(book) }
            },
            onEditInfo = remember(onEditInfo, book) {
                { onEditInfo(book) }
            },
            onMoveToFolder = remember(onMoveToFolder, book) {
                { onMoveToFolder(book) }
            },
            onDelete = remember(onDelete, book) {
                { onDelete(book) }
            },
            onSetCover = remember(onSetCover, book) {
                { onSetCover(book) }
            },
            onStateChanged = remember(onStateChanged, book) {
                { onStateChanged(book) }
            },
        )
    }
}
