/*
 * Composes the pages of the reader-settings preview: a list of theme suites, an editor that draws
 * one suite's page with background and text panels over it, and a page-animation page. Every page
 * reads a ReaderSettingsState and reports changes only through callbacks, so stored state changes
 * outside these functions. Colours come from a selection key through readerBackgroundColor, which
 * readerTextColor, ThemeSuitePreview, BackgroundPanel and ThemeEditor all share. Sliders follow a
 * two-step order: each move calls a preview callback, and letting go calls a store callback with
 * the last previewed value. Which dialog or panel is open lives in local remembered state.
 */
package app.ui

import android.graphics.BitmapFactory
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material.icons.outlined.Add
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import app.theme.Dimens
import app.theme.TextSizes
import app.theme.ThemeColors
import app.ui.glass.DialogButton
import app.ui.glass.IconButton
import com.alrevio.lumibooks.R
import com.alrevio.lumibooks.domain.model.CustomFontPreset
import com.alrevio.lumibooks.domain.model.ReaderBackgroundPreset
import com.alrevio.lumibooks.domain.model.ReaderBackgroundType
import com.alrevio.lumibooks.domain.model.ReaderThemeSettings
import com.alrevio.lumibooks.domain.model.ReaderThemeSuite
import kotlin.math.roundToInt

// The pages of the reader-settings preview, written from the decompiled ReaderThemeContent2
// (suite list), ThemeEditorPanel, ReaderThemeComposable and ThemeListItemContent (theme editor)
// and PageAnimationSettingsContent (page animations).

private val builtInSuiteIds = listOf("day", "sepia", "green", "night")

/** Whether the suite is one of the four that come with the app. */
internal val ReaderThemeSuite.isBuiltIn: Boolean
    get() = id in builtInSuiteIds

/** The colour of a built-in theme or custom colour background; unknown keys fall back to the light colour. */
internal fun readerBackgroundColor(key: String, presets: List<ReaderBackgroundPreset>): Color = when (key) {
    "night" -> Color(0xFF1A1A1A)
    "green" -> Color(0xFFE8F5E9)
    "sepia" -> Color(0xFFF5E6D3)
    "day" -> Color(0xFFFBFBFC)
    else -> presets.find { it.selectionKey == key && it.type == ReaderBackgroundType.COLOR }
        ?.let { preset -> runCatching { Color(android.graphics.Color.parseColor(preset.value)) }.getOrNull() }
        ?: Color(0xFFFBFBFC)
}

/** The suite's text colour: its own, or light text on a dark background and dark text otherwise. */
internal fun readerTextColor(settings: ReaderThemeSettings, presets: List<ReaderBackgroundPreset>): Color {
    // A colour set on the suite wins outright; the stored Int goes to Color(Int), so it is read as
    // packed ARGB.
    settings.textColor?.let { return Color(it) }
    // Otherwise only the colour selection decides the text colour, so an image background still
    // takes its text colour from the colour selection beneath it.
    val background = readerBackgroundColor(settings.backgroundColorSelection, presets)
    // A weighted sum of the 0..1 channels using the Rec. 601 luma weights, which add up to 1. For
    // example, a grey of 0.2 on every channel gives 0.2, which is below 0.5, so light text is
    // chosen; 0.8 on every channel gives 0.8 and dark text.
    val luminance = 0.299f * background.red + 0.587f * background.green + 0.114f * background.blue
    // Exactly 0.5 counts as light and gets dark text.
    return if (luminance < 0.5f) Color(0xFFDADADA) else Color(0xFF222222)
}

/** A small page of the suite: its background with "Aa" in its text colour. */
@Composable
internal fun ThemeSuitePreview(settings: ReaderThemeSettings, fonts: List<CustomFontPreset>, presets: List<ReaderBackgroundPreset>) {
    // One shape both clips the background and draws the border, so the two share the rounded
    // corners.
    val shape = RoundedCornerShape(10.dp)
    Box(
        Modifier.size(48.dp).clip(shape).background(readerBackgroundColor(settings.backgroundColorSelection, presets))
            .border(0.5.dp, ThemeColors.outline(), shape),
        contentAlignment = Alignment.Center,
    ) {
        // Uses the same text colour and weight the reader page would, so the thumbnail follows
        // edits to those settings; the size is fixed at 18 sp.
        Text("Aa", color = readerTextColor(settings, presets), fontSize = 18.sp, fontWeight = FontWeight(settings.bodyFontWeight))
    }
}

