/*
 * Draws the bookshelf tab and all of its dialogs and sheets. LibraryScreen collects the view
 * model's HomeUiState, works out which books and subfolders to show from the open folder and the
 * tag filter, and passes them to BookList. Each local state object holds one pending dialog: a
 * non-null value shows it, and clearing it hides it. User choices go back as calls on
 * LibraryViewModel or BookListViewModel, and their updated state recomposes the shelf. Move, tag
 * and delete flows chain dialogs: a callback clears its own state and sets the next dialog's, as
 * MoveDialogs does with the folder picker, folder naming and the cross-storage confirmation.
 */
package app.library.ui

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.Sort
import androidx.compose.material.icons.filled.Category
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Checklist
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.CreateNewFolder
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.DriveFileMove
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.FileDownload
import androidx.compose.material.icons.filled.Folder
import androidx.compose.material.icons.filled.GridView
import androidx.compose.material.icons.filled.HideImage
import androidx.compose.material.icons.filled.Image
import androidx.compose.material.icons.filled.Label
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.SelectAll
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Sync
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.activity.compose.LocalActivity
import androidx.lifecycle.viewmodel.compose.viewModel
import app.book.importer.collectSelectedBook
import app.book.toc.optionMenuContent
import app.library.BookSortOrder
import app.library.HomeUiState
import app.library.LibraryViewModel
import app.theme.Dimens
import app.theme.TextSizes
import app.theme.ThemeColors
import app.ui.BookActionHandler
import app.ui.glass.BookDownloadStatus
import app.ui.glass.DialogButton
import app.ui.glass.DownloadConfirmDialog
import app.ui.glass.IconButton
import app.ui.glass.LiquidGlassDialog
import coil3.compose.AsyncImage
import com.alrevio.lumibooks.R
import com.alrevio.lumibooks.domain.model.Book
import com.alrevio.lumibooks.domain.model.BookDeleteMode
import com.alrevio.lumibooks.domain.model.LibraryFolder
import com.alrevio.lumibooks.domain.model.LibraryTag
import com.alrevio.lumibooks.ui.bookshelf.BookshelfCategoriesActivity

// The bookshelf tab, written in Kotlin from the decompiled bodies of its parts (ReaderScreenContent
// for the list or grid, ReaderScreenContent2 for the list under its sheets, BookshelfContent2 for
// the filter bar, FolderOptionsContent and FolderCardContent for folders, TagSheetContent for tags,
// DeleteBooksDialog for the delete sheet).

/** The shelf shows every book. */
object AllFilter : UiMarker

/** A folder name to enter: a new folder under parentId, or a new name for [folder]. */
internal data class FolderNameRequest(val parentId: String?, val folder: LibraryFolder?)

/** A move waiting for its target: these books, or [folder]. */
internal data class MoveRequest(val bookIds: Set<String>, val folder: LibraryFolder?)

