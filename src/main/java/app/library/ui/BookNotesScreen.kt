package app.library.ui

import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.outlined.Bookmark
import androidx.compose.material.icons.outlined.IosShare
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.theme.Dimens
import app.theme.TextSizes
import app.theme.ThemeColors
import app.ui.glass.GlassSurface
import app.ui.glass.IconButton
import com.alrevio.lumibooks.R
import com.alrevio.lumibooks.domain.model.Bookmark
import com.alrevio.lumibooks.domain.model.Note
import java.text.DateFormat
import java.util.Date

/**
 * A book's bookmarks and notes on two tabs ([initialTab] first, or the notes when [noteId] asks
 * for one, which is scrolled to), and the button that exports them as a text file the user saves.
 */
@Composable
fun BookNotesScreen(
    onBack: () -> Unit,
    initialTab: Int,
    noteId: Long?,
    viewModel: BookDetailViewModel = viewModel(),
) {
    val state by viewModel.uiState.collectAsState()
    val context = LocalContext.current
    // The export's text waits here while the user picks where to save it.
    val pendingExport = remember { mutableStateOf<Any?>(null) }
    val saveLauncher = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("text/plain")) { uri ->
        val text = pendingExport.value as String?
        pendingExport.value = null
        // A cancelled picker gives no uri and writes nothing.
        if (uri != null && text != null) {
            runCatching {
                context.contentResolver.openOutputStream(uri).use { output ->
                    checkNotNull(output) { "Unable to open destination" }
                    output.write(text.toByteArray(Charsets.UTF_8))
                }
            }.onFailure {
                Toast.makeText(context, R.string.export_bookmarks_failed, Toast.LENGTH_SHORT).show()
            }
        }
    }
    @Suppress("UNCHECKED_CAST")
    val onExported: (Result<BookNotesExportDocument>) -> Unit = ImportExportCallback(0, context, pendingExport, saveLauncher as ActivityResultLauncher<Any?>)
    var tab by rememberSaveable { mutableIntStateOf(if (noteId != null) 1 else initialTab) }
    // PDF ink strokes have no text to list.
    val notes = state.notes.filterNot { it.type.startsWith("pdf_ink") }
    val listState = rememberLazyListState()
    LaunchedEffect(noteId, notes) {
        val index = notes.indexOfFirst { it.id == noteId }
        if (index >= 0) listState.scrollToItem(index)
    }
    Box(Modifier.fillMaxSize().background(ThemeColors.background())) {
        Column(Modifier.fillMaxSize().systemBarsPadding()) {
            Row(
                Modifier.fillMaxWidth().padding(horizontal = Dimens.spacingSmall, vertical = Dimens.spacingSmall),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                IconButton(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.back), onBack)
                Spacer(Modifier.width(Dimens.spacingSmall))
                Column(Modifier.weight(1f)) {
                    Text(
                        state.book?.title.orEmpty(),
                        color = ThemeColors.textPrimary(),
                        fontSize = TextSizes.title,
                        fontWeight = FontWeight.SemiBold,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                    Text(stringResource(R.string.bookmarks_notes), color = ThemeColors.textSecondary(), fontSize = TextSizes.label)
                }
            }
            Row(
                Modifier.padding(horizontal = Dimens.screenPadding, vertical = Dimens.spacingSmall),
                horizontalArrangement = Arrangement.spacedBy(Dimens.spacingSmall),
            ) {
                NotesTab("${stringResource(R.string.reader_bookmark)} ${state.bookmarks.size}", tab == 0) { tab = 0 }
                NotesTab("${stringResource(R.string.export_note_section)} ${notes.size}", tab == 1) { tab = 1 }
            }
            LazyColumn(
                Modifier.fillMaxSize(),
                state = listState,
                contentPadding = PaddingValues(start = Dimens.screenPadding, end = Dimens.screenPadding, top = Dimens.spacing, bottom = 96.dp),
                verticalArrangement = Arrangement.spacedBy(Dimens.spacing),
            ) {
                if (tab == 0) {
                    if (state.bookmarks.isEmpty() && !state.loading) {
                        item { EmptyNotesText(stringResource(R.string.no_bookmarks)) }
                    }
                    items(state.bookmarks, key = { it.id }) { BookmarkItem(it) }
                } else {
                    if (notes.isEmpty() && !state.loading) {
                        item { EmptyNotesText(stringResource(R.string.no_notes)) }
                    }
                    items(notes, key = { it.id }) { showNoteCard(it, it.id == noteId) }
                }
            }
        }
        // Exporting needs a book and something to export.
        val hasContent = state.book != null && (state.bookmarks.isNotEmpty() || state.notes.isNotEmpty())
        showDownloadProgress(
            state.exporting,
            hasContent,
            { viewModel.exportNotes(onExported) },
            Modifier.align(Alignment.BottomEnd).navigationBarsPadding().padding(end = Dimens.padding, bottom = Dimens.padding),
        )
    }
}

