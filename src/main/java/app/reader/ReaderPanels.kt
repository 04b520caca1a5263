/*
 * Draws the panels and floating layers that the reader's menu opens over the page. ReaderPanels
 * shows one panel at a time from the shared sheet holder: the contents (with the TXT rule editor),
 * bookmarks and notes, search, or the look settings. A jump from a panel also hides the menu,
 * while closing a panel only closes that panel. ReaderOverlays stacks the selection menu, the note
 * editor, the image preview, the external link prompt, the first-open hint and the read-aloud bar.
 * Each of these appears while its holder is set or its state calls for it. The holders are the
 * ones ReaderScreen creates, so setting one here (a note to edit, a URL to open) is what opens the
 * matching dialog.
 */
package app.reader

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.HelpOutline
import androidx.compose.material.icons.filled.Bookmark
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.SkipNext
import androidx.compose.material.icons.filled.SkipPrevious
import androidx.compose.material.icons.filled.Stop
import androidx.compose.material.icons.filled.Timer
import androidx.compose.material3.AlertDialog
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
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.viewModelScope
import app.book.toc.BuiltinTocRules
import app.book.toc.TocItem
import app.book.toc.TocRule
import app.reader2.ReaderView
import app.theme.ThemeColors
import app.tts.PlaybackState
import app.ui.glass.DialogButton
import app.ui.glass.IconButton
import com.alrevio.lumibooks.R
import com.alrevio.lumibooks.domain.model.BookFormat
import com.alrevio.lumibooks.domain.model.Bookmark
import com.alrevio.lumibooks.domain.model.Note
import com.alrevio.lumibooks.domain.model.ReaderPageTransition
import com.alrevio.lumibooks.ui.reader.TxtEditorActivity
import com.alrevio.lumibooks.ui.reader.TxtTocRuleHelpActivity
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** What the note editor edits: a new note on a selection, or an existing note. */
internal data class NoteEditorTarget(val selection: SelectionState?, val note: Note?)

/** The panel the menu opened: contents, bookmarks and notes, search or the look settings. */
@Composable
internal fun ReaderPanels(
    viewModel: ReaderViewModel,
    state: ReaderUiState,
    sheet: MutableState<ReaderSheet>,
    selection: MutableState<SelectionState?>,
    noteEditor: MutableState<NoteEditorTarget?>,
    readerView: MutableState<ReaderView?>,
    bookmarks: List<Bookmark>,
    notes: List<Note>,
) {
    /**
     * Nothing is composed while no panel is open, so the scrim never blocks taps on the page.
     */
    if (sheet.value == ReaderSheet.NONE) return
    /**
     * Passed to the panels as their jump callback, so a jump closes both the panel and the menu.
     * The close button and the scrim close only the panel and leave the menu shown.
     */
    val close = {
        sheet.value = ReaderSheet.NONE
        viewModel.hideMenu()
    }
    /**
     * Tapping the dimmed area closes the panel. The null indication means no ripple is drawn over
     * the page.
     */
    Box(
        Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.3f))
            .clickable(MutableInteractionSource(), null) { sheet.value = ReaderSheet.NONE },
    ) {
        // The panel's own empty click handler swallows taps inside it, so they never reach the
        // scrim and close it. The panel's height is capped at 560dp.
        Column(
            Modifier.align(Alignment.BottomCenter).fillMaxWidth().heightIn(max = 560.dp)
                .clip(RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp))
                .background(ThemeColors.surface())
                .clickable(MutableInteractionSource(), null) {}
                .navigationBarsPadding()
                .padding(16.dp),
        ) {
            when (sheet.value) {
                ReaderSheet.TOC -> TocContent(viewModel, state, readerView, close) { sheet.value = ReaderSheet.NONE }
                ReaderSheet.BOOKMARKS -> BookmarkNotesContent(viewModel, state, bookmarks, notes, close, noteEditor) { sheet.value = ReaderSheet.NONE }
                ReaderSheet.SEARCH -> SearchContent(viewModel, state, readerView, close) { sheet.value = ReaderSheet.NONE }
                ReaderSheet.SETTINGS -> ReaderSettingsPanel(viewModel, state) { sheet.value = ReaderSheet.NONE }
                ReaderSheet.NONE -> Unit
            }
        }
    }
}

/** A panel's title row with its close button. */
@Composable
internal fun PanelTitle(title: String, onClose: () -> Unit, actions: @Composable () -> Unit = {}) {
    // Any actions sit between the title and the close button, pushed to the end by the weighted
    // spacer.
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(title, color = ThemeColors.textPrimary(), fontSize = 20.sp, fontWeight = FontWeight.SemiBold)
        Spacer(Modifier.weight(1f))
        actions()
        IconButton(Icons.Filled.Close, stringResource(R.string.reader_close), onClose, size = 44.dp)
    }
    Spacer(Modifier.height(8.dp))
}

