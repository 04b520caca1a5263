/*
 * Draws the reader's selection menu and the replace sheet it can open. SelectionOverlay places a
 * card above the selected text, or below it when there is no room, using the card's height from
 * the previous layout. It passes SelectionMenuContent the current mode and one callback per
 * action; most callbacks end by clearing both the selection state and the reader view's selection.
 * The highlight and underline rows share MarkStyleRow, which rings the palette slot of the first
 * overlapping mark. Dictionary lookups go through the view model's flows, and a LaunchedEffect
 * starts the resulting intent.
 */
package app.reader

import android.content.Intent
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.reader2.ReaderView
import app.theme.GlassThemeDefaults
import app.theme.ThemeColors
import app.ui.glass.DialogButton
import com.alrevio.lumibooks.R
import com.alrevio.lumibooks.domain.model.Note
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** What the selection menu shows: its actions, the notes of the selection, the dictionary apps, or only the way back. */
enum class SelectionMenuMode { ACTIONS, NOTES, DICTIONARY, BACK }

/** The shape of the reader's menu cards. */
data class ReaderMenuTheme(val cornerRadius: Dp = 16.dp, val elevation: Dp = 6.dp)

/** The selection menu items turned on or off in its settings; an item not named is on. */
val LocalReaderMenuEnabledActions = staticCompositionLocalOf<Map<String, Boolean>> { emptyMap() }

/**
 * Only an explicit false turns a key off, because a missing key reads as null and null != false.
 * For example, with {"copy" to false}, "copy" is off and "search" is on; with the empty default
 * map, every key is on.
 */
fun isFlagEnabled(key: String, enabledActions: Map<String, Boolean>): Boolean = enabledActions[key] != false

/**
 * A card of the menu, at most [width] wide, that fades in while sliding [menuOffset] pixels into
 * place, [delayMillis] after it is first shown.
 */
@Composable
fun AnimatedMenuCard(
    width: Dp,
    menuOffset: Int,
    menuColor: Color,
    menuTheme: ReaderMenuTheme,
    isDarkTheme: Boolean,
    delayMillis: Long = 0L,
    content: @Composable () -> Unit,
) {
    // The Animatable is remembered and the effect is keyed on Unit, so the entrance plays once per
    // card and recomposition does not restart it.
    val shown = remember { Animatable(0f) }
    LaunchedEffect(Unit) {
        delay(delayMillis)
        // The wait and the animation run inside the effect's coroutine, so the card stays
        // invisible for delayMillis and then takes 180 ms to reach full opacity and its final
        // place.
        shown.animateTo(1f, tween(180))
    }
    val shape = RoundedCornerShape(menuTheme.cornerRadius)
    Box(
        Modifier.widthIn(max = width)
            .graphicsLayer {
                // Reading the value inside the graphicsLayer block means each animation frame only
                // updates the layer and does not recompose the content. For example, with
                // menuOffset 36 px at value 0.5, alpha is 0.5 and translationY is 18 px; a
                // positive offset starts the card below its place and a negative one above it.
                alpha = shown.value
                translationY = (1f - shown.value) * menuOffset
            }
            .shadow(menuTheme.elevation, shape)
            .clip(shape)
            .background(menuColor)
            .border(1.dp, (if (isDarkTheme) Color.White else Color.Black).copy(alpha = 0.08f), shape),
    ) { content() }
}

/**
 * Clipping before clickable keeps the press ripple inside the rounded corners, and padding after
 * clickable makes the padded area part of the touch target.
 */
@Composable
private fun SelectionMenuLabel(label: String, color: Color, onClick: () -> Unit) {
    Text(
        label,
        color = color,
        fontSize = 14.sp,
        maxLines = 1,
        modifier = Modifier.clip(RoundedCornerShape(8.dp)).clickable(onClick = onClick).padding(horizontal = 10.dp, vertical = 8.dp),
    )
}

