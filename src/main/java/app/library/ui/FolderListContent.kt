/*
 * Builds a function that fills a list scope with library entries in a fixed order. First comes one
 * keyed item per folder, in list order. Next is one block covering every book, given the book
 * count, key and content-type helpers over the same books list, and content built from the
 * selection, tag and callback arguments. Last comes an optional add-book item.
 */
package app.library.ui

import app.keys.ItemKeyLambda
import app.permission.BooksPermissionCheckDialog
import app.ui.IndexedListLookup
import app.ui.ItemFactory
import com.alrevio.lumibooks.domain.model.LibraryFolder
import com.alrevio.lumibooks.domain.model.LibraryTag
import l1.g_2
import app.pdf.annotation.i_2

// ==========================================
// 核心列表 UI 实现
// ==========================================
fun FolderListContent(
    folders: List<LibraryFolder>, books: List<BookDocument>, showAddBook: Boolean, searching: Boolean, compact: Boolean,
    folderCounts: Map<String, Int>, bookCounts: Map<String, Long>, query: String, onFolderClick: (LibraryFolder) -> Unit,
    onRetry: () -> Unit, onFolderLongClick: (LibraryFolder) -> Unit, onFolderMove: (LibraryFolder) -> Unit, onFolderRename: (LibraryFolder) -> Unit,
    onFolderDelete: (LibraryFolder) -> Unit, onFolderSelect: (LibraryFolder) -> Unit, onFolderToggle: (LibraryFolder) -> Unit,
    selectionState: Map<String, Boolean>, selectedId: String?, selectedIds: Set<String>, expandedIds: Set<String>,
    bookTags: Map<String, List<LibraryTag>>, onBookClick: (String) -> Unit, onBookAction: (BookDocument, BookAction) -> Unit,
    onBookLongClick: (BookDocument) -> Unit, onBookSelect: (BookDocument) -> Unit, onBookDelete: (BookDocument) -> Unit,
    onBookMove: (BookDocument) -> Unit, onBookShare: (BookDocument) -> Unit, onBookEdit: (BookDocument) -> Unit,
    onBookTag: (BookDocument) -> Unit, onBookFavorite: (BookDocument) -> Unit, onBookRemove: (BookDocument) -> Unit,
    pinnedIds: Set<String>, onAddClick: (Boolean) -> Unit, onAddBook: () -> Unit
): Function1<i_2, Unit> = { scope ->
    val iterator = folders.iterator()

    while (iterator.hasNext()) {
        val folder = iterator.next()
        // Keys are "folder_list_" plus the folder id, so two folders with the same id would
        // produce clashing keys.
        val key = "folder_list_${folder.id}"
        // Each folder item captures its own folder along with the shared counts, selection and
        // callbacks.
        val folderItem = FolderItemContent(folder, folderCounts, bookCounts, compact, selectedId, onFolderClick, onRetry, onFolderLongClick, onFolderMove, onFolderRename, onFolderDelete, onFolderSelect, onFolderToggle)
        val folderContent = g_2(folderItem, true, -1749101373)

        i_2.p(scope, key, folderContent, 2)
    }

    val keyLambda = ItemKeyLambda(12)
    val size = books.size
    val itemKey = ItemFactory(15, keyLambda, books)
    val itemContentType = IndexedListLookup(11, books, false)
    val bookItem = BookGridItemContent(
        books, selectionState, compact, selectedId, selectedIds, expandedIds, bookTags,
        onBookClick, onBookAction, onBookLongClick, onBookSelect, onBookDelete, onBookMove,
        onBookShare, onBookEdit, onBookTag, onBookFavorite, onBookRemove, pinnedIds, onAddClick
    )

    scope.q(size, itemKey, itemContentType, g_2(bookItem, true, 2039820996))

    if (showAddBook && !searching && !compact) {
        // The add-book item appears only when enabled, not searching and not compact. For example,
        // showAddBook true with a search active adds nothing.
        val addBookItem = BooksPermissionCheckDialog(2, onAddBook)
        val addBookContent = g_2(addBookItem, true, -1123830548)

        i_2.p(scope, "add_book_list", addBookContent, 2)
    }

    Unit
}