/** A dialog asking for a suite name; [initial] fills the field. */
@Composable
private fun SuiteNameDialog(title: String, initial: String, onConfirm: (String) -> Unit, onDismiss: () -> Unit) {
    // Remembered without a key, so the field keeps what was typed for as long as the dialog stays
    // composed; initial is read only on first composition.
    var name by remember { mutableStateOf(initial) }
    // Confirm stays disabled while the name is blank, so onConfirm never receives an empty or
    // whitespace-only name, though the name is passed untrimmed.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title) },
        text = {
            OutlinedTextField(name, { name = it }, singleLine = true, placeholder = { Text(stringResource(R.string.theme_suite_name_hint)) })
        },
        confirmButton = { DialogButton(stringResource(R.string.confirm), { onConfirm(name) }, enabled = name.isNotBlank()) },
        dismissButton = { DialogButton(stringResource(R.string.cancel), onDismiss) },
    )
}

/** The suite list: a header with back and add, and a card for each suite; tapping a card edits it. */
@Composable
internal fun SuiteListScreen(
    state: ReaderSettingsState,
    onBack: () -> Unit,
    onBeginEditing: (String) -> Unit,
    onCreateTheme: (String) -> Unit,
    onSetActiveTheme: (String) -> Unit,
    onRenameTheme: (String, String) -> Unit,
    onDeleteTheme: (String) -> Unit,
    onMoveTheme: (String, Int) -> Unit,
) {
    // Tracks which dialog is open: adding is a flag, while renaming and deleting hold the suite
    // being acted on, with null meaning closed.
    var adding by remember { mutableStateOf(false) }
    var renaming by remember { mutableStateOf<ReaderThemeSuite?>(null) }
    var deleting by remember { mutableStateOf<ReaderThemeSuite?>(null) }
    // Fills the screen below the status bar; the header stays fixed and only the card column below
    // it scrolls.
    Column(Modifier.fillMaxSize().statusBarsPadding(), horizontalAlignment = Alignment.CenterHorizontally) {
        // Header row: back button, title and "add suite" button; equal weights keep the title centred.
        Row(Modifier.fillMaxWidth().padding(Dimens.padding, Dimens.padding), verticalAlignment = Alignment.CenterVertically) {
            IconButton(Icons.AutoMirrored.Outlined.ArrowBack, stringResource(R.string.reader_back), onBack)
            Spacer(Modifier.weight(1f))
            Text(stringResource(R.string.reader_theme_suites), color = ThemeColors.textPrimary(), fontSize = TextSizes.title, fontWeight = FontWeight.Medium)
            Spacer(Modifier.weight(1f))
            // Only opens the name dialog; the suite is created when that dialog is confirmed.
            IconButton(Icons.Outlined.Add, stringResource(R.string.add_theme_suite), { adding = true })
        }
        // weight(1f) gives the list whatever height is left under the header, and it scrolls
        // within that height; width is capped at 840 dp on wide screens.
        Column(
            Modifier.widthIn(max = 840.dp).fillMaxWidth().weight(1f).verticalScroll(rememberScrollState())
                .padding(PaddingValues(Dimens.screenPadding, Dimens.padding, Dimens.screenPadding, Dimens.sectionSpacing)),
            verticalArrangement = Arrangement.spacedBy(Dimens.padding),
        ) {
            // Cards follow the order of state.themeSuites; a reorder goes through onMoveTheme and
            // shows here once the state changes.
            state.themeSuites.forEach { suite ->
                val dragState = remember(suite.id) { mutableFloatStateOf(0f) }
                // The whole card area is clickable and opens the editor for that suite. The drag
                // offset above is remembered per suite id, so it stays with its suite when the
                // list reorders.
                Box(
                    Modifier.fillMaxWidth().clip(RoundedCornerShape(16.dp)).background(ThemeColors.surfaceVariant())
                        .clickable { onBeginEditing(suite.id) },
                ) {
                    // isCurrent marks the active suite. Rename and delete only set local state,
                    // which opens the matching dialog below instead of acting at once.
                    ThemeSuiteCard(
                        themeSuite = suite,
                        isCurrent = suite.id == state.activeSuiteId,
                        options = state.customFonts,
                        palette = state.backgroundPresets,
                        dragState = dragState,
                        itemHeight = 120f,
                        onSetCurrent = { onSetActiveTheme(suite.id) },
                        onRename = { renaming = suite },
                        onDelete = { deleting = suite },
                        // Whole steps only: a drag of 1.5 cards moves the suite two places.
                        onReorder = { steps -> onMoveTheme(suite.id, steps.roundToInt()) },
                    )
                }
            }
        }
    }
    // Starts from an empty name; confirming creates the suite and then closes the dialog, while
    // dismissing only closes it.
    if (adding) {
        SuiteNameDialog(stringResource(R.string.new_theme_suite_title), "", { onCreateTheme(it); adding = false }, { adding = false })
    }
    // Prefills the field with the suite's custom name, or leaves it empty when customName is null;
    // confirming renames by id.
    renaming?.let { suite ->
        SuiteNameDialog(stringResource(R.string.rename), suite.customName.orEmpty(), { onRenameTheme(suite.id, it); renaming = null }, { renaming = null })
    }
    // Deleting asks for confirmation first; the message shows the custom name, or empty text when
    // it is null, and only the Delete button calls onDeleteTheme.
    deleting?.let { suite ->
        AlertDialog(
            onDismissRequest = { deleting = null },
            title = { Text(stringResource(R.string.delete_theme_suite_title)) },
            text = { Text(stringResource(R.string.delete_theme_suite_message, suite.customName.orEmpty())) },
            confirmButton = { DialogButton(stringResource(R.string.delete), { onDeleteTheme(suite.id); deleting = null }) },
            dismissButton = { DialogButton(stringResource(R.string.cancel), { deleting = null }) },
        )
    }
}