/**
 * The bookshelf: the folders and books of the current folder as a list (layout mode 1) or a grid of
 * 2 or 3 columns, filtered by a tag, sorted, searched; selection with moving, tagging and deleting;
 * each book's options (long press) and folder cards with theirs; the categories, sync and settings entries. Opening a book calls
 * [onOpenBook]; [onImport] opens the import sources. [currentFolderId] is the open folder (null:
 * the top level); [layoutMode] the layout (1 list, 2 or 3 grid columns).
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun LibraryScreen(
    viewModel: LibraryViewModel,
    onOpenBook: (Book) -> Unit,
    onImport: () -> Unit,
    currentFolderId: MutableState<String?>,
    layoutMode: Int,
    modifier: Modifier = Modifier,
) {
    /**
     * Needed to start the categories and settings activities, to build BookActionHandler, and to
     * read string resources.
     */
    val context = LocalContext.current
    // The activity's, as the details screen's is (a destination's own store has no factory for it).
    val listViewModel: BookListViewModel = viewModel(LocalActivity.current as androidx.activity.ComponentActivity)
    /**
     * Every recomposition works out the shown folders and books again from this snapshot, so
     * changes made through the view model appear without any local copy to refresh.
     */
    val state by viewModel.uiState.collectAsState()
    /**
     * Either AllFilter or a Tag carrying a tagId. It is kept with remember, so it lasts across
     * recompositions but starts again at AllFilter when the screen is recreated.
     */
    val filter = remember { mutableStateOf<UiMarker>(AllFilter) }
    /**
     * Saved across recreation with rememberSaveable, unlike the other states here.
     */
    val selectionMode = rememberSaveable { mutableStateOf(false) }
    /**
     * The ids of books picked while selecting. onBookClick adds or removes one id per tap, and
     * exitSelection empties it.
     */
    val selectedIds = remember { mutableStateOf<Set<String>>(emptySet()) }
    /**
     * Non-null shows DeleteBooksSheet for exactly these books. It is the list taken when delete
     * was asked for, so later state changes do not alter what gets deleted.
     */
    val pendingDelete = remember { mutableStateOf<List<Book>?>(null) }
    /**
     * Non-null shows FolderNameDialog. A null folder in the request means create under parentId; a
     * non-null one means rename that folder.
     */
    val folderName = remember { mutableStateOf<FolderNameRequest?>(null) }
    /**
     * The folder whose long-press options sheet is shown.
     */
    val folderMenu = remember { mutableStateOf<LibraryFolder?>(null) }
    /**
     * The folder waiting for the delete confirmation dialog.
     */
    val folderToDelete = remember { mutableStateOf<LibraryFolder?>(null) }
    /**
     * Non-null opens the folder picker of MoveDialogs, which clears it when the picker is
     * dismissed or a target is chosen.
     */
    val moveRequest = remember { mutableStateOf<MoveRequest?>(null) }
    /**
     * True while the tag sheet is open. The sheet starts from the current selection, if there is
     * one.
     */
    val tagSheet = remember { mutableStateOf(false) }
    /**
     * The book whose TagPickerDialog is open. It is set from the book menu here and handed to the
     * tag sheet, which can also set it.
     */
    val bookToTag = remember { mutableStateOf<Book?>(null) }
    /**
     * The cloud-only book waiting for the download confirmation.
     */
    val downloadBook = remember { mutableStateOf<Book?>(null) }
    // The cloud book being downloaded, opened once its file is there.
    val downloadingId = remember { mutableStateOf<String?>(null) }
    /**
     * The book whose title and author are being edited in EditBookInfoDialog.
     */
    val editBook = remember { mutableStateOf<Book?>(null) }
    /**
     * Handed to BookCoverSheet as a state object rather than as a book.
     */
    val coverBook = remember { mutableStateOf<Book?>(null) }
    /**
     * The tag waiting for DeleteTagDialog; the tag sheet sets it through onDeleteTag.
     */
    val tagToDelete = remember { mutableStateOf<LibraryTag?>(null) }
    /**
     * The folder the next picked image goes to. It must be set before coverPicker is launched,
     * because the result callback reads it instead of receiving it.
     */
    val coverFolder = remember { mutableStateOf<LibraryFolder?>(null) }
    /**
     * Launches the system content picker. A cancelled pick yields a null uri, and then nothing
     * changes.
     */
    val coverPicker = androidx.activity.compose.rememberLauncherForActivityResult(
        androidx.activity.result.contract.ActivityResultContracts.GetContent(),
    ) { uri -> val folder = coverFolder.value; if (uri != null && folder != null) viewModel.updateFolderCover(folder, uri) }

    // A folder that is gone (deleted here or by a sync) leaves the shelf at the top level; a tag
    // that is gone drops its filter.
    LaunchedEffect(state.folders, currentFolderId.value) {
        // Keyed on both the folder list and the open id, so it runs again after either one
        // changes.
        val id = currentFolderId.value
        // The isLoading check keeps the open folder from being reset while the folder list has not
        // loaded yet.
        if (id != null && !state.isLoading && state.folders.none { it.id == id }) currentFolderId.value = null
    }
    LaunchedEffect(state.tags) {
        // Read into a local so the smart cast to Tag holds inside the check.
        val current = filter.value
        // Example: with the filter on tag id t1, a sync that removes t1 from state.tags resets the
        // filter to AllFilter, so the shelf is not left empty.
        if (current is Tag && state.tags.none { it.id == current.tagId }) filter.value = AllFilter
    }
    /**
     * Keyed on the view model, so it starts once for it. It gets onOpenBook and the same
     * downloadingId and downloadBook states that the download dialog below writes.
     */
    LaunchedEffect(viewModel) { viewModel.collectSelectedBook(downloadingId, downloadBook, onOpenBook) }

    /**
     * Read once so every expression below sees the same folder during this composition.
     */
    val folderId = currentFolderId.value
    /**
     * Null when no tag filter is set, which the code below uses to mean browsing by folder.
     * Example: filter Tag(t1) with links (b1,t1), (b2,t2), (b3,t1) gives {b1, b3}.
     */
    val taggedIds = (filter.value as? Tag)?.let { tag -> state.bookTagLinks.filter { it.tagId == tag.tagId }.mapTo(HashSet()) { it.bookId } }
    /**
     * Recomputed only when the links change. A book with no link gives null, which matches a null
     * folderId, so unfiled books show at the top level; if one book had two links, associate keeps
     * the last one.
     */
    val folderOfBook = remember(state.bookFolderLinks) { state.bookFolderLinks.associate { it.bookId to it.folderId } }
    // Under a tag filter the shelf lists the tag's books of every folder; otherwise the current
    // folder's subfolders and books.
    val books = state.books.filter { book -> if (taggedIds != null) book.id in taggedIds else folderOfBook[book.id] == folderId }
    /**
     * Only direct children of the open folder are listed, and under a tag filter no folders are
     * shown at all.
     */
    val folders = if (taggedIds != null) emptyList() else state.folders.filter { it.parentId == folderId }
    /**
     * Leaves selection mode and drops the picked ids; it is called after a delete and after books
     * are moved.
     */
    val exitSelection = { selectionMode.value = false; selectedIds.value = emptySet() }
    val onBookClick = { book: Book ->
        when {
            // Toggles the tapped book: {b1, b2} tapped on b2 becomes {b1}. Selection is checked
            // first, so a cloud-only book is selected rather than downloaded.
            selectionMode.value -> selectedIds.value = selectedIds.value.let { if (book.id in it) it - book.id else it + book.id }
            // A book whose file is only in the cloud opens the download confirmation instead of
            // the reader.
            book.isCloudOnly -> downloadBook.value = book
            else -> onOpenBook(book)
        }
    }
    // A long press opens the book's options; while selecting it selects like a tap.
    val bookMenu = remember { mutableStateOf<Book?>(null) }
    /**
     * Reuses onBookClick, so during selection a long press toggles the book the same way a tap
     * does.
     */
    val onBookLongClick = { book: Book -> if (selectionMode.value) onBookClick(book) else bookMenu.value = book }

    /**
     * Top to bottom: the action bar, the tag chips, the folder path and the list. The dialogs are
     * composed after the Column.
     */
    Column(modifier.fillMaxSize().background(ThemeColors.background()).statusBarsPadding()) {
        if (selectionMode.value) {
            // Replaces the filter bar while selecting. Move, tag and delete do nothing on an empty
            // selection, so no dialog opens with nothing picked.
            SelectionBar(
                count = selectedIds.value.size,
                onClose = exitSelection,
                onSelectAll = { selectedIds.value = books.mapTo(HashSet()) { it.id } },
                onMove = { if (selectedIds.value.isNotEmpty()) moveRequest.value = MoveRequest(selectedIds.value, null) },
                onTag = { if (selectedIds.value.isNotEmpty()) tagSheet.value = true },
                onDelete = { state.books.filter { it.id in selectedIds.value }.takeIf { it.isNotEmpty() }?.let { pendingDelete.value = it } },
            )
        } else {
            // Titled with the open folder's name. It falls back to the shelf's default title at
            // the top level, or when that folder is no longer in state.
            FilterBar(
                title = state.folders.firstOrNull { it.id == folderId }?.name ?: stringResource(R.string.bookshelf_title),
                sortBy = state.sortBy,
                layoutMode = layoutMode,
                isWebdavSyncing = state.isWebdavSyncing,
                onSearch = { viewModel.setSearchActive(true) },
                onSortChange = viewModel::setSortOrder,
                onLayoutModeChange = viewModel::setBookshelfLayoutMode,
                onSelect = { selectionMode.value = true },
                onNewFolder = { folderName.value = FolderNameRequest(folderId, null) },
                onTags = { tagSheet.value = true },
                onCategories = { context.startActivity(Intent(context, BookshelfCategoriesActivity::class.java)) },
                onSync = viewModel::refresh,
                onSettings = { openSettings(context) },
                onImport = onImport,
            )
        }
        // No chip row is drawn when there are no tags, since it would only offer AllFilter.
        if (state.tags.isNotEmpty()) TagFilterRow(state.tags, filter)
        // Shown only when browsing inside a folder. Under a tag filter the listed books come from
        // every folder, so a path would not describe them.
        if (folderId != null && taggedIds == null) {
            // Back opens the folder's parent. A top-level folder has a null parent, which returns
            // to the top level, and so does a folder missing from state.
            FolderPathBar(folderPath(folderId, state.folders)) { currentFolderId.value = state.folders.firstOrNull { it.id == folderId }?.parentId }
        }
        // Outside selection mode an empty set is passed, so no check marks show from an old set.
        // Folder taps are ignored while selecting, but a long press still opens the folder menu.
        BookList(
            layoutMode = layoutMode,
            folders = folders,
            books = books,
            allBooks = state.books,
            links = state.bookFolderLinks,
            selectedIds = if (selectionMode.value) selectedIds.value else emptySet(),
            downloadStates = state.downloadStates,
            onFolderClick = { if (!selectionMode.value) currentFolderId.value = it.id },
            onFolderLongClick = { folderMenu.value = it },
            emptyText = if (folderId != null && taggedIds == null) stringResource(R.string.no_subfolders) else null,
            onBookClick = onBookClick,
            onBookLongClick = onBookLongClick,
        )
    }

    /**
     * The search dialog is driven by the view model's flag rather than by local state.
     */
    if (state.isSearchActive) {
        val results by viewModel.searchResults.collectAsState()
        // Search is closed first, then the book goes to onBookClick, so a result follows the same
        // rules as a shelf tap: it toggles selection, offers a download, or opens the book.
        LibrarySearch(state.searchQuery, results, viewModel::searchBooks, { viewModel.setSearchActive(false) }) { book ->
            viewModel.setSearchActive(false)
            onBookClick(book)
        }
    }
    /**
     * The list is captured as doomed, so the sheet and the delete call act on the same books.
     */
    pendingDelete.value?.let { doomed ->
        DeleteBooksSheet(doomed, { pendingDelete.value = null }) { mode ->
            viewModel.deleteBooks(doomed, mode)
            // Every delete mode clears the sheet and leaves selection mode, also when the sheet
            // came from a single book's menu.
            pendingDelete.value = null
            exitSelection()
        }
    }
    bookMenu.value?.let { menuBook ->
        // The book as it is now, so the favourite shows its new state.
        val book = state.books.firstOrNull { it.id == menuBook.id } ?: menuBook
        // Every action except favourite clears bookMenu before acting, so the next sheet or dialog
        // replaces this one; favourite leaves the sheet open.
        BookActionSheet(
            book,
            onDetails = { bookMenu.value = null; BookActionHandler(context, 4).invoke(book) },
            onEditInfo = { bookMenu.value = null; editBook.value = book },
            onDelete = { bookMenu.value = null; pendingDelete.value = listOf(book) },
            onFavorite = { viewModel.toggleFavorite(book) },
            onCustomCover = { bookMenu.value = null; coverBook.value = book },
            onRemoveCustomCover = { bookMenu.value = null; listViewModel.removeCustomCover(book) },
            onAddTag = { bookMenu.value = null; bookToTag.value = book },
            onBookmarks = { bookMenu.value = null; BookActionHandler(context, 2).invoke(book) },
            onMoveToFolder = { bookMenu.value = null; moveRequest.value = MoveRequest(setOf(book.id), null) },
            onClose = { bookMenu.value = null },
        )
    }
    editBook.value?.let { book ->
        EditBookInfoDialog(book, { editBook.value = null }) { title, author ->
            editBook.value = null
            // The dialog is closed before the update is sent. Only title and author change in the
            // copy; every other field of the book is kept.
            viewModel.updateBookMetadata(book.copy(title = title, author = author))
        }
    }
    /**
     * Composed on every pass with the coverBook state itself, unlike the dialogs here that are
     * wrapped in a null check.
     */
    BookCoverSheet(coverBook, listViewModel)
    /**
     * The dialog starts with the folder's current name for a rename and empty for a new folder.
     * For a rename, the request's parentId is not used.
     */
    folderName.value?.let { request ->
        FolderNameDialog(request.folder?.name.orEmpty(), { folderName.value = null }) { name ->
            if (request.folder != null) viewModel.renameFolder(request.folder.id, name) else viewModel.createFolder(name, request.parentId)
            folderName.value = null
        }
    }
    /**
     * Each choice closes this sheet before starting its next step. Change cover sets coverFolder
     * before launching the picker, which its result needs.
     */
    folderMenu.value?.let { folder ->
        FolderActionSheet(
            folder,
            onRename = { folderMenu.value = null; folderName.value = FolderNameRequest(folder.parentId, folder) },
            onChangeCover = { folderMenu.value = null; coverFolder.value = folder; coverPicker.launch("image/*") },
            onRemoveCover = { folderMenu.value = null; viewModel.removeFolderCover(folder) },
            onMove = { folderMenu.value = null; moveRequest.value = MoveRequest(emptySet(), folder) },
            onDelete = { folderMenu.value = null; folderToDelete.value = folder },
            onClose = { folderMenu.value = null },
        )
    }
    /**
     * Nothing is deleted until the Delete button is pressed; dismissing only clears the state.
     */
    folderToDelete.value?.let { folder ->
        LiquidGlassDialog(
            onDismissRequest = { folderToDelete.value = null },
            content = { DialogButton(stringResource(R.string.delete), { viewModel.deleteFolder(folder); folderToDelete.value = null }) },
            leadingContent = { DialogButton(stringResource(R.string.cancel), { folderToDelete.value = null }) },
            trailingContent = { Text(stringResource(R.string.delete_folder_title, folder.name), fontSize = TextSizes.title, fontWeight = FontWeight.SemiBold) },
            bottomContent = {},
        )
    }
    /**
     * Always composed, but it shows nothing while moveRequest is null. The callback runs only
     * after books are moved, and it leaves selection mode.
     */
    MoveDialogs(viewModel, state.folders, moveRequest) { exitSelection() }
    /**
     * selectedIds is passed as it is now. The sheet copies it into its own toggled set on first
     * composition, so later selection changes here do not reach an open sheet.
     */
    if (tagSheet.value) {
        LibraryTagSheet(state, selectedIds.value, viewModel, bookToTag, tagToDelete) { tagSheet.value = false }
    }
    /**
     * The whole tag list goes along so the dialog can count the tag's sub-tags.
     */
    tagToDelete.value?.let { tag -> DeleteTagDialog(tag, state.tags, viewModel) { tagToDelete.value = null } }
    /**
     * Assigns one tag per pick and then closes the picker.
     */
    bookToTag.value?.let { book ->
        TagPickerDialog(state.tags, { bookToTag.value = null }) { tag ->
            viewModel.assignTag(book.id, tag)
            bookToTag.value = null
        }
    }
    downloadBook.value?.let { book ->
        DownloadConfirmDialog(book, { downloadBook.value = null }) {
            // downloadingId is written before the download is requested, so it is already set when
            // the download produces any result.
            downloadingId.value = book.id
            viewModel.downloadBook(book)
            downloadBook.value = null
        }
    }
}