/**
 * The contents: the book's entries, the current chapter marked; a TXT book also offers its
 * contents rules (with their help screen) and the text editor.
 */
@Composable
internal fun TocContent(
    viewModel: ReaderViewModel,
    state: ReaderUiState,
    readerView: MutableState<ReaderView?>,
    onJumped: () -> Unit,
    onClose: () -> Unit,
) {
    val context = LocalContext.current
    val uiState = viewModel.uiState.collectAsState()
    val showRules = remember { mutableStateOf(false) }
    val isTxt = state.book?.format == BookFormat.TXT
    // The editor answers RESULT_OK once it wrote the book; the reader then shows the edited text.
    val scope = rememberCoroutineScope()
    // On RESULT_OK the edited text is reloaded first, and only then does the view refetch. Running
    // both in one coroutine keeps that order, so the view lays out the new text rather than the
    // old. Any other result changes nothing.
    val editor = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) scope.launch {
            viewModel.reloadEditedTxt()
            readerView.value?.refreshContent()
        }
    }
    PanelTitle(stringResource(R.string.reader_toc), onClose) {
        if (isTxt) {
            IconButton(Icons.Filled.Edit, stringResource(R.string.edit), {
                // The editor receives the book id under the extra "txtUrl".
                editor.launch(
                    Intent(context, TxtEditorActivity::class.java).putExtra("txtUrl", viewModel.bookId),
                )
            }, size = 44.dp)
        }
    }
    // A TXT book shows the title of its current contents rule; a tap opens TocRuleEditor.
    if (isTxt) {
        Row(
            Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).background(ThemeColors.surfaceVariant())
                .clickable { showRules.value = true }.padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(Modifier.weight(1f)) {
                Text(stringResource(R.string.txt_toc_rule_dialog_title), color = ThemeColors.textPrimary(), fontSize = 15.sp)
                Text(ruleTitle(state.txtTocRuleId, state.txtTocCustomRules), color = ThemeColors.textSecondary(), fontSize = 12.sp)
            }
        }
        Spacer(Modifier.height(8.dp))
    }
    val listState = rememberLazyListState()
    val entries = state.tocEntries
    // This is the index of the last entry that starts at or before the current chapter, or 0 when
    // none does. For example, with entries for chapters 0, 2 and 5 and chapter 3 open, the current
    // entry is index 1.
    val currentEntry = entries.indexOfLast { it.chapterIndex <= state.currentChapterIndex }.coerceAtLeast(0)
    // The groups folded, by entry index: every group opens unfolded, and the scroll to the
    // current entry unfolds the groups around it.
    val collapsedGroups = remember(entries) { mutableStateOf(emptySet<Int>()) }
    // The group ends and rows are computed again only when the entries change, not on every
    // composition.
    val groupEnds = remember(entries) { tocGroupEnds(entries) }
    val rows = remember(entries) { entries.mapIndexed { index, entry -> TocRow(index, entry) } }
    // The visible rows leave out those inside a folded group.
    val visible = visibleTocRows(rows, groupEnds, collapsedGroups.value)
    val onChapterClick = remember { mutableStateOf<(TocItem) -> Unit>({}) }
    // Reassigned on every composition, so a row tap uses the current state's layout flags. The
    // book opens in the view model's scope, so the load continues after onJumped closes the panel
    // and this scope ends.
    onChapterClick.value = { entry ->
        // The Scroll page turn opens the entry's anchor, the others its chapter.
        val paged = !state.isScrollMode && !state.isWebLayout
        viewModel.viewModelScope.launch { viewModel.loadBookAndOpen(entry, readerView, paged, false, viewModel.uiState, uiState) }
        onJumped()
    }
    // The group rows fold themselves through collapsedGroups.
    val onGroupToggle = remember { mutableStateOf<(Int) -> Unit>({}) }
    // Runs when the entries change, and only when there are some. It scrolls to the current entry
    // and unfolds the groups around it.
    LaunchedEffect(entries) {
        if (entries.isNotEmpty()) ReaderLaunchAction(currentEntry, this, groupEnds, rows, listState, collapsedGroups).invoke()
    }
    LazyColumn(Modifier.fillMaxWidth().heightIn(max = 420.dp), state = listState) {
        // Rows are keyed by chapter index, so scroll position follows the entries across folding
        // and unfolding.
        items(visible.size, key = { visible[it].chapterIndex }) { index ->
            TocGroupItems(index, visible, groupEnds, currentEntry, collapsedGroups, onChapterClick, onGroupToggle)
        }
    }
    if (showRules.value) TocRuleEditor(viewModel, state) { showRules.value = false }
}