@Composable
private fun NotesTab(text: String, selected: Boolean, onClick: () -> Unit) {
    GlassSurface(
        shape = CircleShape,
        color = if (selected) ThemeColors.accent() else ThemeColors.surfaceVariant(),
        onClick = onClick,
        interactive = true,
    ) {
        Text(
            text,
            Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            color = if (selected) ThemeColors.onAccent() else ThemeColors.textPrimary(),
            fontSize = TextSizes.body,
            fontWeight = FontWeight.Medium,
        )
    }
}

@Composable
private fun EmptyNotesText(text: String) {
    Text(
        text,
        Modifier.fillMaxWidth().padding(vertical = 48.dp),
        color = ThemeColors.textSecondary(),
        fontSize = TextSizes.body,
        textAlign = androidx.compose.ui.text.style.TextAlign.Center,
    )
}

private fun formatDate(time: Long): String =
    DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(Date(time))

/** One bookmark: its title (or its chapter's number) and when it was set. */
@Composable
fun BookmarkItem(bookmark: Bookmark) {
    GlassSurface(RoundedCornerShape(18.dp), ThemeColors.surfaceVariant(), Modifier.fillMaxWidth()) {
        Row(Modifier.fillMaxWidth().padding(14.dp), verticalAlignment = Alignment.CenterVertically) {
            Icon(Icons.Outlined.Bookmark, null, Modifier.size(20.dp), tint = ThemeColors.accent())
            Spacer(Modifier.width(12.dp))
            Column(Modifier.weight(1f)) {
                Text(
                    bookmark.title.ifBlank { stringResource(R.string.chapter_number, bookmark.chapterIndex + 1) },
                    color = ThemeColors.textPrimary(),
                    fontSize = TextSizes.body,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                )
                if (bookmark.createdAt > 0) {
                    Text(formatDate(bookmark.createdAt), color = ThemeColors.textSecondary(), fontSize = TextSizes.caption)
                }
            }
        }
    }
}

/** One highlight or note: a bar in its colour, the marked text, the user's note and its date; [highlighted] outlines it. */
@Composable
fun showNoteCard(note: Note, highlighted: Boolean) {
    val color = runCatching { Color(android.graphics.Color.parseColor(note.color)) }.getOrDefault(ThemeColors.accent())
    GlassSurface(
        RoundedCornerShape(18.dp),
        ThemeColors.surfaceVariant(),
        Modifier.fillMaxWidth(),
        tint = if (highlighted) ThemeColors.accent() else Color.Transparent,
    ) {
        Row(Modifier.fillMaxWidth().height(androidx.compose.foundation.layout.IntrinsicSize.Min).padding(14.dp)) {
            Box(Modifier.width(4.dp).fillMaxHeight().background(color, RoundedCornerShape(2.dp)))
            Spacer(Modifier.width(12.dp))
            Column(Modifier.weight(1f)) {
                Text(stringResource(R.string.chapter_number, note.chapterIndex + 1), color = ThemeColors.textSecondary(), fontSize = TextSizes.caption)
                Text(note.selectedText, color = ThemeColors.textPrimary(), fontSize = TextSizes.body, maxLines = 6, overflow = TextOverflow.Ellipsis)
                if (note.note.isNotBlank()) {
                    Spacer(Modifier.height(6.dp))
                    Text(note.note, color = ThemeColors.accent(), fontSize = TextSizes.body)
                }
                if (note.createdAt > 0) {
                    Spacer(Modifier.height(4.dp))
                    Text(formatDate(note.createdAt), color = ThemeColors.textSecondary(), fontSize = TextSizes.caption)
                }
            }
        }
    }
}

/**
 * The export button: a round accent button with the export icon, or a spinner while [exporting];
 * shown only when there is [hasContent] to export.
 */
@Composable
fun showDownloadProgress(exporting: Boolean, hasContent: Boolean, onClick: () -> Unit, modifier: Modifier) {
    AnimatedVisibility(hasContent, modifier) {
        GlassSurface(
            CircleShape,
            ThemeColors.accent(),
            Modifier.size(56.dp),
            fill = ThemeColors.accent(),
            enabled = !exporting,
            onClick = onClick,
            interactive = true,
        ) {
            if (exporting) {
                CircularProgressIndicator(Modifier.size(22.dp), color = Color.White, strokeWidth = 2.4.dp)
            } else {
                Icon(Icons.Outlined.IosShare, stringResource(R.string.export_bookmarks), Modifier.size(27.dp), tint = Color.White)
            }
        }
    }
}
