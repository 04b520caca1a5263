/*
 * Draws the bookshelf screen from state that the caller owns. It shows a scaffold with the main
 * content, a bottom bar that animates in and out, and a set of dialogs and sheets. Each dialog or
 * sheet is shown or hidden by one boolean or nullable holder. Clicks write straight back into the
 * MutableState holders that were passed in, and recomposition then decides which layers appear.
 * Importing runs in steps: the source dialog (screenStateHolder), then the books sheet
 * (isDetailVisible), then the confirm dialog (showImportConfirm). Each step either clears or hands
 * on the shared candidate list and selected ids.
 */
package app.bookshelf.ui

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.bookshelf.components.BookDetailsDialog
import app.bookshelf.components.BookshelfScaffold
import app.bookshelf.components.NoticeDialog
import app.dialog.DialogState
import app.importer.BookImporter
import app.library.HomePopup
import app.library.HomeUiState
import app.library.ImportBooksSheet
import app.library.ImportConfirmDialog
import app.library.ImportSourceDialog
import app.library.LibraryViewModel
import app.library.SelectedImportBook
import app.ui.MenuItemList
import com.alrevio.lumibooks.R
import com.alrevio.lumibooks.domain.model.Book

/**
 * Has no state of its own. Every input is a constructor property that invoke reads on each
 * recomposition, and the MutableState properties let callbacks change state that the caller keeps.
 */
