/*
 * Renders two settings pages: the highlight palette page and the PDF conversion service page. The
 * palette page lists the built-in palette and the user's palettes from SettingsState. The rows and
 * swatches report taps and long presses back through indices, and those indices open the create,
 * edit or delete dialogs. Each change builds a new full list of palettes and passes it to
 * viewModel.loadPalettes. The conversion page routes every mode choice through choose, which asks
 * for consent first when it has not been given. It also offers a token field and a file picker for
 * importing a result from the service's website.
 */
package com.alrevio.lumibooks.ui.settings

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Add
import androidx.compose.material.icons.outlined.Check
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.library.ui.ImportExportCallback
import app.theme.Dimens
import app.theme.TextSizes
import app.theme.ThemeColors
import app.ui.ActionItem
import app.ui.ConfirmDialog
import app.ui.ConsentDialog
import app.ui.MineruConsentContent
import app.ui.HexColorInputAction
import app.ui.OptionPicker
import app.ui.SettingsDivider
import app.ui.SettingsNavigationAction
import app.ui.SettingsPage
import app.ui.SettingsSection
import app.ui.SettingsState
import app.ui.SettingsViewModel
import app.ui.dangerColor
import app.ui.glass.DialogButton
import app.ui.glass.LiquidGlassDialog
import com.alrevio.lumibooks.R
import com.alrevio.lumibooks.domain.model.HighlightPalette

/** A palette's six colours; a long press on one edits it when [onEdit] is given. */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun Swatches(colors: List<String>, onEdit: ((Int) -> Unit)?) {
    // Each hex must be parseable by Color.parseColor, for example "#FFEB3B"; parseColor throws
    // IllegalArgumentException on anything else, during composition.
    Row(horizontalArrangement = Arrangement.spacedBy(Dimens.spacingSmall)) {
        // Only a long press does something: the plain click is an empty lambda, and without onEdit
        // a swatch has no click handling at all.
        colors.forEachIndexed { index, hex ->
            Column(
                Modifier
                    .size(28.dp)
                    .clip(CircleShape)
                    .background(Color(android.graphics.Color.parseColor(hex)))
                    .semantics { contentDescription = hex }
                    .then(if (onEdit != null) Modifier.combinedClickable(onLongClick = { onEdit(index) }) {} else Modifier),
            ) {}
        }
    }
}

/** One palette: its name and colours; a tap makes it the palette in use. */
@Composable
private fun PaletteRow(name: String, colors: List<String>, selected: Boolean, onSelect: () -> Unit, onEdit: ((Int) -> Unit)?, onDelete: (() -> Unit)?) {
    // A tap anywhere on the row selects the palette, including on the name and the gaps between
    // swatches.
    Row(
        Modifier
            .fillMaxWidth()
            .clickable(onClick = onSelect)
            .padding(horizontal = Dimens.padding, vertical = Dimens.spacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) makes the name and swatches take the remaining width, which pushes the delete
        // button to the end of the row.
        Column(Modifier.weight(1f)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(name, color = if (selected) ThemeColors.accent() else ThemeColors.textPrimary(), fontSize = TextSizes.body, fontWeight = FontWeight.Medium)
                if (selected) Icon(Icons.Outlined.Check, null, Modifier.padding(start = 6.dp).size(16.dp), tint = ThemeColors.accent())
            }
            Swatches(colors, onEdit)
        }
        // The built-in row passes null for both onEdit and onDelete, so it can be neither edited
        // nor deleted.
        if (onDelete != null) {
            IconButton(onDelete) { Icon(Icons.Outlined.Delete, stringResource(R.string.highlight_palette_delete), tint = ThemeColors.textSecondary()) }
        }
    }
}