/** Opens the app's settings. */
fun openSettings(context: Context) {
    // Targets the settings activity by a class-name string, so there is no compile-time reference
    // to it. If no such activity is declared, startActivity throws ActivityNotFoundException.
    context.startActivity(Intent().setClassName(context, "com.alrevio.lumibooks.ui.settings.SettingsActivity"))
}

/** Shows the library's messages (home and shelf) once each, then clears them. */
@Composable
fun ShelfMessages(state: HomeUiState, viewModel: LibraryViewModel, context: Context) {
    // The first non-null value wins in this order, so one toast shows at a time. An importMessage
    // equal to the importing text is skipped. Example: message null, error "E" and syncMessage "S"
    // shows "E".
    val message = state.message ?: state.error ?: state.folderMessage ?: state.tagMessage ?: state.syncMessage
        ?: state.importMessage?.takeIf { it != context.getString(R.string.importing) }
    // Keyed on the text, so the toast fires when the chosen message changes, not on every
    // recomposition.
    LaunchedEffect(message) {
        if (message != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            // Clearing lets the same text show again later, because the key has to pass through
            // null before it can come back to that text.
            viewModel.clearMessages()
        }
    }
}

/** "Library / A / B": the names from the top level down to [folderId]. */
fun folderPath(folderId: String, folders: List<LibraryFolder>): List<LibraryFolder> {
    // Indexes the folders once, so each step up the tree is a map lookup.
    val byId = folders.associateBy { it.id }
    val path = ArrayList<LibraryFolder>()
    var current = byId[folderId]
    // The `current !in path` check stops at a parent cycle instead of looping forever, and a
    // parent that is not in the list ends the walk.
    while (current != null && current !in path) {
        // Inserting at the front turns the upward walk into a top-down path. Example: C under B
        // under top-level A gives [A, B, C]; an unknown folderId gives an empty list.
        path.add(0, current)
        current = current.parentId?.let(byId::get)
    }
    return path
}

/**
 * Two rows: the title row, and under it a tool row that scrolls horizontally. The two dropdowns
 * are opened by local flags.
 */