class BookshelfScreenContent(
    val showOverlay: Boolean,
    val currentRoute: String?,
    val navController: NavHostController,
    val selectionMode: Boolean,
    val boxScope: BoxScope,
    val importLauncher: ManagedActivityResultLauncher<Uri?, Uri?>,
    val context: Context,
    val folderLauncher: ManagedActivityResultLauncher<Uri?, Uri?>,
    val onItemClick: (Any?) -> Unit,
    val viewModel: LibraryViewModel,
    val book: Book,
    val snackbarHostState: SnackbarHostState,
    val compactLayout: Boolean,
    val currentFolderId: String?,
    val isPreview: Boolean,
    val navigator: MenuItemList,
    val dialogState: DialogState,
    val showDialog: Boolean,
    val importer: BookImporter,
    val uiStateHolder: MutableState<HomeUiState>,
    val listState: MutableIntState,
    val pendingCount: Int?,
    val title: String?,
    val onBackClick: () -> Unit,
    val onRefresh: () -> Unit,
    val isImporting: MutableState<Boolean>,
    val selectedBookHolder: MutableState<Book?>,
    val detailBook: MutableState<Book?>,
    val showFolderPicker: MutableState<Boolean>,
    val showBottomBar: MutableState<Boolean>,
    val dialogOptionChecked: MutableState<Boolean>,
    val showInfoDialog: MutableState<Boolean>,
    val infoDialogMessage: MutableState<String>,
    val infoDialogTitle: MutableState<String>,
    val selectedIds: MutableState<Set<String>>,
    val targetFolderId: MutableState<String?>,
    val importCandidates: MutableState<List<SelectedImportBook>>,
    val selectedImportIds: MutableState<Set<String>>,
    val isImportMode: MutableState<Boolean>,
    val importInProgress: MutableState<Boolean>,
    val listScroll: MutableIntState,
    val screenStateHolder: MutableState<Boolean>,
    val isDetailVisible: MutableState<Boolean>,
    val isRefreshing: MutableState<Boolean>,
    val contentOffsetY: MutableFloatState,
    val isLoadingDetail: MutableState<Boolean>,
    val isFolderView: MutableState<Boolean>,
    val showImportConfirm: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        // Back navigation needs a shown route and an earlier non-graph entry on the back stack.
        val canNavigateBack = currentRoute != null && navController.previousBackStackEntry != null
        // The content lambda passes the same holders down unchanged, so edits made inside the
        // scaffold content are seen by the overlays below.
        BookshelfScaffold(showOverlay, canNavigateBack) {
            BookshelfScreenContentContent(
                navController = navController,
                currentFolderId = currentFolderId,
                isPreview = isPreview,
                currentRoute = currentRoute,
                navigator = navigator,
                selectionMode = selectionMode,
                dialogState = dialogState,
                showDialog = showDialog,
                importer = importer,
                uiStateHolder = uiStateHolder,
                context = context,
                listState = listState,
                viewModel = viewModel,
                pendingCount = pendingCount,
                title = title,
                onBackClick = onBackClick,
                onItemClick = onItemClick,
                onRefresh = onRefresh,
                isImporting = isImporting,
                selectedBookHolder = selectedBookHolder,
                detailBook = detailBook,
                showFolderPicker = showFolderPicker,
                showBottomBar = showBottomBar,
                dialogOptionChecked = dialogOptionChecked,
                showInfoDialog = showInfoDialog,
                infoDialogMessage = infoDialogMessage,
                infoDialogTitle = infoDialogTitle,
                selectedIds = selectedIds,
                targetFolderId = targetFolderId,
                importCandidates = importCandidates,
                selectedImportIds = selectedImportIds,
                isImportMode = isImportMode,
                importInProgress = importInProgress,
                listScroll = listScroll,
                screenStateHolder = screenStateHolder,
                isDetailVisible = isDetailVisible,
                isRefreshing = isRefreshing,
                contentOffsetY = contentOffsetY,
                isLoadingDetail = isLoadingDetail,
            )
        }

        // The graphicsLayer translation moves the bar layer by contentOffsetY without a new
        // layout, and reading floatValue inside the layer block avoids recomposition when the
        // offset changes. In selection mode the offset is fixed at 0, so the bar does not move.
        Box(
            Modifier
                .fillMaxSize()
                .graphicsLayer { translationY = if (selectionMode) 0f else contentOffsetY.floatValue },
        ) {
            // The bar shows only while refreshing and while no detail is loading. For example,
            // isRefreshing true with isLoadingDetail true keeps it hidden.
            AnimatedVisibility(
                visible = isRefreshing.value && !isLoadingDetail.value,
                modifier = Modifier.align(Alignment.BottomCenter),
                enter = if (selectionMode) {
                    EnterTransition.None
                } else if (isFolderView.value) {
                    fadeIn(tween(300, easing = FastOutSlowInEasing)) +
                        slideInVertically(tween(300, easing = FastOutSlowInEasing)) { it }
                } else {
                    fadeIn(tween(400)) +
                        slideInVertically(tween(400, easing = FastOutSlowInEasing)) { it }
                },
                exit = if (selectionMode) {
                    ExitTransition.None
                } else {
                    fadeOut(tween(300)) +
                        slideOutVertically(tween(300, easing = FastOutSlowInEasing)) { it }
                },
            ) {
                BookshelfBottomBar(
                    isPreview = isPreview,
                    listState = listState,
                    navController = navController,
                    currentFolderId = currentFolderId,
                    compactLayout = compactLayout,
                    targetFolderId = targetFolderId,
                    importCandidates = importCandidates,
                    selectedImportIds = selectedImportIds,
                    isImportMode = isImportMode,
                    importInProgress = importInProgress,
                    listScroll = listScroll,
                    screenStateHolder = screenStateHolder,
                    isDetailVisible = isDetailVisible,
                    dialogState = dialogState,
                    navigator = navigator,
                )
            }
        }

        // The first callback cancels the flow: it resets the scroll to 0, clears the progress
        // flag, the candidates and the selection, then closes the dialog. The next two hide the
        // folder picker and start the file launcher or the folder launcher with a null input.
        if (screenStateHolder.value) {
            ImportSourceDialog(
                importInProgress.value,
                uiStateHolder.value.importSources,
                {
                    listScroll.intValue = 0
                    importInProgress.value = false
                    importCandidates.value = emptyList()
                    selectedImportIds.value = emptySet()
                    screenStateHolder.value = false
                },
                {
                    showFolderPicker.value = false
                    importLauncher.launch(null)
                },
                {
                    showFolderPicker.value = false
                    folderLauncher.launch(null)
                },
                { onItemClick(null) },
            )
        }

        // The sheet keys selections by each candidate's uri string. The confirm step filters on
        // that same key, so the two must stay in step.
        if (isDetailVisible.value) {
            ImportBooksSheet(
                importCandidates.value,
                selectedImportIds.value,
                uiStateHolder.value.importBooksLayoutMode,
                viewModel::setImportBooksLayoutMode,
                { id: String ->
                    val selected = selectedImportIds.value
                    // Toggles one id. For example, {"a","b"} toggling "b" gives {"a"}, and
                    // toggling "c" gives {"a","b","c"}.
                    selectedImportIds.value = if (id in selected) selected - id else selected + id
                },
                { selectedImportIds.value = importCandidates.value.map { it.uri.toString() }.toSet() },
                {
                    listScroll.intValue = 0
                    importInProgress.value = false
                    importCandidates.value = emptyList()
                    selectedImportIds.value = emptySet()
                    isDetailVisible.value = false
                },
                {
                    // Candidates and selection are kept on purpose, because the confirm dialog
                    // filters them to find the books to import.
                    isDetailVisible.value = false
                    showImportConfirm.value = true
                },
            )
        }

        // A local copy allows the smart cast and fixes which book the dialog callbacks refer to.
        val detail = detailBook.value
        if (detail != null) {
            BookDetailsDialog(
                detail,
                { detailBook.value = null },
                {
                    selectedBookHolder.value = detail
                    detailBook.value = null
                },
            )
        }

        if (showImportConfirm.value) {
            // Keeps only candidates whose uri string is selected, in the order of the candidate
            // list.
            val selectedBooks = importCandidates.value.filter { selectedImportIds.value.contains(it.uri.toString()) }
            // Books with no folderName are skipped. For example, folder names A, null, A, B give
            // [A, B], size 2.
            val authorizedFolders = selectedBooks.mapNotNull { it.folderName }.distinct()
            val folderId = targetFolderId.value
            // The name is null when no target is set or when the id matches no folder in the UI
            // state.
            val folderName = if (folderId != null) {
                uiStateHolder.value.folders.firstOrNull { it.id == folderId }?.name
            } else {
                null
            }
            // Import mode names the target folder, or the bookshelf title when no name was found.
            // Otherwise exactly one authorized folder is named, and zero or several folders fall
            // to the group title.
            val confirmTitle = if (isImportMode.value) {
                context.getString(
                    R.string.import_to_current_folder,
                    folderName ?: context.getString(R.string.bookshelf_title),
                )
            } else if (authorizedFolders.size == 1) {
                context.getString(R.string.import_to_authorized_folder, authorizedFolders.first())
            } else {
                context.getString(R.string.import_group_authorized_folders)
            }
            // The folder list is only spelled out when books go to several authorized folders.
            val confirmDetail = if (!isImportMode.value && authorizedFolders.size > 1) {
                context.getString(
                    R.string.import_group_authorized_folders_detail,
                    authorizedFolders.joinToString("\u3001"),
                )
            } else {
                null
            }
            // One reset used by cancel and by both import actions. It clears candidates, selection
            // and target folder and hides the dialog, so the next import starts empty.
            val dismissImportConfirm = {
                importCandidates.value = emptyList()
                selectedImportIds.value = emptySet()
                showImportConfirm.value = false
                targetFolderId.value = null
            }
            ImportConfirmDialog(
                confirmTitle,
                confirmDetail,
                {
                    // targetFolderId is read at click time. selectedBooks is the list captured
                    // when this dialog last composed.
                    viewModel.importBooks(context, selectedBooks, targetFolderId.value)
                    dismissImportConfirm()
                },
                {
                    // The second action imports the same books with no target folder.
                    viewModel.importBooks(context, selectedBooks, null)
                    dismissImportConfirm()
                },
                dismissImportConfirm,
            )
        }

        // The popup appears only while importing on the route exactly "home". Its dismiss clears
        // isImporting, which hides it.
        val showHomePopup = isImporting.value && currentRoute == "home"
        HomePopup(
            showHomePopup,
            uiStateHolder.value.popupTime,
            uiStateHolder.value.popupCount,
            book,
            uiStateHolder.value.popupItems,
            uiStateHolder.value.popupSelectedIndex,
            { isImporting.value = false },
            { viewModel.onHomePopupItemSelected(it) },
        )

        // align is a BoxScope extension, so it is reached through boxScope. The bottom padding
        // lifts snackbars above the bottom bar: 96 dp in compact layout, 88 dp otherwise.
        SnackbarHost(
            snackbarHostState,
            with(boxScope) { Modifier.align(Alignment.BottomCenter) }
                .navigationBarsPadding()
                .padding(start = 20.dp, end = 20.dp, bottom = if (compactLayout) 96.dp else 88.dp),
        )

        // The notice is held back while selection mode is on, even if showInfoDialog is set.
        if (showInfoDialog.value && !selectionMode) {
            NoticeDialog(
                infoDialogTitle.value,
                infoDialogMessage.value,
                dialogOptionChecked.value,
                {
                    // Clears the selection, copies the checkbox value into showBottomBar, then
                    // leaves the screen by popping the back stack.
                    selectedIds.value = emptySet()
                    showBottomBar.value = dialogOptionChecked.value
                    navController.popBackStack()
                },
                { showInfoDialog.value = false },
                {
                    // Closes the notice and always shows the bottom bar, whatever the checkbox
                    // says.
                    showInfoDialog.value = false
                    showBottomBar.value = true
                },
            )
        }
    }
}