/**
 * A slider row: moving it shows [onPreview] on the suite, letting go stores it through [onDone].
 */
@Composable
private fun SliderRow(label: String, value: Float, range: ClosedFloatingPointRange<Float>, steps: Int, shown: String, onPreview: (Float) -> Unit, onDone: () -> Unit) {
    // The label and the caller's formatted value share a row, so each setting decides its own
    // number format.
    Column {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(label, Modifier.weight(1f), color = ThemeColors.textPrimary(), fontSize = TextSizes.label)
            Text(shown, color = ThemeColors.textSecondary(), fontSize = TextSizes.label)
        }
        // Each move passes the raw value to onPreview. steps counts the stops between the two
        // ends: 23 on 12..36 gives 24 intervals, one stop per whole size.
        Slider(
            value = value,
            onValueChange = onPreview,
            onValueChangeFinished = onDone,
            valueRange = range,
            steps = steps,
            colors = SliderDefaults.colors(thumbColor = ThemeColors.accent(), activeTrackColor = ThemeColors.accent()),
        )
    }
}

/** The text panel: size, spacing, margins and weight of the suite's text. */
@Composable
private fun TextPanel(settings: ReaderThemeSettings, onPreview: (ReaderThemeSettings) -> Unit, onUpdate: (ReaderThemeSettings) -> Unit) {
    // Letting go stores the settings as the last preview left them, which may not have been
    // composed yet when the slider moves and lets go at once.
    val current by rememberUpdatedState(settings)
    // A one-slot holder for settings that were previewed but not yet stored. It is an array rather
    // than state, so writing to it causes no recomposition and the next slider callback sees it at
    // once.
    val pending = remember { arrayOfNulls<ReaderThemeSettings>(1) }
    // Records the change before showing it, so a following move or the release builds on it even
    // if the screen has not yet recomposed.
    val preview = { changed: ReaderThemeSettings ->
        pending[0] = changed
        onPreview(changed)
    }
    // Stores the pending settings, or current when nothing moved since the last release, then
    // clears the slot so the next gesture starts from fresh settings.
    val done = {
        onUpdate(pending[0] ?: current)
        pending[0] = null
    }
    // Scrolls because ten slider rows may not fit the panel, whose height ThemeEditor caps at half
    // the screen.
    Column(Modifier.verticalScroll(rememberScrollState()).padding(Dimens.spacing)) {
        // Each slider copies only its own field onto pending-or-current, so changes from other
        // sliders that are not yet composed are kept. Font size rounds to whole units, so 17.6
        // becomes 18.
        SliderRow(stringResource(R.string.label_font_size), settings.fontSize, 12f..36f, 23, "${settings.fontSize.roundToInt()}", { preview((pending[0] ?: current).copy(fontSize = it.roundToInt().toFloat())) }, done)
        // Line height runs 1..2.5 in 14 steps, which puts a stop every 0.1; it is stored as the
        // slider gives it and shown to one decimal place.
        SliderRow(stringResource(R.string.label_line_height), settings.lineHeight, 1f..2.5f, 14, "%.1f".format(settings.lineHeight), { preview((pending[0] ?: current).copy(lineHeight = it)) }, done)
        // Letter spacing runs 0..0.3 in 5 steps, a stop every 0.05; ThemeEditor applies it in em.
        SliderRow(stringResource(R.string.label_letter_spacing), settings.letterSpacing, 0f..0.3f, 5, "%.2f".format(settings.letterSpacing), { preview((pending[0] ?: current).copy(letterSpacing = it)) }, done)
        // Paragraph spacing stops at each whole number 0..8 through its 7 steps, and first-line
        // indent below stops at each whole number 0..4 through 3 steps.
        SliderRow(stringResource(R.string.label_paragraph_spacing), settings.paragraphSpacing, 0f..8f, 7, "${settings.paragraphSpacing.roundToInt()}", { preview((pending[0] ?: current).copy(paragraphSpacing = it)) }, done)
        SliderRow(stringResource(R.string.label_first_line_indent), settings.firstLineIndent, 0f..4f, 3, "${settings.firstLineIndent.roundToInt()}", { preview((pending[0] ?: current).copy(firstLineIndent = it)) }, done)
        // Margins have no steps and move freely; the label rounds them, while ThemeEditor uses the
        // raw value as dp padding: left and right up to 80, top and bottom up to 120.
        SliderRow(stringResource(R.string.label_margin_left), settings.marginLeft, 0f..80f, 0, "${settings.marginLeft.roundToInt()}", { preview((pending[0] ?: current).copy(marginLeft = it)) }, done)
        SliderRow(stringResource(R.string.label_margin_right), settings.marginRight, 0f..80f, 0, "${settings.marginRight.roundToInt()}", { preview((pending[0] ?: current).copy(marginRight = it)) }, done)
        SliderRow(stringResource(R.string.label_margin_top), settings.marginTop, 0f..120f, 0, "${settings.marginTop.roundToInt()}", { preview((pending[0] ?: current).copy(marginTop = it)) }, done)
        SliderRow(stringResource(R.string.label_margin_bottom), settings.marginBottom, 0f..120f, 0, "${settings.marginBottom.roundToInt()}", { preview((pending[0] ?: current).copy(marginBottom = it)) }, done)
        // The weight snaps to the nearest multiple of 100: 449 rounds to 400 and 450 up to 500.
        SliderRow(stringResource(R.string.body_font_weight), settings.bodyFontWeight.toFloat(), 100f..900f, 7, "${settings.bodyFontWeight}", { preview((pending[0] ?: current).copy(bodyFontWeight = (it / 100).roundToInt() * 100)) }, done)
    }
}

