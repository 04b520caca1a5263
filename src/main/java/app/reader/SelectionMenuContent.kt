/*
 * Renders the reader's selection menu and animates between four layouts chosen by the mode's
 * ordinal. Ordinal 0 stacks optional highlight and underline style cards above an action row card,
 * and each card enters after a staggered delay. Ordinals 1 to 3 each show a single card holding
 * the detail panel, the list panel or the back panel. Every card gets the same offset, color and
 * theme, and which actions appear depends on LocalReaderMenuEnabledActions.
 */
package app.reader

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import com.alrevio.lumibooks.R

@Composable
internal fun SelectionMenuContent(
    mode: SelectionMenuMode,
    selectionState: SelectionState,
    panelWidth: Dp,
    menuOffset: Int,
    menuColor: Color,
    menuTheme: ReaderMenuTheme,
    isDarkTheme: Boolean,
    listPanelWidth: Dp,
    verticalPadding: Dp,
    detailItems: List<String>,
    onDetailItemClick: (String) -> Unit,
    listItems: List<String>,
    onListItemClick: (String) -> Unit,
    contentColor: Color,
    accentColor: Color,
    onAction: () -> Unit,
    styleRowWidth: Dp,
    actionRowWidth: Dp,
    onHighlightStyleSelected: (Int) -> Unit,
    onRemoveHighlight: () -> Unit,
    onUnderlineStyleSelected: (Int) -> Unit,
    onRemoveUnderline: () -> Unit,
    onHighlight: () -> Unit,
    onUnderline: () -> Unit,
    onNoteView: () -> Unit,
    onAddNote: () -> Unit,
    onDictionary: () -> Unit,
    onSearch: () -> Unit,
    onCopy: () -> Unit,
    canReplaceSelection: Boolean,
    onReplace: () -> Unit,
) {
    // Read once per composition, and every menu action below is checked against this value through
    // isFlagEnabled.
    val enabledActions = LocalReaderMenuEnabledActions.current
    // The lambda receives the mode being drawn, so branching on targetMode rather than mode keeps
    // each layout correct while old and new content animate.
    AnimatedContent(targetState = mode) { targetMode ->
        when (targetMode.ordinal) {
            0 -> Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(verticalPadding),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Each shown card is delayed by 90 per card shown before it.
                var cardIndex = 0
                // When the selection already has highlights, a style row takes the place of the
                // plain highlight action and offers restyling or removal.
                if (selectionState.hasHighlights) {
                    AnimatedMenuCard(styleRowWidth, menuOffset, menuColor, menuTheme, isDarkTheme, cardIndex * 90L) {
                        HighlightStyleRow(selectionState, accentColor, contentColor, onHighlightStyleSelected, onRemoveHighlight)
                    }
                    cardIndex++
                }
                if (selectionState.hasUnderlines) {
                    AnimatedMenuCard(styleRowWidth, menuOffset, menuColor, menuTheme, isDarkTheme, cardIndex * 90L) {
                        UnderlineStyleRow(selectionState, accentColor, contentColor, onUnderlineStyleSelected, onRemoveUnderline)
                    }
                    cardIndex++
                }
                // Builds label-to-callback pairs in a fixed order, and each pair is added only
                // when its key passes isFlagEnabled.
                val items = buildList {
                    if (!selectionState.hasHighlights && isFlagEnabled("highlight", enabledActions)) add(stringResource(R.string.menu_highlight) to onHighlight)
                    if (!selectionState.hasUnderlines && isFlagEnabled("underline", enabledActions)) add(stringResource(R.string.menu_underline) to onUnderline)
                    // Both the label and the callback depend on hasNoteText, so an existing note
                    // is opened for viewing instead of a new one being started.
                    if (isFlagEnabled("note", enabledActions)) add(stringResource(if (selectionState.hasNoteText) R.string.menu_view_note else R.string.menu_note) to
                        if (selectionState.hasNoteText) onNoteView else onAddNote)
                    if (isFlagEnabled("dictionary", enabledActions)) add(stringResource(R.string.menu_dictionary) to onDictionary)
                    if (isFlagEnabled("search", enabledActions)) add(stringResource(R.string.menu_search) to onSearch)
                    if (isFlagEnabled("copy", enabledActions)) add(stringResource(R.string.menu_copy) to onCopy)
                    // Replace needs both canReplaceSelection and its own enabled flag.
                    if (canReplaceSelection && isFlagEnabled("replace", enabledActions)) add(stringResource(R.string.menu_replace) to onReplace)
                }
                // The action row card is always composed in mode 0, even when items is empty; with
                // both style rows present its delay is 2 * 90 = 180.
                AnimatedMenuCard(actionRowWidth, menuOffset, menuColor, menuTheme, isDarkTheme, cardIndex * 90L) {
                    SelectionActionRow(items, selectionState, contentColor, accentColor, onAction)
                }
            }
            // The single-card panels leave out the delay argument, so they all enter without a
            // stagger.
            1 -> AnimatedMenuCard(panelWidth, menuOffset, menuColor, menuTheme, isDarkTheme) {
                SelectionDetailPanel(detailItems, onDetailItemClick)
            }
            2 -> AnimatedMenuCard(listPanelWidth, menuOffset, menuColor, menuTheme, isDarkTheme) {
                SelectionListPanel(listItems, contentColor, accentColor, onListItemClick)
            }
            3 -> AnimatedMenuCard(panelWidth, menuOffset, menuColor, menuTheme, isDarkTheme) {
                SelectionBackPanel(accentColor, onAction)
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