/** Highlight colours: the built-in palette and the user's, which can be added, edited and deleted. */
@Composable
internal fun HighlightColorPage(viewModel: SettingsViewModel, state: SettingsState, onBack: () -> Unit) {
    // editing and deleting hold positions in this list, so they are looked up again with getOrNull
    // before use.
    val palettes = state.highlightPalettes
    var creating by remember { mutableStateOf(false) }
    var deleting by remember { mutableStateOf<Int?>(null) }
    // The palette and colour being edited.
    var editing by remember { mutableStateOf<Pair<Int, Int>?>(null) }
    SettingsPage(stringResource(R.string.settings_highlight_colors), onBack) {
        SettingsSection {
            // The built-in palette counts as selected when no palette id is active, and choosing
            // it selects null.
            PaletteRow(stringResource(R.string.highlight_palette_default), HighlightPalette.DEFAULT_COLORS, state.activeHighlightPaletteId == null, { viewModel.selectPalette(null) }, null, null)
            // A long press on a user palette's colour records the pair (palette index, colour
            // index), which opens the edit dialog below.
            palettes.forEachIndexed { index, palette ->
                SettingsDivider()
                PaletteRow(
                    palette.name,
                    palette.normalizedColors,
                    palette.id == state.activeHighlightPaletteId,
                    { viewModel.selectPalette(palette.id) },
                    { color -> editing = index to color },
                    { deleting = index },
                )
            }
        }
        Text(stringResource(R.string.highlight_color_palette_tip), Modifier.padding(horizontal = Dimens.spacingSmall), color = ThemeColors.textSecondary(), fontSize = TextSizes.label)
        SettingsSection {
            ActionItem(stringResource(R.string.highlight_create_palette), { creating = true }, Icons.Outlined.Add, showArrow = false)
        }
    }
    if (creating) {
        // This state lives only inside the creating branch, so the name starts empty each time the
        // dialog opens.
        val name = remember { mutableStateOf("") }
        LiquidGlassDialog(
            onDismissRequest = { creating = false },
            content = {
                DialogButton(stringResource(R.string.confirm), {
                    val trimmed = name.value.trim()
                    // A blank or whitespace-only name does nothing and leaves the dialog open.
                    if (trimmed.isNotEmpty()) {
                        creating = false
                        // The new palette is appended to the end of the current list, and the
                        // whole list is passed to loadPalettes.
                        viewModel.loadPalettes(palettes + HighlightPalette(name = trimmed))
                    }
                }, containerColor = ThemeColors.accent())
            },
            leadingContent = { DialogButton(stringResource(R.string.cancel), { creating = false }) },
            trailingContent = { Text(stringResource(R.string.highlight_create_palette), color = ThemeColors.textPrimary(), fontSize = TextSizes.subtitle, fontWeight = FontWeight.SemiBold) },
            bottomContent = {
                OutlinedTextField(
                    name.value,
                    { name.value = it },
                    Modifier.fillMaxWidth().padding(vertical = Dimens.spacing),
                    singleLine = true,
                    label = { Text(stringResource(R.string.highlight_palette_name)) },
                    placeholder = { Text(stringResource(R.string.highlight_palette_name_hint)) },
                )
            },
        )
    }
    // If the list has shrunk and the palette index no longer exists, the dialog is simply not
    // shown.
    editing?.let { (paletteIndex, colorIndex) ->
        val palette = palettes.getOrNull(paletteIndex) ?: return@let
        // Keyed on editing, so choosing another colour reloads the text with that colour's current
        // value instead of keeping the old input.
        val hex = remember(editing) { mutableStateOf(palette.normalizedColors[colorIndex]) }
        val invalid = remember(editing) { mutableStateOf(false) }
        LiquidGlassDialog(
            onDismissRequest = { editing = null },
            content = {
                DialogButton(
                    stringResource(R.string.confirm),
                    HexColorInputAction(0, hex, invalid) { value ->
                        val colors = palette.normalizedColors.toMutableList().apply { set(colorIndex, value) }
                        // The colour at colorIndex is replaced, the six colours are run through
                        // normalizeColors, and the copied palette takes its place at paletteIndex
                        // before the whole list goes to loadPalettes.
                        viewModel.loadPalettes(palettes.toMutableList().apply { set(paletteIndex, palette.copy(normalizedColors = HighlightPalette.normalizeColors(colors))) })
                        editing = null
                    },
                    containerColor = ThemeColors.accent(),
                )
            },
            leadingContent = { DialogButton(stringResource(R.string.cancel), { editing = null }) },
            trailingContent = { Text(palette.name, color = ThemeColors.textPrimary(), fontSize = TextSizes.subtitle, fontWeight = FontWeight.SemiBold) },
            bottomContent = {
                OutlinedTextField(
                    hex.value,
                    {
                        hex.value = it
                        // Any edit clears the error flag, so the error message disappears as soon
                        // as the user types.
                        invalid.value = false
                    },
                    Modifier.fillMaxWidth().padding(vertical = Dimens.spacing),
                    singleLine = true,
                    label = { Text(stringResource(R.string.highlight_color_hex)) },
                    isError = invalid.value,
                    supportingText = if (invalid.value) ({ Text(stringResource(R.string.app_accent_color_invalid)) }) else null,
                )
            },
        )
    }
    deleting?.let { index ->
        val palette = palettes.getOrNull(index) ?: return@let
        ConfirmDialog(
            stringResource(R.string.highlight_palette_delete),
            palette.name,
            stringResource(R.string.delete),
            {
                // Deleting the palette in use goes back to the built-in one.
                if (state.activeHighlightPaletteId == palette.id) viewModel.selectPalette(null)
                // The palette is removed by position and the others keep their order; deleting
                // index 1 from [A, B, C] leaves [A, C].
                viewModel.loadPalettes(palettes.filterIndexed { i, _ -> i != index })
            },
            { deleting = null },
            danger = true,
        )
    }
}