/** A round colour swatch, ringed when [selected]. */
@Composable
private fun ColorSwatch(color: Color, selected: Boolean, label: String, onClick: () -> Unit) {
    // The whole column, swatch and label together, is the tap target, with 4 dp of padding inside
    // the clickable area.
    Column(horizontalAlignment = Alignment.CenterHorizontally, modifier = Modifier.clickable(onClick = onClick).padding(4.dp)) {
        // A selected swatch shows a 2 dp accent ring instead of the 0.5 dp outline.
        Box(
            Modifier.size(40.dp).clip(CircleShape).background(color)
                .border(if (selected) 2.dp else 0.5.dp, if (selected) ThemeColors.accent() else ThemeColors.outline(), CircleShape),
        )
        Text(label, color = ThemeColors.textSecondary(), fontSize = TextSizes.caption)
    }
}

/** The colour of a hue, saturation and lightness (0..360, 0..1, 0..1) as "#AARRGGBB". */
private fun hslHex(hue: Float, saturation: Float, lightness: Float): String =
    "#%08X".format(androidx.core.graphics.ColorUtils.HSLToColor(floatArrayOf(hue, saturation, lightness)))

/** The background panel: the theme colours, the custom colours and an image of one's own. */
@Composable
private fun BackgroundPanel(
    settings: ReaderThemeSettings,
    presets: List<ReaderBackgroundPreset>,
    onSelectBackgroundColor: (String) -> Unit,
    onAddBackgroundColor: (String) -> Unit,
    onAddBackgroundPhoto: (android.net.Uri) -> Unit,
    onRemoveBackgroundPhoto: () -> Unit,
) {
    // Whether the custom-colour dialog is open; its hue, saturation and lightness live inside that
    // dialog's branch.
    var addingColor by remember { mutableStateOf(false) }
    // Opens the system content picker; a cancelled pick gives a null uri, and then nothing is
    // called.
    val pickPhoto = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri -> uri?.let(onAddBackgroundPhoto) }
    // The delete button shows only when backgroundSelection matches an image preset.
    val hasImage = presets.any { it.selectionKey == settings.backgroundSelection && it.type == ReaderBackgroundType.IMAGE }
    // Display names for the built-in keys; getValue below relies on every id in builtInSuiteIds
    // having an entry here.
    val names = mapOf(
        "day" to stringResource(R.string.theme_suite_day_name),
        "sepia" to stringResource(R.string.theme_suite_sepia_name),
        "green" to stringResource(R.string.theme_suite_green_name),
        "night" to stringResource(R.string.theme_suite_night_name),
    )
    Column(Modifier.verticalScroll(rememberScrollState()).padding(Dimens.spacing), verticalArrangement = Arrangement.spacedBy(Dimens.spacingSmall)) {
        Row(horizontalArrangement = Arrangement.spacedBy(Dimens.spacingSmall)) {
            // Built-in swatches come first, in builtInSuiteIds order, and each is selected when
            // its key equals backgroundColorSelection.
            builtInSuiteIds.forEach { key ->
                ColorSwatch(readerBackgroundColor(key, presets), settings.backgroundColorSelection == key, names.getValue(key)) { onSelectBackgroundColor(key) }
            }
        }
        // Custom colour presets get a second row, which is left out when there are none; every one
        // of them carries the same generic label.
        val colors = presets.filter { it.type == ReaderBackgroundType.COLOR }
        if (colors.isNotEmpty()) {
            Row(horizontalArrangement = Arrangement.spacedBy(Dimens.spacingSmall)) {
                colors.forEach { preset ->
                    ColorSwatch(readerBackgroundColor(preset.selectionKey, presets), settings.backgroundColorSelection == preset.selectionKey, stringResource(R.string.background_custom)) {
                        onSelectBackgroundColor(preset.selectionKey)
                    }
                }
            }
        }
        Row(horizontalArrangement = Arrangement.spacedBy(Dimens.spacingSmall)) {
            // Opens the HSL dialog below rather than calling back at once.
            DialogButton(stringResource(R.string.background_add_color), { addingColor = true })
            DialogButton(stringResource(R.string.background_choose_photo), { pickPhoto.launch("image/*") })
            if (hasImage) DialogButton(stringResource(R.string.delete), onRemoveBackgroundPhoto)
        }
    }
    // The HSL values are remembered inside this branch, so closing the dialog drops them and
    // reopening starts again at hue 30, saturation 0.4 and lightness 0.9.
    if (addingColor) {
        var hue by remember { mutableFloatStateOf(30f) }
        var saturation by remember { mutableFloatStateOf(0.4f) }
        var lightness by remember { mutableFloatStateOf(0.9f) }
        AlertDialog(
            onDismissRequest = { addingColor = false },
            title = { Text(stringResource(R.string.background_custom_color)) },
            text = {
                Column {
                    // The preview bar is coloured from the same hex string that confirm sends, so
                    // the colour shown is the colour stored.
                    Box(Modifier.fillMaxWidth().heightIn(min = 40.dp).clip(RoundedCornerShape(8.dp)).background(Color(android.graphics.Color.parseColor(hslHex(hue, saturation, lightness)))))
                    Text(stringResource(R.string.background_hue))
                    // Hue runs 0..360, while saturation and lightness keep Slider's default 0..1
                    // range, which matches the ranges hslHex takes.
                    Slider(hue, { hue = it }, valueRange = 0f..360f)
                    Text(stringResource(R.string.background_saturation))
                    Slider(saturation, { saturation = it })
                    Text(stringResource(R.string.background_lightness))
                    Slider(lightness, { lightness = it })
                }
            },
            confirmButton = { DialogButton(stringResource(R.string.confirm), { onAddBackgroundColor(hslHex(hue, saturation, lightness)); addingColor = false }) },
            dismissButton = { DialogButton(stringResource(R.string.cancel), { addingColor = false }) },
        )
    }
}

