/*
 * Drives book import through three dialogs chosen by local state: the source dialog while visible,
 * a review sheet once a folder pick or rescan yields books, and a confirm dialog naming the
 * destination. Picked files skip the review: pickedBooks filters them by extension, and they go
 * straight to importBooks with a count of the rejected files. Folder picks and rescans go through
 * the view model, which gets the review callback to fill the candidates. Selections are keyed by
 * each book's uri string throughout, and reset returns every state to its start.
 */
package app.library.ui

import android.content.Context
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import app.theme.Dimens
import app.theme.ThemeRadii
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckBox
import androidx.compose.material.icons.filled.CheckBoxOutlineBlank
import androidx.compose.material.icons.filled.CreateNewFolder
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.UploadFile
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.files.queryDisplayName
import app.library.HomeUiState
import app.library.LibraryViewModel
import app.library.SelectedImportBook
import app.theme.TextSizes
import app.theme.ThemeColors
import app.ui.glass.DialogButton
import app.ui.glass.LiquidGlassDialog
import com.alrevio.lumibooks.R
import java.util.Locale

// The import flow of the home and bookshelf tabs: the sources (files, a folder to link, a rescan of
// the linked folders), the review of the books a folder holds, and the confirmation of where they
// go (written from the readable sketch bookshelf/ui/BookshelfScreenContent.kt and FolderActionLambda
// case 6).

/**
 * The import flow, shown while [visible]; picked files go into [folderId] (the open shelf folder)
 * when given. [onDismiss] ends it.
 */
@Composable
fun ImportFlow(viewModel: LibraryViewModel, state: HomeUiState, folderId: String?, visible: Boolean, onDismiss: () -> Unit) {
    val context = LocalContext.current
    // candidates holds the books under review, and selected holds the ticked uri strings among
    // them. reviewing and confirming pick the dialog, and the confirm step clears the first before
    // setting the second.
    val candidates = remember { mutableStateOf<List<SelectedImportBook>>(emptyList()) }
    val selected = remember { mutableStateOf<Set<String>>(emptySet()) }
    val reviewing = remember { mutableStateOf(false) }
    val confirming = remember { mutableStateOf(false) }
    // An empty result opens nothing. Otherwise every book starts ticked, so confirming straight
    // away imports them all.
    val review = { books: List<SelectedImportBook> ->
        if (books.isNotEmpty()) {
            candidates.value = books
            selected.value = books.mapTo(HashSet()) { it.uri.toString() }
            reviewing.value = true
        }
    }
    // Cancel, dismiss and both import buttons all go through reset, so each path clears the review
    // before the next import.
    val reset = {
        candidates.value = emptyList()
        selected.value = emptySet()
        reviewing.value = false
        confirming.value = false
    }
    // With no book among the picked files the sources stay open (their files are reported as failed).
    val filePicker = rememberLauncherForActivityResult(ActivityResultContracts.OpenMultipleDocuments()) { uris ->
        val books = pickedBooks(context, uris)
        if (books.isNotEmpty()) onDismiss()
        if (uris.isNotEmpty()) viewModel.importBooks(context, books.map(SelectedImportBook::uri), folderId, rejected = uris.size - books.size)
    }
    // A cancelled folder pick yields null. Otherwise the view model gets review as the callback
    // for the books it finds.
    val folderPicker = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocumentTree()) { uri ->
        if (uri != null) viewModel.addAuthorizedFolder(uri, review)
    }
    if (visible) {
        // Files are picked with any MIME type and filtered by name afterwards. The file choice
        // leaves the dialog open until a book arrives, while the folder pick and the rescan close
        // it before they start.
        ImportSourceDialog(
            hasAuthorizedFolders = state.authorizedBookDirectories.isNotEmpty(),
            onDismiss = onDismiss,
            onPickFiles = { filePicker.launch(arrayOf("*/*")) },
            onPickFolder = { onDismiss(); folderPicker.launch(null) },
            onRescan = { onDismiss(); viewModel.rescanAuthorizedFolders(context, review) },
        )
    }
    if (reviewing.value) {
        // Toggle adds or removes one uri string. Select all ticks every candidate, including those
        // the search currently hides.
        ImportBooksSheet(
            candidates.value,
            selected.value,
            onToggle = { id -> selected.value = selected.value.let { if (id in it) it - id else it + id } },
            onSelectAll = { selected.value = candidates.value.mapTo(HashSet()) { it.uri.toString() } },
            onCancel = reset,
            onConfirm = {
                // The sheet is hidden before the confirm dialog is shown.
                reviewing.value = false
                confirming.value = true
            },
        )
    }
    if (confirming.value) {
        // Only ticked books are imported, in candidate order.
        val books = candidates.value.filter { it.uri.toString() in selected.value }
        // Null folder names are dropped and repeats merged.
        val linkedFolders = books.mapNotNull { it.sourceDirectoryBindings.firstOrNull()?.folderName }.distinct()
        // A folderId that is not in state.folders gives a null name, and the title falls back to
        // the bookshelf title.
        val folderName = state.folders.firstOrNull { it.id == folderId }?.name
        // Example: with no folderId and books from two linked folders, the title is the grouped
        // one and the detail lists both names, joined by commas. With one linked folder, that
        // folder is named in the title. With none, the grouped title shows without a detail.
        val title = when {
            folderId != null -> context.getString(R.string.import_to_current_folder, folderName ?: context.getString(R.string.bookshelf_title))
            linkedFolders.size == 1 -> context.getString(R.string.import_to_authorized_folder, linkedFolders.first())
            else -> context.getString(R.string.import_group_authorized_folders)
        }
        // The folder list is only spelled out when books go to several linked folders.
        val detail = if (folderId == null && linkedFolders.size > 1) {
            context.getString(R.string.import_group_authorized_folders_detail, linkedFolders.joinToString(", "))
        } else {
            null
        }
        // Confirm keeps folderId and the library root button passes null. Both then reset the
        // flow.
        ImportConfirmDialog(
            title, detail,
            onConfirm = { viewModel.importBooks(context, books, folderId); reset() },
            onImportWithoutFolder = { viewModel.importBooks(context, books, null); reset() },
            onDismiss = reset,
        )
    }
}

