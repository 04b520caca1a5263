/*
 * Builds the book details screen and the pieces that it and other screens share: cards, label
 * grids, tappable rows, the cover source sheet and info rows. BookDetail loads the book through
 * BookReadingViewModel and reads tags, folders and download states from LibraryViewModel's ui
 * state. It keeps four remembered holders, whose non-null value opens the matching sheet or dialog
 * drawn after the scrolling column. Cover changes go through BookListViewModel: BookCoverSheet
 * parks the book in pendingBook while the system picker is open, applies the returned uri to it,
 * and shows save failures that arrive on the view model's event flow.
 */
package app.library.ui

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.outlined.ArrowForwardIos
import androidx.compose.material.icons.outlined.Bookmarks
import androidx.compose.material.icons.outlined.HideImage
import androidx.compose.material.icons.outlined.Image
import androidx.compose.material.icons.outlined.ImageSearch
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.book.toc.bookDetailContent
import app.library.LibraryViewModel
import app.theme.Dimens
import app.theme.TextSizes
import app.theme.ThemeColors
import app.ui.glass.GlassSurface
import app.ui.glass.IconButton
import com.alrevio.lumibooks.R
import com.alrevio.lumibooks.domain.model.Book

/**
 * The book details screen of [bookId]: the book's card with its tags, its details (file name,
 * title and author, which open the editor, format, folder, tags, storage, import and last-read
 * dates, location), its reading time, progress, bookmarks and notes, and its cover actions (a
 * picked image or a web search through the cover source sheet, and removing a custom cover);
 * [onOpenNotes] opens its bookmarks and notes.
 */