@Composable
private fun ruleTitle(ruleId: String, custom: List<TocRule>): String = when (ruleId) {
    // An id that matches no built-in or custom rule falls back to the automatic rule's title.
    TxtChapterPresetStore.AUTO_RULE_ID -> stringResource(R.string.txt_toc_rule_auto_title)
    "builtin-numbered" -> stringResource(R.string.txt_toc_rule_numbered_title)
    "builtin-decorated" -> stringResource(R.string.txt_toc_rule_decorated_title)
    "builtin-multilingual" -> stringResource(R.string.txt_toc_rule_multilingual_title)
    else -> custom.firstOrNull { it.id == ruleId }?.let { stringResource(R.string.txt_toc_rule_custom_prefix, it.name) }
        ?: stringResource(R.string.txt_toc_rule_auto_title)
}

/**
 * The TXT contents rules: automatic, the built-in rules and the custom ones, the match count of
 * the selected rule, and the editor of a new custom rule that is saved and applied.
 */
@Composable
internal fun TocRuleEditor(viewModel: ReaderViewModel, state: ReaderUiState, onDismiss: () -> Unit) {
    val context = LocalContext.current
    val name = remember { mutableStateOf("") }
    val chapterRegex = remember { mutableStateOf("") }
    val volumeRegex = remember { mutableStateOf("") }
    val chapterTemplate = remember { mutableStateOf("") }
    val volumeTemplate = remember { mutableStateOf("") }
    val error = remember { mutableStateOf<String?>(null) }
    // While the contents are being rebuilt with a rule, every rule row and the save button are
    // disabled.
    val readOnly = state.isTxtTocChanging
    val select = { id: String -> viewModel.selectTxtTocRule(id) }
    Dialog(onDismissRequest = onDismiss) {
        Column(
            Modifier.fillMaxWidth().clip(RoundedCornerShape(24.dp)).background(ThemeColors.surface()).padding(20.dp),
        ) {
            PanelTitle(stringResource(R.string.txt_toc_rule_dialog_title), onDismiss) {
                IconButton(Icons.AutoMirrored.Filled.HelpOutline, stringResource(R.string.txt_toc_rule_help), {
                    context.startActivity(Intent(context, TxtTocRuleHelpActivity::class.java))
                }, size = 44.dp)
            }
            Column(Modifier.fillMaxWidth().heightIn(max = 520.dp).verticalScroll(rememberScrollState())) {
                Text(stringResource(R.string.txt_toc_rule_auto_section), color = ThemeColors.textPrimary(), fontWeight = FontWeight.SemiBold)
                Text(stringResource(R.string.txt_toc_rule_auto_message), color = ThemeColors.textSecondary(), fontSize = 13.sp)
                Spacer(Modifier.height(8.dp))
                TocRuleRow(
                    stringResource(R.string.txt_toc_rule_auto_title), stringResource(R.string.txt_toc_rule_auto_description),
                    state.txtTocRuleId == TxtChapterPresetStore.AUTO_RULE_ID, !readOnly,
                ) { select(TxtChapterPresetStore.AUTO_RULE_ID) }
                Spacer(Modifier.height(8.dp))
                // Built-in rules are titled by their id. Any id other than the two named ones gets
                // the multilingual title and description.
                BuiltinTocRules.rules.forEach { rule ->
                    val (title, description) = when (rule.id) {
                        "builtin-numbered" -> R.string.txt_toc_rule_numbered_title to R.string.txt_toc_rule_numbered_description
                        "builtin-decorated" -> R.string.txt_toc_rule_decorated_title to R.string.txt_toc_rule_decorated_description
                        else -> R.string.txt_toc_rule_multilingual_title to R.string.txt_toc_rule_multilingual_description
                    }
                    TocRuleRow(stringResource(title), stringResource(description), state.txtTocRuleId == rule.id, !readOnly) { select(rule.id) }
                    Spacer(Modifier.height(8.dp))
                }
                // Shows the selected rule's match count from its diagnostics, with chapters and
                // volumes added together. A note on the match adds a marker text. Nothing shows
                // when the rule has no diagnostics.
                state.txtTocDiagnostics.firstOrNull { it.ruleId == state.txtTocRuleId }?.let { matched ->
                    val note = if (matched.note != null) " · " + stringResource(R.string.txt_toc_rule_match_note) else ""
                    Text(
                        stringResource(R.string.txt_toc_rule_current_matches, matched.chapterCount + matched.volumeCount) + note,
                        color = ThemeColors.textSecondary(),
                        fontSize = 12.sp,
                    )
                }
                state.txtTocCustomRules.forEach { rule ->
                    TocRuleRow(
                        stringResource(R.string.txt_toc_rule_custom_prefix, rule.name),
                        stringResource(R.string.txt_toc_rule_custom_description),
                        state.txtTocRuleId == rule.id, !readOnly,
                    ) { select(rule.id) }
                    Spacer(Modifier.height(8.dp))
                }
                Spacer(Modifier.height(8.dp))
                Text(stringResource(R.string.txt_toc_rule_custom_section), color = ThemeColors.textPrimary(), fontWeight = FontWeight.SemiBold)
                Text(stringResource(R.string.txt_toc_rule_custom_help), color = ThemeColors.textSecondary(), fontSize = 13.sp)
                Spacer(Modifier.height(6.dp))
                RuleField(stringResource(R.string.txt_toc_rule_name), name)
                RuleField(stringResource(R.string.txt_toc_rule_chapter_regex), chapterRegex)
                RuleField(stringResource(R.string.txt_toc_rule_volume_regex), volumeRegex)
                RuleField(stringResource(R.string.txt_toc_rule_chapter_template), chapterTemplate)
                RuleField(stringResource(R.string.txt_toc_rule_volume_template), volumeTemplate)
                error.value?.let { Text(it, color = Color(0xFFB3261E), fontSize = 12.sp) }
            }
            Spacer(Modifier.height(12.dp))
            DialogButton(stringResource(R.string.txt_toc_rule_save_apply), {
                // Each save gets a new random id, so saving the same fields twice makes two rules.
                // A blank name takes the chapter pattern. A blank volume pattern becomes null,
                // while blank templates stay empty strings.
                val rule = TocRule(
                    id = "custom-" + UUID.randomUUID().toString(),
                    name = name.value.trim().ifEmpty { chapterRegex.value.trim() },
                    chapter = chapterRegex.value.trim(),
                    volume = volumeRegex.value.trim().ifEmpty { null },
                    chapterFormat = chapterTemplate.value.trim(),
                    volumeFormat = volumeTemplate.value.trim(),
                )
                // A rule whose patterns do not compile is not saved.
                val problem = runCatching { rule.compile() }.exceptionOrNull()
                // An empty chapter pattern shows the chapter-pattern label as the error. A pattern
                // that does not compile shows the exception's message, or that label when the
                // message is null.
                if (rule.chapter.isEmpty() || problem != null) {
                    error.value = problem?.message ?: context.getString(R.string.txt_toc_rule_chapter_regex)
                } else {
                    error.value = null
                    // A valid rule is saved and the dialog closes; the typed fields are not kept
                    // for the next opening.
                    viewModel.saveTxtTocCustomRule(rule)
                    onDismiss()
                }
            }, modifier = Modifier.align(Alignment.End), enabled = !readOnly)
        }
    }
}

