/*
 * Looks up one grid cell's book by index and passes it to BookGridCard, together with flags and
 * callbacks bound to that book. Per-book values come from maps and sets keyed by book id. A
 * missing id gives no tags and a null download state. Each callback is remembered against its
 * handler and the book, so it is rebuilt only when one of them changes.
 */
package app.library.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.alrevio.lumibooks.data.sync.BookDownloadState
import com.alrevio.lumibooks.domain.model.Book
import com.alrevio.lumibooks.domain.model.LibraryTag

@Composable
fun BookGridItem(
    index: Int,
    books: List<Book>,
    tagsByBookId: Map<String, List<LibraryTag>>,
    isSelectionMode: Boolean,
    menuBookId: String?,
    selectedBookIds: Set<String>,
    pinnedBookIds: Set<String>,
    downloadStates: Map<String, BookDownloadState>,
    onMenuBookChange: (String?) -> Unit,
    onOpenBook: (Book, Boolean) -> Unit,
    onShowDetails: (Book) -> Unit,
    onEditInfo: (Book) -> Unit,
    onChangeCover: (Book) -> Unit,
    onOpenNotes: (Book) -> Unit,
    onEditTags: (Book) -> Unit,
    onMoveToFolder: (Book) -> Unit,
    onShare: (Book) -> Unit,
    onDownload: (Book) -> Unit,
    onRemoveDownload: (Book) -> Unit,
    syncingBookIds: Set<String>,
    onDelete: (Book) -> Unit,
) {
    // Throws if index is outside books, so the caller must pass a valid position.
    val book = books[index]
    val tags = tagsByBookId[book.id] ?: emptyList()
    // The context menu is never shown while selecting books.
    val isMenuExpanded = !isSelectionMode && menuBookId == book.id
    val isSelected = book.id in selectedBookIds
    val isPinned = book.id in pinnedBookIds
    val downloadState = downloadStates[book.id]
    // menuBookId is a key because the lambda reads it. Clicking the book whose menu is open sends
    // null, which closes the menu. Clicking any other book sends that book's id. Since menuBookId
    // holds one id, at most one card's menu is expanded.
    val onToggleMenu = remember(onMenuBookChange, menuBookId, book) {
        { onMenuBookChange(if (menuBookId == book.id) null else book.id) }
    }
    // Opening a book from the grid always passes false as the second argument.
    val onOpen = remember(onOpenBook, book) { { onOpenBook(book, false) } }
    val onDetails = remember(onShowDetails, book) { { onShowDetails(book) } }
    val onEdit = remember(onEditInfo, book) { { onEditInfo(book) } }
    val onCover = remember(onChangeCover, book) { { onChangeCover(book) } }
    val onNotes = remember(onOpenNotes, book) { { onOpenNotes(book) } }
    val onTags = remember(onEditTags, book) { { onEditTags(book) } }
    val onMove = remember(onMoveToFolder, book) { { onMoveToFolder(book) } }
    val onShareBook = remember(onShare, book) { { onShare(book) } }
    val onDownloadBook = remember(onDownload, book) { { onDownload(book) } }
    val onRemoveBookDownload = remember(onRemoveDownload, book) { { onRemoveDownload(book) } }
    val isSyncing = book.id in syncingBookIds
    val onDeleteBook = remember(onDelete, book) { { onDelete(book) } }
    BookGridCard(
        book,
        tags,
        isMenuExpanded,
        isSelected,
        isPinned,
        downloadState,
        onToggleMenu,
        onOpen,
        onDetails,
        onEdit,
        onCover,
        onNotes,
        onTags,
        onMove,
        onShareBook,
        onDownloadBook,
        onRemoveBookDownload,
        isSelectionMode,
        isSyncing,
        onDeleteBook,
    )
}
