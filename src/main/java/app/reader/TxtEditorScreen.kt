/*
 * Compose screens for editing a TXT book and for the contents rule help. The editor collects
 * TxtEditorViewModel's state flow and sends every user action back to it. It keeps its own
 * TextFieldValue so the cursor and selection survive recomposition, and resyncs it whenever the
 * text, chapter or reveal range in the state changes. Search, match moves, replace and save all go
 * through the view model; replace all asks for confirmation first and reports its count in a
 * toast. State messages are shown once as a toast and then cleared in the view model.
 */
package app.reader

import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import app.theme.ThemeColors
import app.ui.glass.DialogButton
import app.ui.glass.IconButton
import com.alrevio.lumibooks.R
import kotlinx.coroutines.launch

/**
 * The TXT editor: the chapters to pick, the text of one to edit, find and replace over the whole
 * book, and the save that writes the file.
 */
@Composable
fun TxtEditorScreen(onBack: () -> Unit, onSave: () -> Unit, txtUrl: String) {
    // hiltViewModel returns the instance scoped to the current owner, so the edits and search
    // survive recomposition.
    val viewModel: TxtEditorViewModel = hiltViewModel()
    val state by viewModel.uiState.collectAsState()
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // The replacement text lives only in the screen and is passed to replaceCurrent or replaceAll
    // when one of them is pressed.
    val replacement = remember { mutableStateOf("") }
    // While true, the confirmation dialog at the end of the screen is shown.
    val confirmReplaceAll = remember { mutableStateOf(false) }
    // The editor keeps its own selection; a match to reveal selects it.
    val field = remember { mutableStateOf(TextFieldValue()) }
    // The last chapter and reveal range applied to the field, so the same reveal is not selected
    // again when only the text changes.
    val revealed = remember { mutableStateOf<Pair<Int, IntRange?>?>(null) }
    // A search reveal of 10..14 in chapter 2 is new, so the field selects TextRange(10, 15),
    // because IntRange's end is inclusive. Later typing changes only the text, and the field text
    // already equals the state, so the user's selection is kept. A chapter switch changes the
    // text, so the selection resets to zero.
    LaunchedEffect(state.text, state.chapterIndex, state.initialRevealRange) {
        val reveal = state.initialRevealRange
        val fresh = revealed.value != (state.chapterIndex to reveal)
        revealed.value = state.chapterIndex to reveal
        field.value = TextFieldValue(
            state.text,
            if (fresh && reveal != null) TextRange(reveal.first, reveal.last + 1) else field.value.selection.takeIf { field.value.text == state.text } ?: TextRange.Zero,
        )
    }
    // consumeMessage sets the message back to null; the effect then reruns with null and shows
    // nothing.
    LaunchedEffect(state.message) {
        state.message?.let {
            Toast.makeText(context, it, Toast.LENGTH_LONG).show()
            viewModel.consumeMessage()
        }
    }
    // System back goes to onBack, the same as the arrow button.
    BackHandler(onBack = onBack)
    Surface(Modifier.fillMaxSize(), color = ThemeColors.background()) {
        Column(Modifier.fillMaxSize().safeDrawingPadding().padding(horizontal = 12.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                IconButton(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.back), onBack, size = 44.dp)
                Text(
                    state.title, modifier = Modifier.weight(1f).padding(horizontal = 8.dp), color = ThemeColors.textPrimary(),
                    fontSize = 17.sp, fontWeight = FontWeight.SemiBold, maxLines = 1, overflow = TextOverflow.Ellipsis,
                )
                // save suspends until the file is written; onSave runs only when it returns true.
                DialogButton(stringResource(R.string.done), {
                    // The button is enabled only with unsaved edits and no save running, so a
                    // second save cannot start during the first.
                    scope.launch { if (viewModel.save()) onSave() }
                }, enabled = state.isDirty && !state.isSaving)
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Typing only stores the query; the matches are built when the search button calls
                // search.
                OutlinedTextField(
                    value = state.searchQuery,
                    onValueChange = viewModel::onQueryChange,
                    placeholder = { Text(stringResource(R.string.txt_editor_search)) },
                    singleLine = true,
                    modifier = Modifier.weight(1f),
                )
                DialogButton(stringResource(R.string.txt_editor_search), { viewModel.search() })
            }
            // searchText is the query of the last search run, so the match and replace rows appear
            // only after a search.
            if (state.searchText.isNotEmpty()) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // currentMatch is zero-based: the first of three matches shows 1/3.
                    Text(
                        if (state.matchCount == 0) stringResource(R.string.search_no_results) else "${state.currentMatch + 1}/${state.matchCount}",
                        color = ThemeColors.textSecondary(), fontSize = 13.sp, modifier = Modifier.weight(1f),
                    )
                    // The arrows are disabled at either end; moveMatch also clamps and does not
                    // wrap.
                    IconButton(Icons.Filled.KeyboardArrowUp, stringResource(R.string.txt_editor_previous_match), viewModel::previousMatch,
                        size = 40.dp, enabled = state.currentMatch > 0)
                    IconButton(Icons.Filled.KeyboardArrowDown, stringResource(R.string.txt_editor_next_match), viewModel::nextMatch,
                        size = 40.dp, enabled = state.currentMatch < state.matchCount - 1)
                }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    OutlinedTextField(
                        value = replacement.value,
                        onValueChange = { replacement.value = it },
                        placeholder = { Text(stringResource(R.string.replace_input_hint)) },
                        singleLine = true,
                        modifier = Modifier.weight(1f),
                    )
                    // Enabled only while the last search found matches.
                    DialogButton(stringResource(R.string.txt_editor_replace_current), { viewModel.replaceCurrent(replacement.value) },
                        enabled = state.matchCount > 0)
                    DialogButton(stringResource(R.string.txt_editor_replace_all), { confirmReplaceAll.value = true },
                        enabled = state.matchCount > 0)
                }
            }
            // The chapter chips scroll horizontally; tapping one loads that chapter's text,
            // including unsaved edits.
            Row(Modifier.horizontalScroll(rememberScrollState()).padding(vertical = 6.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                state.chapterTitles.forEachIndexed { index, title ->
                    val chosen = index == state.chapterIndex
                    // A blank title is shown as a numbered fallback using index + 1.
                    Text(
                        title.ifBlank { stringResource(R.string.reader_chapter_fallback, index + 1) },
                        color = if (chosen) ThemeColors.onAccent() else ThemeColors.textPrimary(),
                        fontSize = 13.sp,
                        maxLines = 1,
                        modifier = Modifier.clip(RoundedCornerShape(16.dp))
                            .background(if (chosen) ThemeColors.accent() else ThemeColors.surfaceVariant())
                            .clickable { viewModel.selectChapter(index) }
                            .padding(horizontal = 12.dp, vertical = 6.dp),
                    )
                }
            }
            // Load and save errors appear above the editor in the accent colour.
            state.error?.let { Text(it, color = ThemeColors.accent(), fontSize = 13.sp) }
            // The field value is stored first, so the resync effect sees matching text and keeps
            // the selection. Only real text changes reach the view model, so moving the cursor
            // does not mark the book dirty.
            OutlinedTextField(
                value = field.value,
                onValueChange = {
                    field.value = it
                    if (it.text != state.text) viewModel.onTextChange(it.text)
                },
                placeholder = { Text(stringResource(R.string.txt_editor_placeholder)) },
                modifier = Modifier.fillMaxWidth().weight(1f),
            )
            Spacer(Modifier.height(8.dp))
        }
    }
    // Confirms replace all, naming the searched text in its message.
    if (confirmReplaceAll.value) {
        AlertDialog(
            onDismissRequest = { confirmReplaceAll.value = false },
            title = { Text(stringResource(R.string.txt_editor_replace_all_title)) },
            text = { Text(stringResource(R.string.txt_editor_replace_all_message, state.searchText)) },
            confirmButton = {
                DialogButton(stringResource(R.string.txt_editor_replace_all), {
                    // The dialog closes before the replace starts, so it cannot be confirmed
                    // twice.
                    confirmReplaceAll.value = false
                    scope.launch {
                        // replaceAll suspends until every chapter is processed and returns the
                        // number of replaced matches shown in the toast.
                        val count = viewModel.replaceAll(replacement.value)
                        Toast.makeText(context, context.getString(R.string.txt_editor_replaced_count, count), Toast.LENGTH_SHORT).show()
                    }
                })
            },
            dismissButton = { DialogButton(stringResource(R.string.cancel), { confirmReplaceAll.value = false }) },
        )
    }
}

/** The help screen of the TXT contents rules: its header, titled with the help; back closes it while predictive back is on. */
@Composable
fun TxtTocRuleHelpScreen(predictiveBack: Boolean, onBack: () -> Unit) {
    // System back is intercepted only while predictiveBack is true; the header's back always calls
    // onBack.
    BackHandler(predictiveBack, onBack)
    Surface(Modifier.fillMaxSize(), color = ThemeColors.background()) {
        Column(Modifier.safeDrawingPadding()) {
            app.ui.ScreenHeader(stringResource(R.string.txt_toc_rule_help), onBack)
        }
    }
}