@Composable
private fun TocRuleRow(title: String, summary: String, selected: Boolean, enabled: Boolean, onClick: () -> Unit) {
    // A selected row gets a light accent background and a marker text. A disabled row ignores taps
    // but still shows its selection.
    Column(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp))
            .background(if (selected) ThemeColors.accent().copy(alpha = 0.12f) else ThemeColors.surfaceVariant())
            .clickable(enabled = enabled, onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 10.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(title, color = ThemeColors.textPrimary(), fontSize = 15.sp, modifier = Modifier.weight(1f))
            if (selected) Text(stringResource(R.string.txt_toc_rule_selected), color = ThemeColors.accent(), fontSize = 12.sp)
        }
        Text(summary, color = ThemeColors.textSecondary(), fontSize = 12.sp)
    }
}

@Composable
private fun RuleField(label: String, value: MutableState<String>) {
    OutlinedTextField(
        value = value.value,
        onValueChange = { value.value = it },
        label = { Text(label) },
        singleLine = true,
        modifier = Modifier.fillMaxWidth().padding(vertical = 2.dp),
    )
}

/**
 * Bookmarks and notes of the book: a tap opens the place, the bin removes it, the pen renames a
 * bookmark or edits a note's text.
 */
@Composable
internal fun BookmarkNotesContent(
    viewModel: ReaderViewModel,
    state: ReaderUiState,
    bookmarks: List<Bookmark>,
    notes: List<Note>,
    onJumped: () -> Unit,
    noteEditor: MutableState<NoteEditorTarget?>,
    onClose: () -> Unit,
) {
    PanelTitle(stringResource(R.string.bookmarks_notes), onClose)
    val renaming = remember { mutableStateOf<Bookmark?>(null) }
    // The rename dialog is composed before the empty check, so it stays open even if the list
    // empties.
    renaming.value?.let { mark -> BookmarkRenameDialog(mark, BookmarkEditCallback(viewModel)) { renaming.value = null } }
    if (bookmarks.isEmpty() && notes.isEmpty()) {
        Box(Modifier.fillMaxWidth().height(160.dp), Alignment.Center) {
            Text(stringResource(R.string.no_bookmarks), color = ThemeColors.textSecondary(), fontSize = 14.sp)
        }
        return
    }
    LazyColumn(Modifier.fillMaxWidth().heightIn(max = 460.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        if (bookmarks.isNotEmpty()) {
            item { Text(stringResource(R.string.reader_bookmark), color = ThemeColors.textSecondary(), fontSize = 13.sp) }
        }
        // Keys are prefixed "b" and "n", so a bookmark and a note with the same id do not collide
        // in one list. A bookmark with a blank title shows its chapter's title, and a missing
        // character offset opens the chapter at 0.
        items(bookmarks, key = { "b" + it.id }) { mark ->
            ListRow(
                title = mark.title.ifBlank { state.chapterTitles.getOrElse(mark.chapterIndex) { "" } },
                subtitle = state.chapterTitles.getOrElse(mark.chapterIndex) { "" },
                accent = null,
                onClick = {
                    viewModel.showPosition(mark.chapterIndex, mark.characterOffset ?: 0)
                    onJumped()
                },
                onDelete = { viewModel.deleteBookmark(mark) },
                onEdit = { renaming.value = mark },
            )
        }
        if (notes.isNotEmpty()) {
            item { Text(stringResource(R.string.menu_note), color = ThemeColors.textSecondary(), fontSize = 13.sp) }
        }
        // A note shows its selected text as the title and its note text below it, or the chapter
        // title when the note text is blank. A tap opens the note's start position, and the pen
        // sends it to the note editor.
        items(notes, key = { "n" + it.id }) { note ->
            ListRow(
                title = note.selectedText,
                subtitle = note.note.ifBlank { state.chapterTitles.getOrElse(note.chapterIndex) { "" } },
                accent = parseNoteColor(note.color),
                onClick = {
                    viewModel.showPosition(note.chapterIndex, note.startPosition)
                    onJumped()
                },
                onDelete = { viewModel.deleteNote(note) },
                onEdit = { noteEditor.value = NoteEditorTarget(null, note) },
            )
        }
    }
}

/** A bookmark's new title; an empty one keeps the title it has. */
@Composable
private fun BookmarkRenameDialog(bookmark: Bookmark, onRename: (Bookmark, String) -> Unit, onDismiss: () -> Unit) {
    // Remembered per bookmark, so opening the dialog for another bookmark starts from that
    // bookmark's own title.
    val title = remember(bookmark) { mutableStateOf(bookmark.title) }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.rename)) },
        text = { OutlinedTextField(value = title.value, onValueChange = { title.value = it }, singleLine = true) },
        confirmButton = {
            DialogButton(stringResource(R.string.confirm), {
                // Only an empty string keeps the old title; spaces alone count as a new title.
                onRename(bookmark, title.value.ifEmpty { bookmark.title })
                onDismiss()
            })
        },
        dismissButton = { DialogButton(stringResource(R.string.cancel), onDismiss) },
    )
}