@Composable
fun BookDetail(
    bookId: String,
    onBack: () -> Unit,
    onOpenNotes: (Book) -> Unit,
    readingViewModel: BookReadingViewModel = viewModel(),
    listViewModel: BookListViewModel = viewModel(),
    libraryViewModel: LibraryViewModel = viewModel(),
) {
    // Keyed on bookId, so opening another book reloads its details. Until details.book is set,
    // only the header row is shown.
    LaunchedEffect(bookId) { readingViewModel.load(bookId) }
    val details by readingViewModel.details.collectAsState()
    val library by libraryViewModel.uiState.collectAsState()
    val context = LocalContext.current
    // Each holder is null while its sheet or dialog is closed; setting it opens that sheet or
    // dialog on the next composition.
    val coverSheetBook = remember { mutableStateOf<Book?>(null) }
    val editing = remember { mutableStateOf<Book?>(null) }
    val tagging = remember { mutableStateOf<Book?>(null) }
    val moving = remember { mutableStateOf<MoveRequest?>(null) }
    // The page scrolls as one column; the sheets and dialogs are composed outside it, so they are
    // not part of the scroll.
    Column(
        Modifier.fillMaxSize().background(ThemeColors.background()).systemBarsPadding()
            .verticalScroll(rememberScrollState()),
    ) {
        Row(Modifier.fillMaxWidth().padding(Dimens.spacingSmall), verticalAlignment = Alignment.CenterVertically) {
            IconButton(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.back), onBack)
            Spacer(Modifier.width(Dimens.spacingSmall))
            Text(stringResource(R.string.book_details), color = ThemeColors.textPrimary(), fontSize = TextSizes.title, fontWeight = FontWeight.SemiBold)
        }
        val book = details.book
        if (book != null) {
            // Tag names follow the order of library.tags, not the order of the links; the HashSet
            // gives a constant-time membership test.
            val tagIds = library.bookTagLinks.filter { it.bookId == book.id }.mapTo(HashSet()) { it.tagId }
            val tags = library.tags.filter { it.id in tagIds }.map { it.name }
            // Only the first folder link counts. A book with no link, or with a link to a folder
            // not in the list, shows the library root name.
            val folderId = library.bookFolderLinks.firstOrNull { it.bookId == book.id }?.folderId
            val folderName = library.folders.firstOrNull { it.id == folderId }?.name ?: stringResource(R.string.library_root)
            Column(Modifier.padding(horizontal = Dimens.screenPadding), verticalArrangement = Arrangement.spacedBy(Dimens.spacing)) {
                DetailCard {
                    // BookDetailContent returns a composable that the trailing () calls at once.
                    // Its first argument is true when the book has a remote file name.
                    BookDetailContent(book.remoteFileName != null, book, tags, context, library.downloadStates[book.id], ThemeColors.accent())()
                }
                DetailCard {
                    Column {
                        // bookDetailContent likewise returns a composable that is called in place.
                        // Its move action sets a request holding only this book's id, which
                        // MoveDialogs then shows.
                        bookDetailContent(
                            book, { editing.value = book }, folderName, { moving.value = MoveRequest(setOf(book.id), null) },
                            tags.joinToString(", "), { tagging.value = book }, context,
                        )()
                    }
                }
                DetailCard {
                    // Reading time is held in milliseconds and shown in whole minutes by integer
                    // division: 150000 ms shows 2, and anything under 60000 shows 0.
                    LabelValueGrid(
                        listOf(
                            stringResource(R.string.book_detail_reading_time) to
                                stringResource(R.string.goal_minutes, (details.totalReadingTime / 60_000L).toInt()),
                            stringResource(R.string.book_detail_progress) to "${details.progressPercent}%",
                            stringResource(R.string.reader_bookmark) to details.bookmarkCount.toString(),
                            stringResource(R.string.export_note_section) to details.noteCount.toString(),
                        ),
                    )
                }
                DetailRow(Icons.Outlined.Image, stringResource(R.string.custom_cover), null) { coverSheetBook.value = book }
                // The remove row appears only when isCustomCover accepts the book's current cover
                // path.
                if (isCustomCover(book.coverPath)) {
                    DetailRow(Icons.Outlined.HideImage, stringResource(R.string.remove_custom_cover), null) {
                        listViewModel.removeCustomCover(book)
                    }
                }
                DetailRow(Icons.Outlined.Bookmarks, stringResource(R.string.bookmarks_notes), null) { onOpenNotes(book) }
                Spacer(Modifier.height(Dimens.sectionSpacing))
            }
        }
    }
    // Composed whether or not the sheet is open, so its picker launcher and event collector stay
    // registered; it draws the sheet only while coverSheetBook holds a book.
    BookCoverSheet(coverSheetBook, listViewModel)
    // The dialog is closed before the update is sent. Only title and author change, and the rest
    // of the book is copied as it was captured when editing began.
    editing.value?.let { book ->
        EditBookInfoDialog(book, { editing.value = null }) { title, author ->
            editing.value = null
            libraryViewModel.updateBookMetadata(book.copy(title = title, author = author))
        }
    }
    // Choosing a tag assigns it and then closes the picker; dismissing the picker closes it
    // without assigning.
    tagging.value?.let { book ->
        TagPickerDialog(library.tags, { tagging.value = null }) { tag ->
            libraryViewModel.assignTag(book.id, tag)
            tagging.value = null
        }
    }
    // MoveDialogs gets the holder itself rather than its value, and the trailing empty lambda adds
    // no action of this screen.
    MoveDialogs(libraryViewModel, library.folders, moving) {}
    ShelfMessages(library, libraryViewModel, context)
}

/**
 * The cover source sheet of the book in [book] and where its choice leads: the image picker (the
 * picked image becomes the custom cover) or the cover web search.
 */