@Composable
private fun FilterBar(
    title: String,
    sortBy: BookSortOrder,
    layoutMode: Int,
    isWebdavSyncing: Boolean,
    onSearch: () -> Unit,
    onSortChange: (BookSortOrder) -> Unit,
    onLayoutModeChange: (Int) -> Unit,
    onSelect: () -> Unit,
    onNewFolder: () -> Unit,
    onTags: () -> Unit,
    onCategories: () -> Unit,
    onSync: () -> Unit,
    onSettings: () -> Unit,
    onImport: () -> Unit,
) {
    // Open flags for the sort and layout dropdowns; they reset whenever this composable leaves
    // composition.
    val sortMenu = remember { mutableStateOf(false) }
    val layoutMenu = remember { mutableStateOf(false) }
    // The title with the sync state, the settings and import entries; under it the shelf's tools.
    Row(Modifier.fillMaxWidth().padding(start = Dimens.screenPadding, end = 8.dp, top = 12.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(
            title, Modifier.weight(1f), color = ThemeColors.textPrimary(), fontSize = 28.sp, fontWeight = FontWeight.Bold,
            maxLines = 1, overflow = TextOverflow.Ellipsis,
        )
        // Shown beside the title only while a WebDAV sync is running.
        if (isWebdavSyncing) Text(stringResource(R.string.webdav_syncing), color = ThemeColors.textSecondary(), fontSize = TextSizes.caption)
        BarIcon(Icons.Filled.FileDownload, stringResource(R.string.import_books), onImport)
        BarIcon(Icons.Filled.Settings, stringResource(R.string.settings_title), onSettings)
    }
    // Scrolls horizontally so every tool stays reachable on a narrow screen.
    Row(Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(horizontal = 16.dp, vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
        BarIcon(Icons.Filled.Search, stringResource(R.string.search), onSearch)
        Box {
            // The sort icon only opens the menu. optionMenuContent gets the four labels, the
            // callback, the current order and the open flag, and builds the menu items from them.
            BarIcon(Icons.AutoMirrored.Filled.Sort, stringResource(R.string.bookshelf_sort), { sortMenu.value = true })
            // The orders in BookSortOrder's order, the one in use checked.
            DropdownMenu(
                sortMenu.value, { sortMenu.value = false },
                content = optionMenuContent(
                    stringResource(R.string.book_detail_last_read), stringResource(R.string.book_title_label),
                    stringResource(R.string.book_author_label), stringResource(R.string.bookshelf_sort_progress),
                    onSortChange, sortBy, sortMenu,
                ),
            )
        }
        Box {
            BarIcon(Icons.Filled.GridView, stringResource(R.string.bookshelf_layout), { layoutMenu.value = true })
            DropdownMenu(layoutMenu.value, { layoutMenu.value = false }) {
                // Mode 1 is labelled as the list, and modes 2 and 3 with their column count; the
                // mode in use is bold. Choosing one closes the menu before reporting the mode.
                for (mode in 1..3) {
                    DropdownMenuItem(
                        text = {
                            Text(
                                if (mode == 1) stringResource(R.string.bookshelf_layout_list) else stringResource(R.string.bookshelf_layout_columns, mode),
                                fontWeight = if (mode == layoutMode) FontWeight.Bold else null,
                            )
                        },
                        onClick = { layoutMenu.value = false; onLayoutModeChange(mode) },
                    )
                }
            }
        }
        // Enters selection mode; SelectionBar replaces this bar on the next composition.
        BarIcon(Icons.Filled.Checklist, stringResource(R.string.bookshelf_select), onSelect)
        BarIcon(Icons.Filled.CreateNewFolder, stringResource(R.string.new_category_folder), onNewFolder)
        BarIcon(Icons.Filled.Label, stringResource(R.string.tag_sheet_title), onTags)
        BarIcon(Icons.Filled.Category, stringResource(R.string.bookshelf_categories), onCategories)
        BarIcon(Icons.Filled.Sync, stringResource(R.string.category_webdav), onSync)
    }
}

@Composable
private fun BarIcon(icon: androidx.compose.ui.graphics.vector.ImageVector, description: String, onClick: () -> Unit) {
    // Gives every bar icon the same sizes: a 36 dp button with a 20 dp icon.
    IconButton(icon, description, onClick, size = 36.dp, iconSize = 20.dp)
}

@Composable
private fun SelectionBar(count: Int, onClose: () -> Unit, onSelectAll: () -> Unit, onMove: () -> Unit, onTag: () -> Unit, onDelete: () -> Unit) {
    // The count text takes the remaining width and pushes the actions to the end of the row.
    Row(Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 12.dp), verticalAlignment = Alignment.CenterVertically) {
        BarIcon(Icons.Filled.Close, stringResource(R.string.close), onClose)
        Text(
            stringResource(R.string.selected_books_count_compact, count), Modifier.weight(1f), color = ThemeColors.textPrimary(),
            fontSize = TextSizes.title, fontWeight = FontWeight.SemiBold,
        )
        BarIcon(Icons.Filled.SelectAll, stringResource(R.string.select_all), onSelectAll)
        BarIcon(Icons.Filled.DriveFileMove, stringResource(R.string.move_to_folder), onMove)
        BarIcon(Icons.Filled.Label, stringResource(R.string.add_tag), onTag)
        BarIcon(Icons.Filled.Delete, stringResource(R.string.delete), onDelete)
    }
}

@Composable
private fun TagFilterRow(tags: List<LibraryTag>, filter: MutableState<UiMarker>) {
    Row(
        Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(horizontal = Dimens.screenPadding, vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The all-books chip is selected while the filter equals AllFilter.
        Chip(stringResource(R.string.bookshelf_all_books), filter.value == AllFilter) { filter.value = AllFilter }
        for (tag in tags) {
            // A chip is selected when the filter is a Tag with this tag's id.
            val selected = (filter.value as? Tag)?.tagId == tag.id
            // Tapping the selected tag's chip clears the filter, and another tag's chip switches
            // to that tag, so at most one tag filters at a time.
            Chip(tag.name, selected) { filter.value = if (selected) AllFilter else Tag(tag.id) }
        }
    }
}

@Composable
private fun Chip(label: String, selected: Boolean, onClick: () -> Unit) {
    // Selected chips use the accent colours. The clip comes before background and clickable, so
    // both follow the round shape.
    Text(
        label,
        Modifier.clip(CircleShape)
            .background(if (selected) ThemeColors.accent() else ThemeColors.surfaceVariant())
            .clickable(onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 6.dp),
        color = if (selected) ThemeColors.onAccent() else ThemeColors.textPrimary(),
        fontSize = TextSizes.label,
    )
}

@Composable
private fun FolderPathBar(path: List<LibraryFolder>, onUp: () -> Unit) {
    Row(Modifier.fillMaxWidth().padding(horizontal = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        // Back calls onUp, which goes up one level rather than straight to the top.
        BarIcon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.back), onUp)
        // The root label, then each folder name, joined with slashes. Example: path [A, B] gives
        // the root label / A / B, cut with an ellipsis when it is too long.
        Text(
            (listOf(stringResource(R.string.library_root)) + path.map { it.name }).joinToString(" / "),
            color = ThemeColors.textSecondary(), fontSize = TextSizes.label, maxLines = 1, overflow = TextOverflow.Ellipsis,
        )
    }
}

/** One column is a list with 12 dp between rows; more columns are a grid. */
@Composable
private fun BookList(
    layoutMode: Int,
    folders: List<LibraryFolder>,
    books: List<Book>,
    allBooks: List<Book>,
    links: List<com.alrevio.lumibooks.domain.model.BookFolderLink>,
    selectedIds: Set<String>,
    downloadStates: Map<String, com.alrevio.lumibooks.data.sync.BookDownloadState>,
    onFolderClick: (LibraryFolder) -> Unit,
    onFolderLongClick: (LibraryFolder) -> Unit,
    onBookClick: (Book) -> Unit,
    onBookLongClick: (Book) -> Unit,
    emptyText: String?,
) {
    // Room for the tab bar under the last row.
    val bottom = 120.dp
    // Counts only the books linked directly to the folder, not those in its subfolders.
    val bookCount = { folder: LibraryFolder -> links.count { it.folderId == folder.id } }
    // Maps the folder's preview ids to books. Ids with no book in allBooks are dropped, and a null
    // list gives no previews.
    val previews = { folder: LibraryFolder -> folder.previewBookIds.orEmpty().mapNotNull { id -> allBooks.firstOrNull { it.id == id } } }
    // Any mode other than 1 becomes a grid with that many columns.
    if (layoutMode == 1) {
        LazyColumn(
            Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(14.dp, 8.dp, 14.dp, bottom),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Folder keys carry a prefix so they cannot clash with book ids in the same lazy list.
            items(folders, key = { "folder:" + it.id }) { folder ->
                FolderCardBox(Modifier.fillMaxWidth().height(116.dp), folder, { onFolderClick(folder) }, { onFolderLongClick(folder) }) {
                    FolderCardContent(folder, previews(folder), bookCount(folder))
                }
            }
            items(books, key = { it.id }) { book ->
                BookRow(book, book.id in selectedIds, downloadStates[book.id], { onBookClick(book) }, { onBookLongClick(book) })
            }
            // The empty line shows only when nothing is listed and a text was given, and the
            // caller gives one only inside a folder.
            if (folders.isEmpty() && books.isEmpty() && emptyText != null) item { EmptyText(emptyText) }
        }
    } else {
        // Three columns sit closer together.
        val spacing = if (layoutMode == 3) 12.dp else Dimens.spacing
        // In both grid modes, the side padding and the column gap use Dimens.spacing.
        LazyVerticalGrid(
            GridCells.Fixed(layoutMode),
            Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(Dimens.spacing, 8.dp, Dimens.spacing, bottom),
            verticalArrangement = Arrangement.spacedBy(spacing),
            horizontalArrangement = Arrangement.spacedBy(Dimens.spacing),
        ) {
            // In the grid a folder is a cover card with its name and book count under it, not the
            // list's FolderCardBox.
            items(folders, key = { "folder:" + it.id }) { folder ->
                Column(Modifier.combinedClickable(onLongClick = { onFolderLongClick(folder) }) { onFolderClick(folder) }) {
                    // An aspect ratio of 0.75 makes the folder cover taller than it is wide.
                    FolderCard(folder, 14.dp, previews(folder), Modifier.fillMaxWidth().aspectRatio(0.75f))
                    Text(folder.name, Modifier.padding(top = 6.dp), color = ThemeColors.textPrimary(), fontSize = TextSizes.label, fontWeight = FontWeight.Medium, maxLines = 1, overflow = TextOverflow.Ellipsis)
                    Text(stringResource(R.string.bookshelf_category_book_count, bookCount(folder)), color = ThemeColors.textSecondary(), fontSize = TextSizes.caption)
                }
            }
            items(books, key = { it.id }) { book ->
                BookCard(book, book.id in selectedIds, downloadStates[book.id], { onBookClick(book) }, { onBookLongClick(book) })
            }
            if (folders.isEmpty() && books.isEmpty()) {
                // The empty item spans the whole row; when there is no text, a 1 dp spacer takes
                // its place.
                item(span = { GridItemSpan(maxLineSpan) }) { if (emptyText != null) EmptyText(emptyText) else Spacer(Modifier.height(1.dp)) }
            }
        }
    }
}

@Composable
private fun EmptyText(text: String) {
    Text(text, Modifier.padding(vertical = Dimens.padding), color = ThemeColors.textSecondary(), fontSize = TextSizes.label)
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun FolderCardBox(modifier: Modifier, folder: LibraryFolder, onClick: () -> Unit, onLongClick: () -> Unit, content: @Composable () -> Unit) {
    // Clipping before background and combinedClickable keeps both the surface and the press
    // feedback inside the 18 dp rounded corners.
    Box(modifier.clip(RoundedCornerShape(18.dp)).background(ThemeColors.surface()).combinedClickable(onLongClick = onLongClick, onClick = onClick)) {
        content()
    }
}

/** The cover, or the title on a tinted card when the book has none. */
@Composable
fun BookCover(book: Book, modifier: Modifier, radius: Dp = 10.dp) {
    // The tinted background shows while the image loads and when the book has no cover.
    Box(modifier.clip(RoundedCornerShape(radius)).background(ThemeColors.surfaceVariant()), contentAlignment = Alignment.Center) {
        // A blank coverPath is treated the same as null.
        val cover = book.coverPath?.takeIf { it.isNotBlank() }
        if (cover != null) {
            AsyncImage(model = cover, contentDescription = book.title, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
        } else {
            // Without a cover, the card shows the name of the book's format, not its title.
            Text(
                book.format.name, color = ThemeColors.textSecondary(), fontSize = 11.sp, fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
            )
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun BookCard(
    book: Book,
    selected: Boolean,
    downloadState: com.alrevio.lumibooks.data.sync.BookDownloadState?,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
) {
    // The whole column, cover and title together, takes the tap and the long press.
    Column(Modifier.combinedClickable(onLongClick = onLongClick, onClick = onClick)) {
        // The cover box has a 0.72 ratio, and the status overlay is drawn over the cover in the
        // same box.
        Box(Modifier.fillMaxWidth().aspectRatio(0.72f)) {
            BookCover(book, Modifier.fillMaxSize())
            BookStatusOverlay(book, downloadState, selected, compact = true)
        }
        Text(
            book.title, Modifier.padding(top = 6.dp), color = ThemeColors.textPrimary(), fontSize = TextSizes.label,
            fontWeight = FontWeight.Medium, maxLines = 2, overflow = TextOverflow.Ellipsis, lineHeight = 17.sp,
        )
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun BookRow(
    book: Book,
    selected: Boolean,
    downloadState: com.alrevio.lumibooks.data.sync.BookDownloadState?,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
) {
    // Clip, background and click come before the padding, so the press area covers the whole
    // rounded row.
    Row(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(16.dp)).background(ThemeColors.surface())
            .combinedClickable(onLongClick = onLongClick, onClick = onClick).padding(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // At 56 dp wide and a 0.72 ratio, the cover is about 78 dp tall.
        Box(Modifier.width(56.dp).aspectRatio(0.72f)) {
            BookCover(book, Modifier.fillMaxSize(), 8.dp)
            BookStatusOverlay(book, downloadState, selected, compact = true)
        }
        Spacer(Modifier.width(14.dp))
        Column(Modifier.weight(1f)) {
            Text(book.title, color = ThemeColors.textPrimary(), fontSize = TextSizes.body, fontWeight = FontWeight.SemiBold, maxLines = 2, overflow = TextOverflow.Ellipsis)
            Spacer(Modifier.height(3.dp))
            Text(book.author, color = ThemeColors.textSecondary(), fontSize = TextSizes.label, maxLines = 1, overflow = TextOverflow.Ellipsis)
            Spacer(Modifier.height(3.dp))
            // Progress is a fraction shown as a whole percent. 0.456 gives 45, because toInt
            // truncates; a value that is not finite counts as 0; and the result is clamped, so 1.2
            // shows 100%.
            Text("${(book.progress.takeIf { it.isFinite() } ?: 0f).times(100).toInt().coerceIn(0, 100)}%", color = ThemeColors.textSecondary(), fontSize = TextSizes.caption)
        }
    }
}

@Composable
private fun BookStatusOverlay(book: Book, downloadState: com.alrevio.lumibooks.data.sync.BookDownloadState?, selected: Boolean, compact: Boolean) {
    Box(Modifier.fillMaxSize()) {
        BookDownloadStatus(book, downloadState, compact = compact)
        if (selected) {
            // The icon's description reuses the selected-count string with a count of 1.
            Icon(
                Icons.Filled.CheckCircle, stringResource(R.string.selected_books_count_compact, 1),
                Modifier.align(Alignment.TopEnd).padding(4.dp).size(22.dp).background(Color.White, CircleShape), tint = ThemeColors.accent(),
            )
        }
    }
}

@Composable
private fun LibrarySearch(query: String, results: List<Book>, onQueryChange: (String) -> Unit, onClose: () -> Unit, onBookClick: (Book) -> Unit) {
    // The query lives in the view model: each keystroke goes to onQueryChange, and the field shows
    // the query from state.
    LiquidGlassDialog(
        onDismissRequest = onClose,
        content = { DialogButton(stringResource(R.string.close), onClose) },
        trailingContent = {
            Box(
                Modifier.fillMaxWidth().clip(RoundedCornerShape(14.dp)).background(ThemeColors.surfaceVariant()).padding(horizontal = 14.dp, vertical = 12.dp),
            ) {
                // The placeholder sits under the field in the same Box and shows only while the
                // query is empty.
                if (query.isEmpty()) Text(stringResource(R.string.library_search_placeholder), color = ThemeColors.textSecondary(), fontSize = TextSizes.body)
                BasicTextField(query, onQueryChange, Modifier.fillMaxWidth(), textStyle = TextStyle(color = ThemeColors.textPrimary(), fontSize = TextSizes.body), singleLine = true)
            }
        },
        bottomContent = {
            // Results are shown only for a non-blank query.
            if (query.isNotBlank()) {
                Column(Modifier.padding(top = 16.dp)) {
                    Text(stringResource(R.string.library_search_results), color = ThemeColors.textPrimary(), fontSize = TextSizes.title, fontWeight = FontWeight.SemiBold)
                    // With a non-blank query and no results, a no-results line takes the place of
                    // the list.
                    if (results.isEmpty()) {
                        Text(stringResource(R.string.search_no_results), Modifier.padding(vertical = 24.dp), color = ThemeColors.textSecondary(), fontSize = TextSizes.body)
                    } else {
                        // The results list is held to 320 dp and scrolls within that height.
                        LazyColumn(Modifier.fillMaxWidth().height(320.dp), verticalArrangement = Arrangement.spacedBy(12.dp), contentPadding = PaddingValues(vertical = 12.dp)) {
                            // Result rows show no selection or download state, and long presses on
                            // them do nothing.
                            items(results, key = { it.id }) { book -> BookRow(book, false, null, { onBookClick(book) }, {}) }
                        }
                    }
                }
            }
        },
    )
}

/**
 * The delete sheet: books also in the cloud are asked about (only from this device, or from the
 * cloud too), the others confirmed; force delete removes the records even when the files stay.
 */
@Composable
private fun DeleteBooksSheet(books: List<Book>, onDismiss: () -> Unit, onDelete: (BookDeleteMode) -> Unit) {
    // One book with a remote file name is enough to offer the two cloud choices for the whole
    // list.
    val inCloud = books.any { it.remoteFileName != null }
    LiquidGlassDialog(
        onDismissRequest = onDismiss,
        content = {
            Column(horizontalAlignment = Alignment.End) {
                if (inCloud) {
                    // With cloud copies, the user picks local only or local and cloud. Otherwise a
                    // single delete button sends LOCAL_AND_CLOUD.
                    DialogButton(stringResource(R.string.delete_local_only), { onDelete(BookDeleteMode.LOCAL_ONLY) })
                    DialogButton(stringResource(R.string.delete_local_and_cloud), { onDelete(BookDeleteMode.LOCAL_AND_CLOUD) })
                } else {
                    DialogButton(stringResource(R.string.delete), { onDelete(BookDeleteMode.LOCAL_AND_CLOUD) })
                }
                // Force delete is offered in both cases, in a red text colour.
                DialogButton(stringResource(R.string.force_delete), { onDelete(BookDeleteMode.FORCE_LOCAL_AND_CLOUD) }, textColor = Color(0xFFD92D3A))
                DialogButton(stringResource(R.string.cancel), onDismiss)
            }
        },
        trailingContent = { Text(stringResource(R.string.delete_selected_books_title), fontSize = TextSizes.title, fontWeight = FontWeight.SemiBold) },
        bottomContent = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp), modifier = Modifier.padding(vertical = 8.dp)) {
                // Both messages take the number of books, so a single-book delete reads with a
                // count of one.
                Text(
                    if (inCloud) stringResource(R.string.delete_cloud_book_choice, books.size)
                    else stringResource(R.string.delete_selected_books_confirm, books.size),
                )
                Text(stringResource(R.string.force_delete_hint), color = ThemeColors.textPrimary(), fontSize = 13.sp)
            }
        },
    )
}

@Composable
internal fun FolderNameDialog(initial: String, onDismiss: () -> Unit, onConfirm: (String) -> Unit) {
    // Remembered without a key, so the initial name is read only when the dialog enters
    // composition.
    val name = remember { mutableStateOf(initial) }
    LiquidGlassDialog(
        onDismissRequest = onDismiss,
        content = { DialogButton(stringResource(R.string.confirm), { onConfirm(name.value) }, enabled = name.value.isNotBlank()) },
        leadingContent = { DialogButton(stringResource(R.string.cancel), onDismiss) },
        trailingContent = { Text(stringResource(R.string.folder_name), fontSize = TextSizes.title, fontWeight = FontWeight.SemiBold) },
        bottomContent = {
            Box(Modifier.fillMaxWidth().padding(vertical = 12.dp).clip(RoundedCornerShape(12.dp)).background(ThemeColors.surfaceVariant()).padding(12.dp)) {
                // The placeholder is drawn under the field while the name is empty. Confirm stays
                // disabled while the name is blank, so whitespace alone cannot be confirmed.
                if (name.value.isEmpty()) Text(stringResource(R.string.folder_name_hint), color = ThemeColors.textSecondary(), fontSize = TextSizes.body)
                BasicTextField(name.value, { name.value = it }, Modifier.fillMaxWidth(), textStyle = TextStyle(color = ThemeColors.textPrimary(), fontSize = TextSizes.body), singleLine = true)
            }
        },
    )
}

/** The folder's options: rename, set or change the cover, remove it, move, delete (in red). */
@Composable
private fun FolderActionSheet(
    folder: LibraryFolder,
    onRename: () -> Unit,
    onChangeCover: () -> Unit,
    onRemoveCover: () -> Unit,
    onMove: () -> Unit,
    onDelete: () -> Unit,
    onClose: () -> Unit,
) {
    // The subtitle may wrap without limit here, while the book sheet keeps its subtitle to one
    // line.
    OptionsSheet(folder.name, stringResource(R.string.bookshelf_custom_categories), Int.MAX_VALUE, onClose) {
        FolderActionRow(Icons.Filled.Edit, stringResource(R.string.rename_folder), ThemeColors.textPrimary(), onRename)
        // The label says set or change depending on whether the folder already has a cover.
        FolderActionRow(
            Icons.Filled.Image,
            stringResource(if (folder.coverPath == null) R.string.set_folder_cover else R.string.change_folder_cover),
            ThemeColors.textPrimary(), onChangeCover,
        )
        // Remove is offered only when there is a cover to remove.
        if (folder.coverPath != null) FolderActionRow(Icons.Filled.HideImage, stringResource(R.string.remove_folder_cover), ThemeColors.textPrimary(), onRemoveCover)
        FolderActionRow(Icons.Filled.DriveFileMove, stringResource(R.string.move_folder), ThemeColors.textPrimary(), onMove)
        // Delete is drawn in a red tint to set it apart from the other options.
        FolderActionRow(Icons.Filled.Delete, stringResource(R.string.delete_folder), Color(0xFFD9373A), onDelete)
    }
}

/**
 * A book's options, the action row of BookDetailsActionsContent: details, edit info, delete,
 * favourite, custom cover (and removing it), tag, bookmarks and notes, move to folder.
 */
@Composable
private fun BookActionSheet(
    book: Book,
    onDetails: () -> Unit,
    onEditInfo: () -> Unit,
    onDelete: () -> Unit,
    onFavorite: () -> Unit,
    onCustomCover: () -> Unit,
    onRemoveCustomCover: () -> Unit,
    onAddTag: () -> Unit,
    onBookmarks: () -> Unit,
    onMoveToFolder: () -> Unit,
    onClose: () -> Unit,
) {
    // The title and author form the heading, with the author kept to one line.
    OptionsSheet(book.title, book.author, 1, onClose) {
        Box {
            // BookDetailsActionsContent returns a composable lambda, which is called here with
            // this Box's scope.
            BookDetailsActionsContent(
                4.dp, onDetails, false, onEditInfo, onDelete, book, ThemeColors.accent(), onFavorite,
                isCustomCover(book.coverPath), onCustomCover, onRemoveCustomCover, onAddTag, onBookmarks, onMoveToFolder,
            ).invoke(this)
        }
    }
}

/** Edits a book's title and author; [onSave] gets them trimmed, and is offered only while both are filled. */
@Composable
internal fun EditBookInfoDialog(book: Book, onDismiss: () -> Unit, onSave: (String, String) -> Unit) {
    // Keyed on the book id, so the fields reset if another book is shown while the dialog stays
    // composed.
    val title = remember(book.id) { mutableStateOf(book.title) }
    val author = remember(book.id) { mutableStateOf(book.author) }
    LiquidGlassDialog(
        onDismissRequest = onDismiss,
        content = {
            DialogButton(
                stringResource(R.string.confirm), { onSave(title.value.trim(), author.value.trim()) },
                enabled = title.value.isNotBlank() && author.value.isNotBlank(), containerColor = ThemeColors.accent(),
            )
        },
        leadingContent = { DialogButton(stringResource(R.string.cancel), onDismiss) },
        trailingContent = { Text(stringResource(R.string.edit_book_info), color = ThemeColors.textPrimary(), fontSize = TextSizes.title, fontWeight = FontWeight.SemiBold) },
        bottomContent = {
            Column(Modifier.padding(vertical = Dimens.spacing), verticalArrangement = Arrangement.spacedBy(Dimens.spacing)) {
                // The same field is built for both values from (label, state) pairs.
                for ((label, value) in listOf(R.string.book_title_label to title, R.string.book_author_label to author)) {
                    OutlinedTextField(value.value, { value.value = it }, Modifier.fillMaxWidth(), singleLine = true, label = { Text(stringResource(label)) })
                }
            }
        },
    )
}

/**
 * Moving [request]'s books or folder: the folder picker, a folder made in it, and the confirmation
 * of a move between storage locations; [onMoved] runs once books have moved.
 */
@Composable
internal fun MoveDialogs(viewModel: LibraryViewModel, folders: List<LibraryFolder>, request: MutableState<MoveRequest?>, onMoved: () -> Unit) {
    // The parent for a folder created from inside the picker.
    val newFolderParent = remember { mutableStateOf<FolderNameRequest?>(null) }
    // The book ids and target folder held while the cross-storage question is open.
    val crossStorageMove = remember { mutableStateOf<Pair<Set<String>, String?>?>(null) }
    // The picker stays up while request is non-null, including while a new folder is being named
    // on top of it.
    request.value?.let { move ->
        FolderPickerDialog(
            folders = folders,
            excluded = move.folder,
            onDismiss = { request.value = null },
            onNewFolder = { parentId -> newFolderParent.value = FolderNameRequest(parentId, null) },
        ) { targetId ->
            request.value = null
            // A folder move ignores bookIds and skips the storage check.
            if (move.folder != null) {
                viewModel.moveFolder(targetId, move.folder.id)
            } else if (viewModel.needsMoveConfirmation(move.bookIds, targetId)) {
                // The move waits here until the confirmation dialog below is answered.
                crossStorageMove.value = move.bookIds to targetId
            } else {
                // A plain move runs onMoved from the view model's completion callback.
                viewModel.moveBooks(move.bookIds, targetId) { onMoved() }
            }
        }
    }
    // The new folder is created under the folder picked in the picker, or at the top level when
    // the root row is picked.
    newFolderParent.value?.let { parent ->
        FolderNameDialog("", { newFolderParent.value = null }) { name ->
            viewModel.createFolder(name, parent.parentId)
            newFolderParent.value = null
        }
    }
    // Confirming moves the books with isCopy = true. Cancelling drops the move, and onMoved does
    // not run.
    crossStorageMove.value?.let { (ids, targetId) ->
        LiquidGlassDialog(
            onDismissRequest = { crossStorageMove.value = null },
            content = {
                DialogButton(stringResource(R.string.confirm), {
                    crossStorageMove.value = null
                    viewModel.moveBooks(ids, targetId, isCopy = true) { onMoved() }
                })
            },
            leadingContent = { DialogButton(stringResource(R.string.cancel), { crossStorageMove.value = null }) },
            trailingContent = { Text(stringResource(R.string.move_to_folder), fontSize = TextSizes.title, fontWeight = FontWeight.SemiBold) },
            bottomContent = { Text(stringResource(R.string.folder_cross_storage_confirmation)) },
        )
    }
}

/**
 * Asks before [tag] goes: a tag with sub-tags (among [tags]) says how many go with it and deletes
 * them too (DeleteDialogContent, DeleteTagConfirm); [onDone] closes it.
 */
@Composable
internal fun DeleteTagDialog(tag: LibraryTag, tags: List<LibraryTag>, viewModel: LibraryViewModel, onDone: () -> Unit) {
    // Collects the tag and all its descendants by widening the set until a pass adds nothing, then
    // leaves the tag itself out of the count.
    val descendants = remember(tag, tags) {
        val found = linkedSetOf(tag.id)
        // Example: B and C under A, and D under C, gives {A} → {A, B, C} → {A, B, C, D} → no
        // change, so 3 descendants. The set ignores repeats, so a cycle also ends the loop.
        do {
            val before = found.size
            tags.filter { it.parentId in found }.mapTo(found) { it.id }
        } while (found.size != before)
        found.size - 1
    }
    // With descendants, the button text and message change and deleteChildren is true; otherwise
    // it is a plain delete.
    LiquidGlassDialog(
        onDismissRequest = onDone,
        content = {
            DialogButton(
                stringResource(if (descendants > 0) R.string.delete_tag_cascade else R.string.delete),
                { viewModel.deleteTag(tag, deleteChildren = descendants > 0); onDone() },
                textColor = Color(0xFFC62828),
            )
        },
        leadingContent = { DialogButton(stringResource(R.string.cancel), onDone) },
        trailingContent = {
            Text(stringResource(R.string.delete_primary_tag_title, tag.name), color = ThemeColors.textPrimary(), fontSize = TextSizes.subtitle, fontWeight = FontWeight.SemiBold)
        },
        bottomContent = {
            Text(
                if (descendants > 0) stringResource(R.string.delete_tag_with_children_desc, descendants) else stringResource(R.string.delete_tag_simple_desc),
                Modifier.padding(vertical = 8.dp), color = ThemeColors.textSecondary(), fontSize = TextSizes.body,
            )
        },
    )
}

/** An options sheet: [title] and [subtitle] beside a close button, then the option rows. */
@Composable
private fun OptionsSheet(title: String, subtitle: String, subtitleMaxLines: Int, onClose: () -> Unit, rows: @Composable ColumnScope.() -> Unit) {
    // The option rows go in as the bottom content; apart from the close icon, the dialog has no
    // buttons of its own.
    LiquidGlassDialog(
        onDismissRequest = onClose,
        content = {},
        trailingContent = {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The text column takes the width left beside the close button.
                Column(Modifier.weight(1f)) {
                    Text(title, color = ThemeColors.textPrimary(), fontSize = TextSizes.title, fontWeight = FontWeight.SemiBold, maxLines = 2)
                    Text(subtitle, color = ThemeColors.textSecondary(), fontSize = TextSizes.caption, maxLines = subtitleMaxLines)
                }
                IconButton(Icons.Filled.Close, stringResource(R.string.close), onClose, size = 40.dp, iconSize = 20.dp, containerColor = ThemeColors.surfaceVariant())
            }
        },
        bottomContent = { Column(Modifier.padding(top = Dimens.sectionSpacing), content = rows) },
    )
}

@Composable
private fun FolderActionRow(icon: androidx.compose.ui.graphics.vector.ImageVector, label: String, color: Color, onClick: () -> Unit) {
    // Row layout shared by the option sheets. The whole row is the click target, and the icon has
    // no description because the label beside it names the action.
    Row(Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).clickable(onClick = onClick).padding(vertical = 12.dp, horizontal = 4.dp), verticalAlignment = Alignment.CenterVertically) {
        Icon(icon, null, Modifier.size(22.dp), tint = color)
        Spacer(Modifier.width(14.dp))
        Text(label, color = color, fontSize = TextSizes.body)
    }
}

/**
 * Picks the folder to move into: the library root or any folder (shown as a tree), except
 * [excluded] and the folders below it; "New folder" makes one under the picked one.
 */
@Composable
internal fun FolderPickerDialog(
    folders: List<LibraryFolder>,
    excluded: LibraryFolder?,
    onDismiss: () -> Unit,
    onNewFolder: (String?) -> Unit,
    onPick: (String?) -> Unit,
) {
    // The chosen target id. Null means the library root, which is also the starting value.
    val picked = remember { mutableStateOf<String?>(null) }
    // The tree rows are recomputed when the folders or the excluded folder change.
    val rows = remember(folders, excluded) {
        val out = ArrayList<Pair<LibraryFolder, Int>>()
        // Depth-first walk from the top level: each folder is added, then its children one level
        // deeper, with siblings sorted by lower-cased name.
        fun add(parentId: String?, depth: Int) {
            for (folder in folders.filter { it.parentId == parentId }.sortedBy { it.name.lowercase() }) {
                // Skipping the excluded folder also skips its whole subtree, because the walk
                // never goes into it; so a folder cannot be moved into itself or into a folder
                // below it.
                if (folder.id == excluded?.id) continue
                out.add(folder to depth)
                add(folder.id, depth + 1)
            }
        }
        // Example: top-level A and B, with C under A, gives (A,0), (C,1), (B,0).
        add(null, 0)
        out
    }
    // Move to here reports the current pick, which is null for the root. New folder passes the
    // same pick as the new folder's parent.
    LiquidGlassDialog(
        onDismissRequest = onDismiss,
        content = { DialogButton(stringResource(R.string.move_to_here), { onPick(picked.value) }) },
        leadingContent = { DialogButton(stringResource(R.string.new_category_folder), { onNewFolder(picked.value) }) },
        trailingContent = { Text(stringResource(if (excluded != null) R.string.move_folder else R.string.move_to_folder), fontSize = TextSizes.title, fontWeight = FontWeight.SemiBold) },
        bottomContent = {
            LazyColumn(Modifier.fillMaxWidth().height(280.dp).padding(vertical = 8.dp)) {
                // The root row sits at depth 0, so each folder is drawn one level deeper than its
                // depth in the tree.
                item { PickerRow(stringResource(R.string.library_root), 0, picked.value == null) { picked.value = null } }
                items(rows, key = { it.first.id }) { (folder, depth) ->
                    PickerRow(folder.name, depth + 1, picked.value == folder.id) { picked.value = folder.id }
                }
            }
        },
    )
}

@Composable
private fun PickerRow(label: String, depth: Int, selected: Boolean, onClick: () -> Unit) {
    // The indent is 12 dp plus 16 dp per level, so depth 2 starts at 44 dp.
    Row(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(10.dp))
            .background(if (selected) ThemeColors.accent().copy(alpha = 0.14f) else Color.Transparent)
            .clickable(onClick = onClick).padding(start = (12 + 16 * depth).dp, top = 10.dp, bottom = 10.dp, end = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(Icons.Filled.Folder, null, Modifier.size(18.dp), tint = ThemeColors.accent())
        Spacer(Modifier.width(10.dp))
        Text(label, color = ThemeColors.textPrimary(), fontSize = TextSizes.body)
    }
}

/**
 * The tag sheet (TagSheetContent): a name makes a tag, or a sub-tag of the tag being edited; with
 * books selected the new tag goes on them. Tapping a listed book selects it, a long press picks
 * tags for it.
 */
@Composable
private fun LibraryTagSheet(
    state: HomeUiState,
    selectedIds: Set<String>,
    viewModel: LibraryViewModel,
    bookToTag: MutableState<Book?>,
    tagToDelete: MutableState<LibraryTag?>,
    onDismiss: () -> Unit,
) {
    // Text of the field for a new top-level tag.
    val newTagName = remember { mutableStateOf("") }
    // Message that TagSheetContent shows when a name fails validation.
    val tagError = remember { mutableStateOf<String?>(null) }
    // The tag being edited; a name entered while it is set creates a sub-tag under it.
    val editingTagId = remember { mutableStateOf<String?>(null) }
    val editingTagName = remember { mutableStateOf("") }
    // Starts from the shelf's selection, and after that changes only inside the sheet.
    val toggled = remember { mutableStateOf(selectedIds) }
    val context = LocalContext.current
    val booksById = state.books.associateBy { it.id }
    // Groups books by tag id. A link whose book is no longer in state maps to null and is dropped.
    val booksByTag = state.bookTagLinks.groupBy({ it.tagId }) { booksById[it.bookId] }.mapValues { (_, v) -> v.filterNotNull() }
    // Every book with at least one tag link; all other books form the untagged group.
    val tagged = state.bookTagLinks.mapTo(HashSet()) { it.bookId }
    LiquidGlassDialog(
        onDismissRequest = onDismiss,
        content = {},
        trailingContent = {},
        bottomContent = {
            TagSheetContent(
                libraryTags = state.tags,
                sortedTags = state.tags.sortedBy { it.name.lowercase() },
                untaggedBooks = state.books.filter { it.id !in tagged },
                booksByTag = booksByTag,
                selectedBookIds = toggled.value,
                newTagName = newTagName,
                tagError = tagError,
                editingTagId = editingTagId,
                editingTagName = editingTagName,
                bookToTag = bookToTag,
                onDismiss = onDismiss,
                onAddTag = {
                    val parent = editingTagId.value
                    val name = if (parent != null) editingTagName.value else newTagName.value
                    if (!com.alrevio.lumibooks.domain.model.TagNameValidator.isValid(name)) {
                        // An invalid name sets the error and leaves every field as it is.
                        tagError.value = context.getString(R.string.tag_name_hint)
                    } else {
                        // With no tag being edited and books toggled, the new tag is added to
                        // those books. Otherwise a plain tag, or a sub-tag of the edited one, is
                        // created, and the toggled books are not tagged.
                        if (parent == null && toggled.value.isNotEmpty()) viewModel.addTagToBooks(toggled.value, name) else viewModel.createTag(name, parent)
                        // After a valid submit all inputs are reset, which also ends editing.
                        newTagName.value = ""
                        editingTagId.value = null
                        editingTagName.value = ""
                    }
                },
                onToggleBook = { book -> toggled.value = toggled.value.let { if (book.id in it) it - book.id else it + book.id } },
                onDeleteTag = { tag -> tagToDelete.value = tag },
            )
        },
    )
}

/** A tag group of the tag sheet: the tag (or, null, the untagged books) with its books. */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun TagGroupItem(
    tag: LibraryTag?,
    books: List<Book>,
    selectedBookIds: Set<String>,
    isEditing: Boolean,
    editingName: String,
    onEditingNameChange: (String) -> Unit,
    onBookClick: (Book) -> Unit,
    onBookLongClick: (Book) -> Unit,
    onStartEdit: () -> Unit,
    onDelete: () -> Unit,
    onCancelEdit: () -> Unit,
) {
    Column(Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).background(ThemeColors.surfaceVariant().copy(alpha = 0.6f)).padding(10.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                tag?.name ?: stringResource(R.string.no_tags), Modifier.weight(1f), color = ThemeColors.textPrimary(),
                fontSize = TextSizes.body, fontWeight = FontWeight.Medium,
            )
            // The untagged group, whose tag is null, has no edit or delete buttons.
            if (tag != null) {
                // One button both starts and cancels editing, swapping its icon to match.
                IconButton(if (isEditing) Icons.Filled.Close else Icons.Filled.Edit, stringResource(R.string.add_tag), if (isEditing) onCancelEdit else onStartEdit, size = 32.dp, iconSize = 16.dp)
                IconButton(Icons.Filled.Delete, stringResource(R.string.delete), onDelete, size = 32.dp, iconSize = 16.dp)
            }
        }
        // The name field shows only while editing; the text comes from editingName, and each
        // change is sent to onEditingNameChange.
        if (isEditing) {
            Box(Modifier.fillMaxWidth().padding(vertical = 6.dp).clip(RoundedCornerShape(10.dp)).background(ThemeColors.surface()).padding(10.dp)) {
                if (editingName.isEmpty()) Text(stringResource(R.string.tag_name_hint), color = ThemeColors.textSecondary(), fontSize = TextSizes.label)
                BasicTextField(editingName, onEditingNameChange, Modifier.fillMaxWidth(), textStyle = TextStyle(color = ThemeColors.textPrimary(), fontSize = TextSizes.label), singleLine = true)
            }
        }
        // The book chips scroll sideways, and a selected book gets the accent border and text
        // colour.
        Row(Modifier.horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            for (book in books) {
                val selected = book.id in selectedBookIds
                // A tap calls onBookClick and a long press calls onBookLongClick.
                Text(
                    book.title,
                    Modifier.clip(CircleShape)
                        .border(1.dp, if (selected) ThemeColors.accent() else ThemeColors.outline(), CircleShape)
                        .combinedClickable(onLongClick = { onBookLongClick(book) }) { onBookClick(book) }
                        .padding(horizontal = 10.dp, vertical = 4.dp),
                    color = if (selected) ThemeColors.accent() else ThemeColors.textSecondary(), fontSize = TextSizes.caption, maxLines = 1,
                )
            }
        }
    }
}

@Composable
internal fun TagPickerDialog(tags: List<LibraryTag>, onDismiss: () -> Unit, onPick: (LibraryTag) -> Unit) {
    // Each pick calls onPick right away, with no confirm step.
    LiquidGlassDialog(
        onDismissRequest = onDismiss,
        content = { DialogButton(stringResource(R.string.close), onDismiss) },
        trailingContent = { Text(stringResource(R.string.add_tag), fontSize = TextSizes.title, fontWeight = FontWeight.SemiBold) },
        bottomContent = {
            Column(Modifier.padding(vertical = 8.dp)) {
                // Shown when there are no tags, leaving only the Close button.
                if (tags.isEmpty()) Text(stringResource(R.string.no_tags), color = ThemeColors.textSecondary())
                // Every row is at depth 0 and never marked as selected.
                for (tag in tags) PickerRow(tag.name, 0, false) { onPick(tag) }
            }
        },
    )
}