/**
 * Resolves a palette name through HighlightPalettes, parses it and forces full opacity. A colour
 * that does not parse gets a fixed fallback instead of throwing.
 */
internal fun parseNoteColor(color: String): Color =
    runCatching { Color(android.graphics.Color.parseColor(HighlightPalettes.resolveColor(color))).copy(alpha = 1f) }
        .getOrDefault(Color(0xFFD6C58D))

@Composable
private fun ListRow(
    title: String,
    subtitle: String,
    accent: Color?,
    onClick: () -> Unit,
    onDelete: () -> Unit,
    onEdit: (() -> Unit)? = null,
) {
    Row(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(16.dp)).background(ThemeColors.surfaceVariant())
            .clickable(onClick = onClick).padding(start = 14.dp, top = 8.dp, bottom = 8.dp, end = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Notes pass an accent and get a thin colour stripe; bookmarks pass null and get the
        // bookmark icon.
        if (accent != null) {
            Box(Modifier.size(width = 4.dp, height = 32.dp).clip(CircleShape).background(accent))
        } else {
            Icon(Icons.Filled.Bookmark, null, Modifier.size(20.dp), tint = ThemeColors.accent())
        }
        Spacer(Modifier.width(10.dp))
        Column(Modifier.weight(1f)) {
            Text(title, color = ThemeColors.textPrimary(), fontSize = 14.sp, maxLines = 2, overflow = TextOverflow.Ellipsis)
            // A blank subtitle is left out, and the title stands alone in the row.
            if (subtitle.isNotBlank()) {
                Text(subtitle, color = ThemeColors.textSecondary(), fontSize = 12.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
        }
        // The pen shows only when an edit callback is given; the bin always shows.
        if (onEdit != null) IconButton(Icons.Filled.Edit, stringResource(R.string.edit), onEdit, size = 40.dp, iconSize = 18.dp)
        IconButton(Icons.Filled.Delete, stringResource(R.string.delete), onDelete, size = 40.dp, iconSize = 18.dp)
    }
}

/** Search in the book: the query, the number of results and each result in its chapter. */
@Composable
internal fun SearchContent(
    viewModel: ReaderViewModel,
    state: ReaderUiState,
    readerView: MutableState<ReaderView?>,
    onJumped: () -> Unit,
    onClose: () -> Unit,
) {
    val context = LocalContext.current
    // The field starts from the query last searched in the view model, so reopening the panel
    // shows that query again.
    val query = remember { mutableStateOf(viewModel.searchQuery.value) }
    // The query whose results are listed, and where the reader was before a result opened.
    val lastQuery = remember { mutableStateOf(viewModel.searchQuery.value) }
    val returnTo = remember { mutableStateOf<ReaderLinkLocation?>(null) }
    val jumps = remember { mutableStateOf(0) }
    // bookLayout means the EPUB web layout. The continuous flag is set only outside it, and only
    // with the CONTINUOUS transition.
    val bookLayout = state.book?.format == BookFormat.EPUB && state.renderMode == app.ebook.RenderMode.BOOK_LAYOUT
    // The handler is rebuilt on every composition with the current layout flags. It shares the
    // query, lastQuery, returnTo and jumps holders with this panel.
    val openResult = SearchResultHandler(
        bookLayout, !bookLayout && state.pageTransition == ReaderPageTransition.CONTINUOUS, readerView, viewModel, onJumped,
        query, lastQuery, context, viewModel.uiState, returnTo, jumps, viewModel.epubSearchSequence, viewModel.epubSearchRequest,
    )
    val results by viewModel.searchResults.collectAsState()
    val searching by viewModel.isSearching.collectAsState()
    val searched by viewModel.searchQuery.collectAsState()
    PanelTitle(stringResource(R.string.reader_search), onClose)
    Row(verticalAlignment = Alignment.CenterVertically) {
        OutlinedTextField(
            value = query.value,
            onValueChange = { query.value = it },
            placeholder = { Text(stringResource(R.string.search_placeholder)) },
            singleLine = true,
            modifier = Modifier.weight(1f),
        )
        Spacer(Modifier.width(8.dp))
        DialogButton(stringResource(R.string.search), {
            // The query is trimmed for the search but kept as typed in lastQuery.
            lastQuery.value = query.value
            viewModel.search(query.value.trim())
        })
    }
    Spacer(Modifier.height(8.dp))
    // The count line appears only once a non-blank search has finished; it reads "no results" when
    // the list is empty.
    if (searched.isNotBlank() && !searching) {
        Text(
            if (results.isEmpty()) stringResource(R.string.search_no_results) else stringResource(R.string.search_results_found, results.size),
            color = ThemeColors.textSecondary(),
            fontSize = 13.sp,
        )
    }
    LazyColumn(Modifier.fillMaxWidth().heightIn(max = 400.dp)) {
        // Each result shows its chapter title and a two-line excerpt of its context; a tap goes
        // through openResult.
        items(results) { result ->
            Column(
                Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).clickable { openResult(result) }
                    .padding(horizontal = 8.dp, vertical = 10.dp),
            ) {
                Text(result.chapterTitle, color = ThemeColors.textSecondary(), fontSize = 12.sp, maxLines = 1)
                Text(result.context, color = ThemeColors.textPrimary(), fontSize = 14.sp, maxLines = 2, overflow = TextOverflow.Ellipsis)
            }
        }
    }
}

/**
 * What floats over the page: the selection menu, the note editor, the image preview, the
 * external link prompt, a book's first-open hint and the read-aloud bar (a PDF shows its own,
 * PdfTtsControls, so there only the bar's error toast stays).
 */
@Composable
internal fun ReaderOverlays(
    viewModel: ReaderViewModel,
    state: ReaderUiState,
    selection: MutableState<SelectionState?>,
    noteEditor: MutableState<NoteEditorTarget?>,
    imagePreview: MutableState<EpubImagePreviewRequest?>,
    pendingUrl: MutableState<String?>,
    readerView: MutableState<ReaderView?>,
    sheet: MutableState<ReaderSheet>,
) {
    val context = LocalContext.current
    // The selection menu's own settings: which items it shows.
    val menuSettings = remember { mutableStateOf(false) }
    // The item settings dialog comes before the selection overlay, which opens it by setting
    // menuSettings.
    if (menuSettings.value) SelectionMenuSettings(viewModel, state.selectionMenuItems) { menuSettings.value = false }
    SelectionOverlay(viewModel, state, selection, readerView, noteEditor, sheet, menuSettings)
    // Each dialog shows while its holder is set and clears that holder when dismissed, which is
    // what closes it.
    noteEditor.value?.let { target -> NoteEditorSection(viewModel, target) { noteEditor.value = null } }
    imagePreview.value?.let { request -> ImagePreview(viewModel, request) { imagePreview.value = null } }
    pendingUrl.value?.let { url ->
        AlertDialog(
            onDismissRequest = { pendingUrl.value = null },
            title = { Text(stringResource(R.string.reader_external_link_title)) },
            text = { Text(stringResource(R.string.reader_external_link_message, url)) },
            confirmButton = {
                DialogButton(stringResource(R.string.reader_external_link_open), {
                    // The prompt closes before the intent starts. runCatching keeps a URL that no
                    // app can open from crashing the reader with an ActivityNotFoundException.
                    pendingUrl.value = null
                    runCatching { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }
                })
            },
            dismissButton = { DialogButton(stringResource(R.string.cancel), { pendingUrl.value = null }) },
        )
    }
    // The read-aloud bar is composed last, so it draws above the hint and the dialogs'
    // backgrounds.
    FirstOpenHint(viewModel, state)
    TtsControls(viewModel, pdf = state.book?.format == BookFormat.PDF)
}

/** Writes a note: a new highlight with the note on a selection, or a new text for an existing note. */
@Composable
internal fun NoteEditorSection(viewModel: ReaderViewModel, target: NoteEditorTarget, onDismiss: () -> Unit) {
    // The text starts from the note's current text, or empty for a new note, and is remembered per
    // target.
    val text = remember(target) { mutableStateOf(target.note?.note.orEmpty()) }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.menu_note)) },
        text = {
            Column {
                // Shows the text being noted: the selection's text for a new note, and the note's
                // own selected text otherwise.
                Text(
                    target.selection?.selectedText ?: target.note?.selectedText.orEmpty(),
                    color = ThemeColors.textSecondary(),
                    fontSize = 13.sp,
                    maxLines = 3,
                    overflow = TextOverflow.Ellipsis,
                )
                Spacer(Modifier.height(8.dp))
                OutlinedTextField(
                    value = text.value,
                    onValueChange = { text.value = it },
                    placeholder = { Text(stringResource(R.string.note_input_placeholder)) },
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        },
        confirmButton = {
            DialogButton(stringResource(R.string.confirm), {
                // An existing note takes precedence over a selection. With neither set, confirming
                // only closes the dialog.
                val note = target.note
                if (note != null) viewModel.updateNote(note, text.value)
                else target.selection?.let {
                    // The note keeps the colour of the highlight it is written on.
                    val color = it.overlappingHighlights.firstOrNull()?.color ?: HighlightPalettes.DEFAULT_HEX_COLORS.first()
                    // A new note is saved as a highlight of type "highlight" that carries the note
                    // text, using the colour picked just above.
                    viewModel.addHighlight(it, color, "highlight", text.value)
                }
                onDismiss()
            })
        },
        dismissButton = { DialogButton(stringResource(R.string.cancel), onDismiss) },
    )
}