/**
 * The theme editor: the suite's page as the reader will show it, a close button, and the
 * background and text panels, which the two tabs open and close.
 */
@Composable
internal fun ThemeEditor(
    suite: ReaderThemeSuite,
    state: ReaderSettingsState,
    onClose: () -> Unit,
    onPreviewTheme: (ReaderThemeSettings) -> Unit,
    onUpdateTheme: (ReaderThemeSettings) -> Unit,
    onSelectBackgroundColor: (String) -> Unit,
    onAddBackgroundColor: (String) -> Unit,
    onAddBackgroundPhoto: (android.net.Uri) -> Unit,
    onRemoveBackgroundPhoto: () -> Unit,
) {
    // Everything here is drawn from the suite passed in, so previewed values appear only once the
    // caller reflects them in that suite.
    val settings = suite.settings
    val presets = state.backgroundPresets
    // Which panel is open; it is remembered locally, so it starts closed each time the editor
    // enters composition.
    var panel by remember { mutableStateOf(NavDirection.NONE) }
    // The image comes from backgroundSelection, which is kept apart from backgroundColorSelection,
    // the colour drawn underneath.
    val image = presets.find { it.selectionKey == settings.backgroundSelection && it.type == ReaderBackgroundType.IMAGE }
    // Prefers processedValue and falls back to value when it is null.
    val imagePath = image?.processedValue ?: image?.value
    // Decoded once per path and kept across recompositions; if a file fails to decode, the result
    // is null and only the colour shows.
    val bitmap = remember(imagePath) { imagePath?.let { BitmapFactory.decodeFile(it)?.asImageBitmap() } }
    // The background colour is drawn first, and an image, when there is one, covers it using Crop.
    Box(Modifier.fillMaxSize().background(readerBackgroundColor(settings.backgroundColorSelection, presets))) {
        if (bitmap != null) Image(bitmap, null, Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
        // Sample text uses the suite's margins as dp padding and its size in sp; line height is a
        // multiplier, so size 18 with 1.5 gives 27 sp.
        Text(
            stringResource(R.string.reader_preview_sample),
            Modifier.fillMaxSize().padding(settings.marginLeft.dp, settings.marginTop.dp, settings.marginRight.dp, settings.marginBottom.dp),
            color = readerTextColor(settings, presets),
            fontSize = settings.fontSize.sp,
            lineHeight = (settings.fontSize * settings.lineHeight).sp,
            letterSpacing = settings.letterSpacing.em,
            fontWeight = FontWeight(settings.bodyFontWeight),
        )
        // Drawn after the text, so it sits on top at the top-left corner below the status bar.
        IconButton(Icons.Outlined.Close, stringResource(R.string.reader_back), onClose, Modifier.align(Alignment.TopStart).statusBarsPadding().padding(Dimens.spacing))
        // The panel is at most 720 wide and half the screen high, above the tab row.
        val maxHeight = LocalConfiguration.current.screenHeightDp.dp / 2
        // Cross-fades whenever panel changes; 76 dp of bottom padding keeps the panel above the
        // tab row.
        AnimatedContent(
            panel,
            Modifier.align(Alignment.BottomCenter).padding(12.dp, 0.dp, 12.dp, 76.dp).widthIn(max = 720.dp).fillMaxWidth().heightIn(max = maxHeight),
            transitionSpec = { fadeIn() togetherWith fadeOut() },
            label = "themeEditorPanel",
        ) { target ->
            if (target != NavDirection.NONE) {
                // NONE composes nothing, so closing a panel fades it out.
                Box(Modifier.fillMaxWidth().clip(RoundedCornerShape(20.dp)).background(ThemeColors.surface())) {
                    // Any target other than BACKGROUND, which here means TEXT, shows the text
                    // panel.
                    when (target) {
                        NavDirection.BACKGROUND -> BackgroundPanel(settings, presets, onSelectBackgroundColor, onAddBackgroundColor, onAddBackgroundPhoto, onRemoveBackgroundPhoto)
                        else -> TextPanel(settings, onPreviewTheme, onUpdateTheme)
                    }
                }
            }
        }
        // Each tab opens its panel, or closes it when it is already open.
        Row(Modifier.align(Alignment.BottomCenter).padding(bottom = 12.dp), horizontalArrangement = Arrangement.spacedBy(Dimens.spacing)) {
            // The open tab gets the accent colour; null leaves DialogButton's own colour.
            DialogButton(
                stringResource(R.string.reader_background_settings),
                { panel = if (panel == NavDirection.BACKGROUND) NavDirection.NONE else NavDirection.BACKGROUND },
                containerColor = if (panel == NavDirection.BACKGROUND) ThemeColors.accent() else null,
            )
            DialogButton(
                stringResource(R.string.reader_text_settings),
                { panel = if (panel == NavDirection.TEXT) NavDirection.NONE else NavDirection.TEXT },
                containerColor = if (panel == NavDirection.TEXT) ThemeColors.accent() else null,
            )
        }
    }
}

/** The page animations: the four kinds and the duration of the chosen one. */
@Composable
internal fun PageAnimationSettingsPage(
    state: ReaderSettingsState,
    onBack: () -> Unit,
    onSetAnimationMode: (String) -> Unit,
    onPreviewAnimationDuration: (String, Int) -> Unit,
    onSetAnimationDuration: (String, Int) -> Unit,
) {
    // The duration slider always edits the mode currently in use, so switching mode changes both
    // its range and the stored duration it starts from.
    val mode = state.pageTransition
    // The last duration shown, which letting go stores.
    val shown = remember { intArrayOf(0) }
    // The slider and the label read the stored duration for the mode, so they move during a drag
    // only when the preview callback updates the state.
    val duration = state.pageAnimationSettings.durationFor(mode)
    // Curl runs 300..1200 ms, the others 100..1000 ms.
    val range = if (mode == "curl") 300f..1200f else 100f..1000f
    Column(Modifier.fillMaxSize().statusBarsPadding()) {
        Row(Modifier.fillMaxWidth().padding(Dimens.spacingSmall), verticalAlignment = Alignment.CenterVertically) {
            IconButton(Icons.AutoMirrored.Outlined.ArrowBack, stringResource(R.string.reader_back), onBack)
            Text(stringResource(R.string.page_animation_title), color = ThemeColors.textPrimary(), fontSize = TextSizes.title, fontWeight = FontWeight.Medium)
        }
        Column(Modifier.padding(horizontal = 18.dp), verticalArrangement = Arrangement.spacedBy(Dimens.spacing)) {
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                // The four modes in a fixed order; the one equal to pageTransition is highlighted,
                // and tapping another sends its key.
                listOf(
                    "slide" to R.string.page_animation_slide_short,
                    "scroll" to R.string.page_animation_scroll_short,
                    "fade" to R.string.page_animation_fade_short,
                    "curl" to R.string.page_animation_curl_short,
                ).forEach { (key, label) ->
                    DialogButton(stringResource(label), { onSetAnimationMode(key) }, containerColor = if (key == mode) ThemeColors.accent() else null)
                }
            }
            // Each move rounds to whole milliseconds, keeps the result in shown and previews it;
            // letting go stores shown, so a drag ending at 412.6 stores 413.
            Slider(
                value = duration.toFloat(),
                onValueChange = {
                    shown[0] = it.roundToInt()
                    onPreviewAnimationDuration(mode, shown[0])
                },
                onValueChangeFinished = { onSetAnimationDuration(mode, shown[0]) },
                valueRange = range,
                colors = SliderDefaults.colors(thumbColor = ThemeColors.accent(), activeTrackColor = ThemeColors.accent()),
            )
            Text("$duration ms", color = ThemeColors.textSecondary(), fontSize = TextSizes.body)
        }
    }
}