/**
 * The PDF conversion service: off, agent or precise mode (precise needs the service's token),
 * after its consent; the token is kept encrypted on the device.
 */
@Composable
internal fun MineruPage(viewModel: SettingsViewModel, state: SettingsState, onBack: () -> Unit) {
    // The conversion page reads its mode, consent version, token flag and import status from
    // SettingsState, and changes them only through the view model.
    val context = LocalContext.current
    // The typed token lives only in this screen state and starts empty each time; the placeholder
    // shows whether a token is already stored.
    val token = remember { mutableStateOf("") }
    // A non-null value is a chosen mode that is waiting for consent, and it keeps the consent
    // dialog open.
    var pendingMode by remember { mutableStateOf<String?>(null) }
    // A result downloaded from the service's website, picked here, becomes a new book.
    val manualPickerOpen = remember { mutableStateOf<Any?>(false) }
    // Returning from the picker always clears the open flag; a cancelled pick gives a null uri and
    // imports nothing.
    val manualLauncher = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        manualPickerOpen.value = false
        uri?.let(viewModel::importManualResult)
    }
    // The OpenDocument launcher takes an array of MIME types, so an unchecked cast is needed to
    // pass it where ActivityResultLauncher of Any? is expected.
    @Suppress("UNCHECKED_CAST")
    val pickManualResult = ImportExportCallback(2, context, manualPickerOpen, manualLauncher as ActivityResultLauncher<Any?>)
    // "disabled" always goes straight through without consent. Other modes apply at once when the
    // consent version is at least 1, passing false as the last argument. Otherwise the mode is
    // parked in pendingMode; for example, choosing "agent" at version 0 opens the dialog.
    fun choose(mode: String) {
        when {
            mode == "disabled" -> viewModel.disableMineru()
            state.mineruConsentVersion >= 1 -> viewModel.applyMineruMode(mode, token.value, false)
            else -> pendingMode = mode
        }
    }
    SettingsPage(stringResource(R.string.settings_conversion_service), onBack) {
        SettingsSection {
            // The selected option is state.mineruMode, and picking one calls choose with its key.
            OptionPicker(
                null,
                stringResource(R.string.mineru_mode_label),
                listOf(
                    "disabled" to stringResource(R.string.mineru_mode_disabled),
                    "agent" to stringResource(R.string.mineru_mode_agent_short),
                    "precise" to stringResource(R.string.mineru_mode_precise_short),
                ),
                state.mineruMode,
                ::choose,
            )
            SettingsDivider()
            FieldColumn {
                // The supporting text warns that a token is required only when the mode is precise
                // and no token is stored; otherwise it shows the storage notice.
                OutlinedTextField(
                    token.value,
                    { token.value = it },
                    Modifier.fillMaxWidth(),
                    singleLine = true,
                    label = { Text(stringResource(R.string.mineru_token_label)) },
                    placeholder = { Text(stringResource(if (state.hasMineruToken) R.string.mineru_token_saved else R.string.mineru_token_placeholder)) },
                    supportingText = {
                        Text(stringResource(if (!state.hasMineruToken && state.mineruMode == "precise") R.string.mineru_token_required else R.string.mineru_token_storage_notice))
                    },
                )
                // Saving a token goes through choose("precise"), so it also switches the mode to
                // precise, or asks for consent first; the button is enabled only when the token is
                // not blank.
                DialogButton(stringResource(R.string.mineru_token_save), { choose("precise") }, Modifier.fillMaxWidth(), enabled = token.value.isNotBlank(), containerColor = ThemeColors.accent())
            }
        }
        SettingsSection {
            ActionItem(stringResource(R.string.mineru_manual_open_website), { SettingsNavigationAction(context, 7).invoke() })
            SettingsDivider()
            // The import action stays disabled while a status message is shown, so a second import
            // cannot start during the first one.
            ActionItem(
                stringResource(R.string.mineru_manual_import_result),
                { pickManualResult(true) },
                subtitle = state.manualImportStatus,
                enabled = state.manualImportStatus == null,
            )
        }
        // The disable action is shown only while a mode other than "disabled" is active.
        if (state.mineruMode != "disabled") {
            SettingsSection {
                ActionItem(stringResource(R.string.mineru_disable), viewModel::disableMineru, color = dangerColor, showArrow = false)
            }
        }
    }
    // On acceptance the parked mode is applied with the current token and true as the last
    // argument; declining or dismissing only clears pendingMode.
    pendingMode?.let { mode ->
        ConsentDialog({ pendingMode = null }, 0) { consentChecked, countdown ->
            MineruConsentContent(
                consentChecked,
                onAccept = {
                    pendingMode = null
                    viewModel.applyMineruMode(mode, token.value, true)
                },
                plainDecline = true,
                onDecline = { pendingMode = null },
                countdown = countdown,
            )
        }
    }
}