/**
 * The read-aloud bar while this book is read aloud, none for a [pdf]: previous sentence, play or
 * pause, next sentence, sleep timer and stop. A failure of reading aloud is shown as a toast.
 */
@Composable
internal fun BoxScope.TtsControlsBar(viewModel: ReaderViewModel, pdf: Boolean) {
    val ttsState = viewModel.ttsState.collectAsState()
    val tts by ttsState
    val context = LocalContext.current
    // The error effect starts before the early return, so a failure still shows as a toast for a
    // PDF or when the bar is hidden. It restarts whenever the message changes.
    @Suppress("UNCHECKED_CAST")
    LaunchedEffect(tts.errorMessage, block = ShowErrorToastJob(context, viewModel, ttsState, null, 0) as suspend CoroutineScope.() -> Unit)
    // The bar is hidden for a PDF, while another book is read aloud, or when playback is idle.
    if (pdf || tts.activeBookId != viewModel.bookId || tts.playbackState == PlaybackState.IDLE) return
    val timerMenu = remember { mutableStateOf(false) }
    Row(
        Modifier.align(Alignment.BottomCenter).navigationBarsPadding().padding(16.dp).clip(RoundedCornerShape(28.dp))
            .background(ThemeColors.surface()).padding(horizontal = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val playing = tts.playbackState == PlaybackState.PLAYING
        IconButton(Icons.Filled.SkipPrevious, stringResource(R.string.tts_previous_sentence), { viewModel.ttsSkipBackward() })
        IconButton(
            if (playing) Icons.Filled.Pause else Icons.Filled.PlayArrow,
            stringResource(if (playing) R.string.tts_pause else R.string.tts_listen),
            { viewModel.toggleTtsPlayPause() },
        )
        IconButton(Icons.Filled.SkipNext, stringResource(R.string.tts_next_sentence), { viewModel.ttsSkipForward() })
        IconButton(Icons.Filled.Timer, stringResource(R.string.tts_timer_label), { timerMenu.value = !timerMenu.value })
        // The remaining sleep time shows as minutes and seconds: 125000 ms shows "2:05".
        tts.sleepTimerRemainingMs?.let { remaining ->
            Text("%d:%02d".format(remaining / 60000, remaining / 1000 % 60), color = ThemeColors.textSecondary(), fontSize = 12.sp)
        }
        IconButton(Icons.Filled.Stop, stringResource(R.string.tts_stop), { viewModel.stopTts() })
    }
    // The timer choices float 96dp above the bottom edge, over the bar, until one is chosen or
    // cancelled.
    if (timerMenu.value) {
        Row(
            Modifier.align(Alignment.BottomCenter).padding(bottom = 96.dp).clip(RoundedCornerShape(16.dp))
                .background(ThemeColors.surface()).padding(4.dp),
        ) {
            listOf(15, 30, 60).forEach { minutes ->
                Text(
                    stringResource(R.string.goal_minutes, minutes),
                    color = ThemeColors.textPrimary(),
                    modifier = Modifier.clickable {
                        // Sets a sleep timer of 15, 30 or 60 minutes and closes the choices.
                        viewModel.setSleepTimer(minutes)
                        timerMenu.value = false
                    }.padding(12.dp),
                )
            }
            Text(
                stringResource(R.string.cancel),
                color = ThemeColors.textPrimary(),
                modifier = Modifier.clickable {
                    // Cancels any running sleep timer and closes the choices.
                    viewModel.cancelSleepTimer()
                    timerMenu.value = false
                }.padding(12.dp),
            )
        }
    }
}

@Composable
private fun TtsControls(viewModel: ReaderViewModel, pdf: Boolean) {
    // The full-size Box gives the bar a BoxScope to align it to the bottom center.
    Box(Modifier.fillMaxSize()) { TtsControlsBar(viewModel, pdf) }
}

/**
 * An image of the page, grown from its place to fit 86% of the width and 62% of the height, with
 * the button that saves it to the gallery; a tap outside closes it.
 */
@Composable
internal fun ImagePreview(viewModel: ReaderViewModel, request: EpubImagePreviewRequest, onDismiss: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // The bitmap and failure flag reset per request. While the load runs neither is set, so only
    // the spacer shows.
    val bitmap = remember(request) { mutableStateOf<android.graphics.Bitmap?>(null) }
    val failed = remember(request) { mutableStateOf(false) }
    LaunchedEffect(request) {
        // A null from loadPreviewImage counts as a failure.
        val loaded = viewModel.loadPreviewImage(request.source)
        bitmap.value = loaded
        failed.value = loaded == null
    }
    // Any tap that no button takes, including one on the image itself, closes the preview; the
    // null indication draws no ripple.
    Box(
        Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.82f)).clickable(MutableInteractionSource(), null, onClick = onDismiss),
        contentAlignment = Alignment.Center,
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            val image = bitmap.value
            when {
                // The alt text describes the image, with a generic label when the source gives
                // none.
                image != null -> androidx.compose.foundation.Image(
                    image.asImageBitmapCompat(),
                    request.altText ?: stringResource(R.string.epub_image_preview),
                    Modifier.fillMaxWidth(0.86f).fillMaxHeight(0.62f),
                )
                failed.value -> Text(stringResource(R.string.epub_image_load_failed), color = Color.White)
            }
            Spacer(Modifier.height(16.dp))
            // Saving is offered only once a bitmap has loaded.
            if (image != null) {
                DialogButton(stringResource(R.string.epub_image_save_to_gallery), {
                    scope.launch {
                        // The toast reuses the save label on success and the load-failed text on
                        // failure.
                        val saved = viewModel.saveImageToGallery(image)
                        Toast.makeText(
                            context,
                            if (saved) context.getString(R.string.epub_image_save_to_gallery) else context.getString(R.string.epub_image_load_failed),
                            Toast.LENGTH_SHORT,
                        ).show()
                    }
                })
            }
        }
    }
}

/**
 * A thin wrapper that converts an Android bitmap to an ImageBitmap.
 */
private fun android.graphics.Bitmap.asImageBitmapCompat() = this.asImageBitmap()