/**
 * Picked files kept when a display name can be read and the extension is epub, pdf, txt or mobi
 * (lower-cased; "Book.EPUB" counts), one per uri.
 */
fun pickedBooks(context: Context, uris: List<Uri>): List<SelectedImportBook> = uris.mapNotNull { uri ->
    val name = queryDisplayName(context, uri) ?: return@mapNotNull null
    // Only the text after the last dot counts, so "notes.txt.pdf" is a pdf.
    val lower = name.substringAfterLast('.', "").lowercase(Locale.ROOT)
    if (lower !in setOf("epub", "pdf", "txt", "mobi")) return@mapNotNull null
    SelectedImportBook(uri, name)
}.distinctBy { it.uri.toString() }

/**
 * Offers picking files and linking a folder, plus rescanning when a folder is already linked. The
 * cancel button and the dialog's dismiss request both call onDismiss.
 */
@Composable
fun ImportSourceDialog(hasAuthorizedFolders: Boolean, onDismiss: () -> Unit, onPickFiles: () -> Unit, onPickFolder: () -> Unit, onRescan: () -> Unit) {
    LiquidGlassDialog(
        onDismissRequest = onDismiss,
        content = { DialogButton(stringResource(R.string.cancel), onDismiss) },
        trailingContent = { Text(stringResource(R.string.import_books), fontSize = TextSizes.title, fontWeight = FontWeight.SemiBold) },
        bottomContent = {
            Column(Modifier.padding(vertical = 12.dp)) {
                ImportSourceRow(Icons.Filled.UploadFile, stringResource(R.string.import_source_files), onPickFiles)
                ImportSourceRow(Icons.Filled.CreateNewFolder, stringResource(R.string.import_source_folder), onPickFolder)
                if (hasAuthorizedFolders) ImportSourceRow(Icons.Filled.Refresh, stringResource(R.string.import_source_rescan), onRescan)
            }
        },
    )
}

@Composable
private fun ImportSourceRow(icon: ImageVector, label: String, onClick: () -> Unit) {
    // clip comes before clickable, so the touch feedback stays inside the rounded shape.
    Row(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).clickable(onClick = onClick).padding(vertical = 12.dp, horizontal = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(icon, null, Modifier.size(22.dp), tint = ThemeColors.accent())
        Spacer(Modifier.width(14.dp))
        Text(label, color = ThemeColors.textPrimary(), fontSize = TextSizes.body)
    }
}