@Composable
fun BookCoverSheet(book: MutableState<Book?>, listViewModel: BookListViewModel) {
    val context = LocalContext.current
    // Failures to open the picker or the web search are shown as a short toast.
    val onError: (String) -> Unit = { message -> Toast.makeText(context, message, Toast.LENGTH_SHORT).show() }
    // The book whose cover the image picker is choosing; the result is applied to it.
    val pendingBook = remember { mutableStateOf<Book?>(null) }
    // The result arrives after the sheet has closed, so the target book is read from pendingBook
    // and not from the sheet. A cancelled pick (null uri) changes nothing, and pendingBook is
    // cleared either way.
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        val picked = pendingBook.value
        if (picked != null && uri != null) {
            listViewModel.updateBookCover(picked, uri)
        }
        pendingBook.value = null
    }
    // Keyed on the view model, the collector lives as long as this composable. Each false event is
    // a failed cover save and shows a toast; true events are ignored.
    LaunchedEffect(listViewModel) {
        listViewModel.eventFlow.collect { saved ->
            if (!saved) Toast.makeText(context, R.string.cover_save_failed, Toast.LENGTH_SHORT).show()
        }
    }
    val sheetBook = book.value
    if (sheetBook != null) {
        // Both choices clear book first, which closes the sheet. Picking then hands the sheet's
        // book to pickBookCover together with pendingBook and the launcher.
        CoverSourceSheet(
            sheetBook,
            onDismiss = { book.value = null },
            onPickImage = {
                book.value = null
                pickBookCover(pendingBook, picker, onError)(sheetBook)
            },
            onWebSearch = {
                // The sheet is closed before opening, so it closes even if opening fails.
                book.value = null
                runCatching { openCoverSearch(context, sheetBook.id, sheetBook.title) }
                    .onFailure { onError(it.message ?: "Unable to open cover search") }
            },
        )
    }
}

@Composable
private fun DetailCard(content: @Composable () -> Unit) {
    // The rounded full-width glass card that frames each detail section.
    GlassSurface(RoundedCornerShape(18.dp), ThemeColors.surfaceVariant(), Modifier.fillMaxWidth()) {
        content()
    }
}

/** Cells of a label under its value, three to a row, each an equal share of its row. */
@Composable
fun LabelValueGrid(entries: List<Pair<String, String>>) {
    Column(Modifier.padding(Dimens.spacing)) {
        // chunked(3) leaves a short last row: five entries give rows of 3 and 2. The weights are
        // shared only within a row, so each of the last two cells takes half its row's width.
        for (row in entries.chunked(3)) {
            Row(Modifier.fillMaxWidth()) {
                for ((label, value) in row) {
                    Column(Modifier.weight(1f).padding(vertical = Dimens.spacingSmall), horizontalAlignment = Alignment.CenterHorizontally) {
                        Text(value, color = ThemeColors.textPrimary(), fontSize = TextSizes.body, fontWeight = FontWeight.SemiBold)
                        Text(label, color = ThemeColors.textSecondary(), fontSize = TextSizes.label)
                    }
                }
            }
        }
    }
}

/** A tappable row: [icon] in a tinted circle, [title] and an optional [subtitle], and a chevron. */
@Composable
fun DetailRow(icon: ImageVector, title: String, subtitle: String?, onClick: () -> Unit) {
    // The surface takes the click, so the whole row is the tap target and not only the chevron.
    GlassSurface(RoundedCornerShape(18.dp), ThemeColors.surfaceVariant(), Modifier.fillMaxWidth(), onClick = onClick, interactive = true) {
        Row(Modifier.fillMaxWidth().padding(horizontal = 14.dp, vertical = 12.dp), verticalAlignment = Alignment.CenterVertically) {
            // The icon sits in a 38dp circle of the accent color at 12% alpha. Both icons have
            // null descriptions, so only the row's text is spoken.
            Box(Modifier.size(38.dp).background(ThemeColors.accent().copy(alpha = 0.12f), CircleShape), contentAlignment = Alignment.Center) {
                Icon(icon, null, Modifier.size(20.dp), tint = ThemeColors.accent())
            }
            Spacer(Modifier.width(12.dp))
            // weight(1f) gives the texts all the space left after the icon and chevron, which
            // pushes the chevron to the end.
            Column(Modifier.weight(1f)) {
                Text(title, color = ThemeColors.textPrimary(), fontSize = TextSizes.body, fontWeight = FontWeight.Medium)
                if (subtitle != null) {
                    Text(subtitle, color = ThemeColors.textSecondary(), fontSize = TextSizes.label)
                }
            }
            Icon(Icons.AutoMirrored.Outlined.ArrowForwardIos, null, Modifier.size(14.dp), tint = ThemeColors.textSecondary())
        }
    }
}