@Composable
private fun SelectionMenuDivider(color: Color) {
    // A thin 1 by 18 dp bar in the content colour at 20 % alpha separates neighbouring labels in
    // the horizontal rows.
    Box(Modifier.width(1.dp).height(18.dp).background(color.copy(alpha = 0.2f)))
}

/** The palette slot of a mark's colour, or null when it is none of the palette's. */
private fun slotOf(note: Note?): Int? {
    // A missing note, or a note with no colour, has no slot.
    val color = note?.color ?: return null
    // A colour that parses as a slot tag yields its first part as the slot. Otherwise the colour
    // is matched case-insensitively against the palette's hex entries, and a miss (index -1)
    // becomes null.
    return HighlightPalettes.parseSlotTag(color)?.first?.toInt()
        ?: HighlightPalettes.palette.indexOfFirst { it.first.equals(color, ignoreCase = true) }.takeIf { it >= 0 }
}

/**
 * The colours of the palette for the marks under the selection (the colour of the first one
 * ringed), then the removal of those marks.
 */
@Composable
private fun MarkStyleRow(
    marks: List<Note>,
    underline: Boolean,
    removeLabel: String,
    accentColor: Color,
    contentColor: Color,
    onStyleSelected: (Int) -> Unit,
    onRemove: () -> Unit,
) {
    // Only the first overlapping mark decides which dot is ringed; with no marks, current is null
    // and no dot is ringed.
    val current = slotOf(marks.firstOrNull())
    Row(
        Modifier.horizontalScroll(rememberScrollState()).padding(horizontal = 10.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The palette index is the slot value passed to onStyleSelected, and the hex string serves
        // as the dot's accessibility description. Unselected dots get a transparent 2 dp border so
        // that every dot keeps the same size.
        HighlightPalettes.palette.forEachIndexed { index, (hex, color) ->
            Box(
                Modifier.padding(horizontal = 3.dp).size(30.dp).clip(CircleShape)
                    .border(2.dp, if (index == current) accentColor else Color.Transparent, CircleShape)
                    .clickable { onStyleSelected(index) }
                    .semantics { contentDescription = hex }
                    .padding(5.dp),
            ) {
                // An underline shows as a bar of its colour, a highlight as a filled dot.
                if (underline) {
                    // The underline bar sits at the bottom of the 5 dp-inset area and spans its
                    // full width.
                    Box(Modifier.align(Alignment.BottomCenter).fillMaxWidth().height(3.dp).background(color))
                } else {
                    // The filled dot covers the whole inset area, leaving a gap between the dot
                    // and any ring.
                    Box(Modifier.fillMaxSize().clip(CircleShape).background(color))
                }
            }
        }
        // The removal label always closes the row, even when no mark overlaps the selection.
        Spacer(Modifier.width(6.dp))
        SelectionMenuDivider(contentColor)
        // The removal label uses the accent colour, like the other actions.
        SelectionMenuLabel(removeLabel, accentColor, onRemove)
    }
}

/** The colours a highlight of the selection can take, and its removal. */
@Composable
fun HighlightStyleRow(
    selectionState: SelectionState,
    accentColor: Color,
    contentColor: Color,
    onHighlightStyleSelected: (Int) -> Unit,
    onRemoveHighlight: () -> Unit,
) = MarkStyleRow(
    selectionState.overlappingHighlights, false, stringResource(R.string.menu_remove_highlight),
    accentColor, contentColor, onHighlightStyleSelected, onRemoveHighlight,
)

/** The colours an underline of the selection can take, and its removal. */
@Composable
fun UnderlineStyleRow(
    selectionState: SelectionState,
    accentColor: Color,
    contentColor: Color,
    onUnderlineStyleSelected: (Int) -> Unit,
    onRemoveUnderline: () -> Unit,
) = MarkStyleRow(
    selectionState.overlappingUnderlines, true, stringResource(R.string.menu_remove_underline),
    accentColor, contentColor, onUnderlineStyleSelected, onRemoveUnderline,
)

/**
 * The actions, divided one from the next; while the selection can still be highlighted or
 * underlined, the entry of the selection menu's settings closes the row.
 */
@Composable
fun SelectionActionRow(
    items: List<Pair<String, () -> Unit>>,
    selectionState: SelectionState,
    contentColor: Color,
    accentColor: Color,
    onAction: () -> Unit,
) {
    // The row scrolls horizontally, so many actions do not wrap or shrink.
    Row(
        Modifier.horizontalScroll(rememberScrollState()).padding(horizontal = 10.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A divider is added before every item except the first, so n items get n - 1 dividers.
        items.forEachIndexed { index, (label, action) ->
            if (index > 0) SelectionMenuDivider(contentColor)
            SelectionMenuLabel(label, accentColor, action)
        }
        // The settings entry is hidden only when the selection has both highlights and underlines.
        if (!selectionState.hasHighlights || !selectionState.hasUnderlines) {
            Spacer(Modifier.width(6.dp))
            SelectionMenuDivider(contentColor)
            Spacer(Modifier.width(4.dp))
            // When the menu is in actions mode, the overlay's onAction closes the selection and
            // opens the menu settings.
            SelectionMenuLabel(stringResource(R.string.selection_menu_settings), accentColor, onAction)
        }
    }
}

/** The notes of the selection, one under the other; a tap opens one. */
@Composable
fun SelectionDetailPanel(detailItems: List<String>, onDetailItemClick: (String) -> Unit) {
    // Each note is limited to three lines with an ellipsis, but the full string is passed to the
    // click callback.
    Column(Modifier.padding(8.dp)) {
        // The overlay finds the note by comparing text, so when two notes have identical text a
        // tap on either opens the first.
        detailItems.forEach { item ->
            Text(
                item,
                color = ThemeColors.textPrimary(),
                fontSize = 14.sp,
                maxLines = 3,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(8.dp))
                    .clickable { onDetailItemClick(item) }.padding(horizontal = 10.dp, vertical = 8.dp),
            )
        }
    }
}

/** The dictionary apps by name, divided one from the next; a tap looks the selection up in one. */
@Composable
fun SelectionListPanel(listItems: List<String>, contentColor: Color, accentColor: Color, onListItemClick: (String) -> Unit) {
    // The app name itself is passed back, and the overlay turns it into a position with indexOf,
    // so with duplicate names the first one's position is used.
    Row(
        Modifier.horizontalScroll(rememberScrollState()).padding(horizontal = 10.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        listItems.forEachIndexed { index, item ->
            if (index > 0) SelectionMenuDivider(contentColor)
            SelectionMenuLabel(item, accentColor) { onListItemClick(item) }
        }
    }
}

/** Only the way back to the actions. */
@Composable
fun SelectionBackPanel(accentColor: Color, onAction: () -> Unit) {
    // The label reuses onAction, which the overlay maps back to actions mode outside the actions
    // view.
    Row(Modifier.padding(horizontal = 10.dp, vertical = 8.dp)) {
        SelectionMenuLabel(stringResource(R.string.back), accentColor, onAction)
    }
}

/**
 * 选择高亮类型后，为当前选区添加高亮并关闭菜单。
 */
fun onHighlightChosen(
    onDismiss: () -> Unit,
    selection: MutableState<SelectionState?>,
    viewModel: ReaderViewModel,
): (String, Int) -> Unit = { type, color ->
    val current = selection.value
    if (current != null) {
        // When the selection is already null, no highlight is added, but the selection is still
        // cleared and the menu is still dismissed.
        viewModel.addHighlight(current, HighlightPalettes.buildSlotTag(color, type), type)
    }
    selection.value = null
    onDismiss()
}

/**
 * The selection menu above the selected text (below it where there is no room), the replace
 * sheet it opens and the dictionary app it starts.
 */
@Composable
internal fun SelectionOverlay(
    viewModel: ReaderViewModel,
    state: ReaderUiState,
    selection: MutableState<SelectionState?>,
    readerView: MutableState<ReaderView?>,
    noteEditor: MutableState<NoteEditorTarget?>,
    sheet: MutableState<ReaderSheet>,
    menuSettings: MutableState<Boolean>,
) {
    // The context is used both to query the package manager for text-processing activities and to
    // start the lookup intent.
    val context = LocalContext.current
    val density = LocalDensity.current
    val scope = rememberCoroutineScope()
    // The collected state is not read here; it is handed to ReplaceTextAction.
    val uiState = viewModel.uiState.collectAsState()
    // The replace state lives outside the selection block, so the sheet can stay open after close
    // has set the selection to null.
    val replaceInfo = remember { mutableStateOf<ReplaceSelectionInfo?>(null) }
    val replaceLoading = remember { mutableStateOf(false) }
    val showReplace = remember { mutableStateOf(false) }
    // The copying flag is owned here and shared with ClipboardCopyTask.
    val copying = remember { mutableStateOf(false) }
    val appNames by viewModel.lookupAppsResult.collectAsState()
    val lookup by viewModel.lookupResult.collectAsState()
    // The flow is reset to null before the activity starts, so the same intent is not launched
    // again. The null then re-runs this effect, which returns at once. runCatching keeps a failed
    // startActivity from crashing the overlay.
    LaunchedEffect(lookup) {
        val intent = lookup ?: return@LaunchedEffect
        viewModel.lookupResult.value = null
        runCatching { context.startActivity(intent) }
    }
    // The trailing Unit makes the lambda a () -> Unit, the type onHighlightChosen expects for its
    // dismissal.
    val clearView = { readerView.value?.clearSelection(); Unit }
    selection.value?.let { current ->
        val mode = remember(current) { mutableStateOf(SelectionMenuMode.ACTIONS) }
        // Clearing both the state and the view's selection keeps the two in step; clearing only
        // one would leave the other's selection visible.
        val close = {
            selection.value = null
            clearView()
        }
        // Only clearView is passed as the dismissal, because onHighlightChosen already sets the
        // selection to null itself.
        val choose = onHighlightChosen(clearView, selection, viewModel)
        // Removal builds a NoteRangeRemover from the chapter, the selected character range and the
        // mark type, hands it to updateNote, and then closes the menu.
        val unmark = { type: String ->
            viewModel.updateNote(current.chapterIndex, NoteRangeRemover(current.chapterIndex, current.charStart, current.charEnd, type))
            close()
        }
        // Only marks that carry note text are listed, highlights before underlines.
        val notesWithText = (current.overlappingHighlights + current.overlappingUnderlines).filter { it.note.isNotEmpty() }
        // The height starts at 0, so the first frame places the menu as if it had no height.
        // onSizeChanged then stores the real height, which triggers a recomposition and a
        // corrected position.
        val menuHeight = remember { mutableIntStateOf(0) }
        val gap = with(density) { 8.dp.toPx() }
        // The menu goes above only when more than 24 dp would remain above it. For example, at
        // density 3 (gap 24 px, margin 72 px) with selTopY 500 and a 300 px menu, 500 - 300 - 24 =
        // 176 > 72, so top = 176. With selTopY 350 the remainder is 26, so the menu goes below at
        // selBottomY + 24.
        val above = current.selTopY - menuHeight.intValue - gap > with(density) { 24.dp.toPx() }
        val top = if (above) current.selTopY - menuHeight.intValue - gap else current.selBottomY + gap
        // Both widths leave a 24 dp margin on narrow screens. For example, on a 360 dp screen,
        // wide = min(336, 440) = 336 dp and panel = min(336, 320) = 320 dp.
        val screenWidth = LocalConfiguration.current.screenWidthDp.dp
        val wide = minOf(screenWidth - 24.dp, 440.dp)
        val panel = minOf(screenWidth - 24.dp, 320.dp)
        // The enabled-actions map from the UI state is provided to the whole menu subtree, where
        // isFlagEnabled can read it.
        CompositionLocalProvider(LocalReaderMenuEnabledActions provides state.selectionMenuItems) {
            Box(Modifier.fillMaxSize()) {
                // TopCenter alignment with an x offset of 0 centres the menu horizontally; only
                // its y is offset.
                Box(
                    Modifier.align(Alignment.TopCenter).offset { IntOffset(0, top.toInt()) }
                        .onSizeChanged { menuHeight.intValue = it.height },
                ) {
                    // The entrance slide is 12 dp up toward the text when the menu sits above and
                    // 12 dp down when it sits below. Choosing a note opens it in the editor, and
                    // choosing an app launches the lookup with the selected text and the app's
                    // position. Both then close the menu; the launched lookup coroutine continues
                    // on its own.
                    SelectionMenuContent(
                        mode = mode.value,
                        selectionState = current,
                        panelWidth = panel,
                        menuOffset = with(density) { (if (above) 12.dp else (-12).dp).roundToPx() },
                        menuColor = ThemeColors.surface(),
                        menuTheme = ReaderMenuTheme(),
                        isDarkTheme = GlassThemeDefaults.LocalDarkTheme.current,
                        listPanelWidth = wide,
                        verticalPadding = 8.dp,
                        detailItems = notesWithText.map { it.note },
                        onDetailItemClick = { text ->
                            noteEditor.value = NoteEditorTarget(null, notesWithText.first { it.note == text })
                            close()
                        },
                        listItems = appNames,
                        onListItemClick = { name ->
                            val index = appNames.indexOf(name)
                            scope.launch { LookupCoroutine(viewModel).lookup(current.selectedText to index) }
                            close()
                        },
                        contentColor = ThemeColors.textPrimary(),
                        accentColor = ThemeColors.accent(),
                        // In the actions the entry of the menu's settings, elsewhere the way back.
                        onAction = {
                            if (mode.value == SelectionMenuMode.ACTIONS) {
                                // The selection is closed before the settings flag is set, so the
                                // menu is gone when the settings open.
                                close()
                                // Setting this flag is the only way this overlay opens the menu
                                // settings.
                                menuSettings.value = true
                            } else {
                                // Outside actions mode, the same callback only switches the mode
                                // back and keeps the selection.
                                mode.value = SelectionMenuMode.ACTIONS
                            }
                        },
                        styleRowWidth = wide,
                        actionRowWidth = wide,
                        onHighlightStyleSelected = { choose("highlight", it) },
                        onRemoveHighlight = { unmark("highlight") },
                        onUnderlineStyleSelected = { choose("underline", it) },
                        onRemoveUnderline = { unmark("underline") },
                        onHighlight = { choose("highlight", 0) },
                        onUnderline = { choose("underline", 0) },
                        onNoteView = { mode.value = SelectionMenuMode.NOTES },
                        onAddNote = {
                            noteEditor.value = NoteEditorTarget(current, null)
                            close()
                        },
                        onDictionary = {
                            val apps = context.packageManager.queryIntentActivities(
                                Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain"), 0,
                            )
                            scope.launch {
                                // The app list is stored before the mode changes, so the
                                // dictionary panel sees it when it appears.
                                LookupCoroutine(viewModel).store(apps)
                                // With no text-processing activities, only the way back is shown.
                                mode.value = if (apps.isEmpty()) SelectionMenuMode.BACK else SelectionMenuMode.DICTIONARY
                            }
                        },
                        onSearch = {
                            viewModel.search(current.selectedText)
                            close()
                            sheet.value = ReaderSheet.SEARCH
                        },
                        onCopy = ClipboardCopyTask(false, readerView, context, clearView, selection, copying),
                        canReplaceSelection = readerView.value != null,
                        onReplace = ReplaceTextAction(
                            context, false, readerView, viewModel, clearView, scope, uiState, selection,
                            replaceInfo, replaceLoading, showReplace,
                        ),
                    )
                }
            }
        }
    }
    // The sheet is drawn after the menu box, so it sits on top of it. It needs both the flag and
    // the info, so a set flag with null info shows nothing.
    val info = replaceInfo.value
    if (showReplace.value && info != null) {
        // Closing only hides the sheet; replaceInfo is kept.
        val closeReplace = { showReplace.value = false }
        // Each replace callback hides the sheet first and then runs TextSelectionActionHandler
        // with the entered text and its mode argument, 0 for all matches and 1 for this one.
        ReplaceSheet(
            info,
            closeReplace,
            onReplaceAll = { text ->
                closeReplace()
                TextSelectionActionHandler(viewModel, replaceInfo, context, 0)(text)
            },
            onReplaceThis = { text ->
                closeReplace()
                TextSelectionActionHandler(viewModel, replaceInfo, context, 1)(text)
            },
        )
    }
}

/**
 * The replace sheet: the selected text, what replaces it, and the replacing of every match of it
 * in the book or of this one (when its place in the TXT file is known).
 */
@Composable
private fun ReplaceSheet(
    info: ReplaceSelectionInfo,
    onClose: () -> Unit,
    onReplaceAll: (String) -> Unit,
    onReplaceThis: (String) -> Unit,
) {
    // The typed replacement is keyed on info, so a new selection starts with an empty field.
    val replacement = remember(info) { mutableStateOf("") }
    // The label and the field share one colour so the two read as one pair.
    val withColor = Color(0xFFFF6268)
    // Tapping the dimmed backdrop closes the sheet; the null indication means the tap shows no
    // ripple.
    Box(
        Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.3f))
            .clickable(MutableInteractionSource(), null, onClick = onClose),
    ) {
        // The sheet's own empty clickable consumes taps, so touching the sheet does not fall
        // through to the backdrop and close it.
        Column(
            Modifier.align(Alignment.BottomCenter).fillMaxWidth()
                .clip(RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp))
                .background(ThemeColors.surface())
                .clickable(MutableInteractionSource(), null) {}
                .navigationBarsPadding()
                .padding(20.dp),
        ) {
            // The title row also receives onClose, giving the sheet a second way to close.
            PanelTitle(stringResource(R.string.menu_replace), onClose)
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
                // The fixed 64 dp label width lines this label up with the one in the next row.
                Text(
                    stringResource(R.string.menu_replace),
                    modifier = Modifier.width(64.dp),
                    fontSize = 15.sp,
                    color = ThemeColors.textPrimary().copy(alpha = 0.72f),
                )
                // Long selections are cut to two lines; the full text stays in info.
                Text(
                    info.selectedText,
                    modifier = Modifier.weight(1f),
                    fontSize = 16.sp,
                    color = ThemeColors.textPrimary(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )
            }
            Spacer(Modifier.height(18.dp))
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                // This label shares the 64 dp width of the label above it.
                Text(
                    stringResource(R.string.replace_with_label),
                    modifier = Modifier.width(64.dp),
                    color = withColor,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                )
                // The field is single-line, so the replacement cannot contain a line break typed
                // in here.
                OutlinedTextField(
                    value = replacement.value,
                    onValueChange = { replacement.value = it },
                    placeholder = { Text(stringResource(R.string.replace_input_hint)) },
                    singleLine = true,
                    modifier = Modifier.weight(1f),
                )
            }
            Spacer(Modifier.height(24.dp))
            Row(Modifier.fillMaxWidth()) {
                // The current field value is passed as it stands, even when it is empty.
                DialogButton(stringResource(R.string.txt_editor_replace_all), { onReplaceAll(replacement.value) }, Modifier.weight(1f))
                // A 12 dp gap separates the two buttons, which share the row's width equally
                // through their weights.
                Spacer(Modifier.width(12.dp))
                // Only this replace needs the selection's place in the file.
                DialogButton(
                    stringResource(R.string.replace_this),
                    { onReplaceThis(replacement.value) },
                    Modifier.weight(1f),
                    enabled = info.charStart != null,
                    containerColor = ThemeColors.accent(),
                )
            }
        }
    }
}