/** The books found in a folder, each ticked to import or not, keyed by uri; the search narrows the list by name. */
@Composable
fun ImportBooksSheet(
    books: List<SelectedImportBook>,
    selected: Set<String>,
    onToggle: (String) -> Unit,
    onSelectAll: () -> Unit,
    onCancel: () -> Unit,
    onConfirm: () -> Unit,
) {
    // The search text lives only while the sheet is composed, so it starts empty each time the
    // sheet opens.
    val query = remember { mutableStateOf("") }
    // The match ignores case and surrounding spaces. An empty query keeps every book, since every
    // name contains the empty string.
    val shown = books.filter { it.name.contains(query.value.trim(), ignoreCase = true) }
    // The import button is disabled while nothing is ticked. The header count includes ticked
    // books that the filter hides.
    LiquidGlassDialog(
        onDismissRequest = onCancel,
        content = { DialogButton(stringResource(R.string.import_books), onConfirm, enabled = selected.isNotEmpty()) },
        leadingContent = { DialogButton(stringResource(R.string.cancel), onCancel) },
        trailingContent = {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    stringResource(R.string.selected_books_count_compact, selected.size), Modifier.weight(1f),
                    fontSize = TextSizes.title, fontWeight = FontWeight.SemiBold,
                )
                DialogButton(stringResource(R.string.import_select_all), onSelectAll)
            }
        },
        bottomContent = {
            ImportSearchField(query.value) { query.value = it }
            LazyColumn(Modifier.fillMaxWidth().height(320.dp).padding(vertical = 8.dp)) {
                // Rows are keyed by the same uri string used in selected, so each row stays with
                // its book as the filter changes.
                items(shown, key = { it.uri.toString() }) { book ->
                    val id = book.uri.toString()
                    Row(
                        Modifier.fillMaxWidth().clip(RoundedCornerShape(10.dp)).clickable { onToggle(id) }.padding(vertical = 8.dp, horizontal = 4.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Icon(
                            if (id in selected) Icons.Filled.CheckBox else Icons.Filled.CheckBoxOutlineBlank, null,
                            Modifier.size(22.dp), tint = if (id in selected) ThemeColors.accent() else ThemeColors.textSecondary(),
                        )
                        Spacer(Modifier.width(10.dp))
                        Column(Modifier.weight(1f)) {
                            Text(book.name, color = ThemeColors.textPrimary(), fontSize = TextSizes.body, maxLines = 1, overflow = TextOverflow.Ellipsis)
                            // The relative folder line appears only when it is non-empty.
                            book.sourceRelativeDirectory?.takeIf { it.isNotEmpty() }?.let {
                                Text(it, color = ThemeColors.textSecondary(), fontSize = TextSizes.caption, maxLines = 1, overflow = TextOverflow.Ellipsis)
                            }
                        }
                    }
                }
            }
        },
    )
}

/**
 * The review's search field (SearchFieldContent2): the placeholder while empty, a search icon,
 * and a round clear button once something is typed.
 */
@Composable
private fun ImportSearchField(query: String, onQueryChange: (String) -> Unit) {
    // The decoration puts the placeholder and the text field in one Box, so the placeholder shows
    // beneath the field only while the query is empty.
    BasicTextField(
        query, onQueryChange,
        Modifier.fillMaxWidth().padding(top = Dimens.spacing),
        textStyle = TextStyle(color = ThemeColors.textPrimary(), fontSize = TextSizes.body),
        singleLine = true,
    ) { innerTextField ->
        Row(
            Modifier.fillMaxWidth().clip(RoundedCornerShape(ThemeRadii.large)).background(ThemeColors.surfaceVariant()).padding(horizontal = 14.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(Modifier.weight(1f)) {
                if (query.isEmpty()) {
                    Text(stringResource(R.string.import_search_placeholder), color = ThemeColors.textSecondary(), fontSize = 13.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
                }
                innerTextField()
            }
            Icon(Icons.Filled.Search, stringResource(R.string.search), Modifier.size(20.dp), tint = ThemeColors.textSecondary())
            if (query.isNotEmpty()) {
                Spacer(Modifier.width(4.dp))
                // Clearing goes through onQueryChange, so the caller's state empties and the clear
                // button goes away with it.
                Box(Modifier.size(28.dp).clip(CircleShape).clickable { onQueryChange("") }, contentAlignment = Alignment.Center) {
                    Icon(Icons.Filled.Close, stringResource(R.string.import_search_clear), Modifier.size(16.dp), tint = ThemeColors.textSecondary())
                }
            }
        }
    }
}

/** Where the reviewed books go: confirm, or import them without a folder. */
@Composable
fun ImportConfirmDialog(title: String, detail: String?, onConfirm: () -> Unit, onImportWithoutFolder: () -> Unit, onDismiss: () -> Unit) {
    // The detail line appears only when the caller passes one, which ImportFlow does only for
    // books bound to several linked folders.
    LiquidGlassDialog(
        onDismissRequest = onDismiss,
        content = { DialogButton(stringResource(R.string.confirm), onConfirm) },
        leadingContent = { DialogButton(stringResource(R.string.library_root), onImportWithoutFolder, textColor = ThemeColors.textSecondary()) },
        trailingContent = { Text(title, fontSize = TextSizes.title, fontWeight = FontWeight.SemiBold) },
        bottomContent = { if (detail != null) Text(detail, Modifier.padding(vertical = 8.dp), color = ThemeColors.textSecondary()) },
    )
}