/** The sheet that asks where a new cover comes from: an image on the device, or a web search. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CoverSourceSheet(book: Book, onDismiss: () -> Unit, onPickImage: () -> Unit, onWebSearch: () -> Unit) {
    // onDismiss runs when the sheet is swiped away or its scrim is tapped, and the caller clears
    // its holder there.
    ModalBottomSheet(onDismissRequest = onDismiss, containerColor = ThemeColors.surface()) {
        Column(Modifier.fillMaxWidth().padding(start = 24.dp, top = 22.dp, end = 24.dp, bottom = 20.dp)) {
            Text(stringResource(R.string.cover_source_title), color = ThemeColors.textPrimary(), fontSize = TextSizes.title, fontWeight = FontWeight.SemiBold)
            // The book title is limited to one line.
            Text(
                book.title,
                Modifier.padding(top = Dimens.spacingSmall),
                color = ThemeColors.textSecondary(),
                fontSize = TextSizes.body,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            Spacer(Modifier.height(Dimens.sectionSpacing))
            DetailRow(Icons.Outlined.Image, stringResource(R.string.cover_source_pick_image), stringResource(R.string.cover_source_pick_image_desc), onPickImage)
            // The gap before the second row is medium plus small spacing.
            Spacer(Modifier.height(Dimens.spacing + Dimens.spacingSmall))
            DetailRow(Icons.Outlined.ImageSearch, stringResource(R.string.cover_source_web_search), stringResource(R.string.cover_source_web_search_desc), onWebSearch)
        }
    }
}

/** A detail of a book: [label] and its [value]; with [onClick] the row opens its editor, which an [editable] row offers. */
@Composable
fun InfoRow(label: String, value: String, onClick: (() -> Unit)?, editable: Boolean = false) {
    // The row takes taps only when it has an onClick; otherwise it has no ripple. The click
    // modifier comes before the padding, so the padded area is tappable too.
    Row(
        Modifier.fillMaxWidth().then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
            .padding(horizontal = 14.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A fixed 96dp label column keeps values aligned from row to row; a value wraps to two
        // lines and is then ellipsized.
        Text(label, Modifier.width(96.dp), color = ThemeColors.textSecondary(), fontSize = TextSizes.label)
        Text(value, Modifier.weight(1f), color = ThemeColors.textPrimary(), fontSize = TextSizes.body, maxLines = 2, overflow = TextOverflow.Ellipsis)
        // The edit hint needs both editable and an onClick, so a clickable row without editable
        // shows no hint.
        if (editable && onClick != null) {
            Text(stringResource(R.string.book_detail_edit), Modifier.padding(start = Dimens.spacingSmall), color = ThemeColors.accent(), fontSize = TextSizes.label)
        }
    }
}

/** Where the book's file is: its path, or the document it is read from. */
@Composable
fun LocationRow(path: String) {
    // A blank path draws nothing, not even the padding.
    if (path.isBlank()) return
    // Percent escapes are decoded for display, so %20 shows as a space.
    Text(Uri.decode(path), Modifier.fillMaxWidth().padding(horizontal = 14.dp, vertical = 8.dp), color = ThemeColors.textSecondary(), fontSize = TextSizes.caption)
}

/** A file name as shown: the last segment of [name], decoded. */
fun normalizeFilePath(name: String): String = Uri.decode(name).substringAfterLast('/')

/** The [column] a document provider holds for [uri]; null when it can't be read. */
fun queryDisplayName(context: Context, uri: String, column: String): String? = runCatching {
    // Any exception from the query, such as a malformed uri or a missing permission, becomes null
    // through runCatching. A null cursor, no rows or a null value in the column also give null.
    // Only the first row's first column is read, and use closes the cursor.
    context.contentResolver.query(Uri.parse(uri), arrayOf(column), null, null, null)?.use { cursor ->
        if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getString(0) else null
    }
}.getOrNull()
