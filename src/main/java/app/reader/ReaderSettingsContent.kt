/*
 * Draws a scrollable reader settings panel from values and callbacks passed in by the caller, and
 * keeps no setting state of its own except a local flag for the font size dialog. Each control
 * shows the value it receives and reports changes through its matching callback, so the caller
 * must feed the new value back in before the panel reflects it. The only state written directly is
 * showSettingsState, which the close button sets to false. The flags isEpub, showWritingMode,
 * isEInkFixedTheme and isNightMode choose which sections appear and how they look, and the chosen
 * writing mode also narrows the page turn choices.
 */
package app.reader

import app.ebook.RenderMode
import app.theme.GlassThemeDefaults
import app.theme.ThemeColors
import app.theme.secondaryTextColor
import app.ui.glass.GlassSurface
import app.ui.glass.IconButton
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alrevio.lumibooks.R
import com.alrevio.lumibooks.domain.model.ReaderThemeSuite
import com.alrevio.lumibooks.domain.model.ReaderWritingMode

/**
 * Reader settings content composable. Contains font size, brightness, render mode,
 * writing mode, theme suite, chinese convert, transition, display, and optimize layout settings.
 */
@Composable
internal fun ReaderSettingsContent(
    // Layout params
    shape: RoundedCornerShape,
    fontSize: Float,
    onFontSizeChange: (Float) -> Unit,
    // Header
    onAdvancedSettingsClick: () -> Unit,
    showSettingsState: MutableState<Boolean>,
    // Brightness
    brightness: Float,
    brightnessSliderValue: Float,
    onBrightnessChange: (Float) -> Unit,
    isDarkTheme: Boolean,
    // Render mode (EPUB)
    isEpub: Boolean,
    layoutMode: RenderMode,
    onLayoutModeChange: (RenderMode) -> Unit,
    // Writing mode
    showWritingMode: Boolean,
    writingMode: ReaderWritingMode,
    onWritingModeChange: (ReaderWritingMode) -> Unit,
    // Theme suite
    themeSuites: List<ReaderThemeSuite>,
    selectedThemeSuite: String,
    themeItems: List<ReaderColors>,
    fontFamilies: List<FontOption>,
    isEInkFixedTheme: Boolean,
    onSuiteSelected: (ReaderThemeSuite) -> Unit,
    onSuiteApplyToBook: (ReaderThemeSuite) -> Unit,
    onSuiteDelete: (ReaderThemeSuite) -> Unit,
    onSuiteAdd: (ReaderThemeSuite) -> Unit,
    isApplySuiteToBook: Boolean,
    onApplySuiteToBookChange: (Boolean) -> Unit,
    // Chinese convert
    chineseVariant: String,
    onChineseVariantChange: (String) -> Unit,
    // Page turn / display
    pageTurnMode: String,
    onPageTurnModeChange: (String) -> Unit,
    displayMode: String,
    onDisplayModeChange: (String) -> Unit,
    // Optimize layout
    isOptimizeLayout: Boolean,
    onOptimizeLayoutChange: (Boolean) -> Unit,
    isNightMode: Boolean
) {
    // Spacing values are kept as plain Ints and turned into dp where they are used;
    // verticalPadding is simply sliderPadding (24), and it serves as the horizontal inset for
    // every row as well as the top padding.
    val itemPadding = 14
    val sectionSpacer = 12
    val sliderPadding = 24
    val verticalPadding = sliderPadding

    // Modifier order matters here: clip applies the shape before any padding,
    // navigationBarsPadding sits outside verticalScroll so the inset is never scrolled away, and
    // the last padding sits inside the scroll so the first and last rows get 24 dp of room within
    // the scrolled content.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .clip(shape)
            .padding(start = itemPadding.dp, end = itemPadding.dp, bottom = sectionSpacer.dp)
            .navigationBarsPadding()
            .verticalScroll(rememberScrollState())
            .padding(top = verticalPadding.dp, bottom = sliderPadding.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Header
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = verticalPadding.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.theme_settings_title),
                color = ThemeColors.textPrimary(),
                fontSize = 20.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = GlassThemeDefaults.resolveFontFamily(GlassThemeDefaults.fontFamily)
            )
            // The weighted spacer takes all free width, pushing the advanced settings button and
            // the close button to the end of the header row.
            Spacer(modifier = Modifier.weight(1f))
            // No container color in night mode
            ReaderTextButton(
                text = stringResource(R.string.advanced_settings),
                onClick = onAdvancedSettingsClick,
                modifier = Modifier.widthIn(min = 104.dp),
                containerColor = if (isNightMode) null else ThemeColors.surfaceVariant(),
                contentColor = ThemeColors.textPrimary()
            )
            Spacer(modifier = Modifier.width(8.dp))

            // Close button
            val closeLabel = stringResource(R.string.close)
            // Closing only sets the shared state to false; hiding the panel depends on the caller
            // observing showSettingsState.
            IconButton(
                imageVector = Icons.Default.Close,
                contentDescription = closeLabel,
                onClick = { showSettingsState.value = false },
                size = 44.dp,
                iconSize = 20.dp,
                iconTint = ThemeColors.textPrimary(),
                containerColor = iconButtonBackground()
            )
        }
        // This gap repeats the 24 dp inset so the header stands apart from the first setting.
        Spacer(modifier = Modifier.height(verticalPadding.dp))

        // The dialog flag lives inside this composable, so it starts out false again whenever the
        // panel leaves and re-enters composition.
        var fontSizeMenuOpen by remember { mutableStateOf(false) }

        // Font size
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = verticalPadding.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.label_font_size),
                color = secondaryTextColor(),
                fontSize = 14.sp
            )
            Spacer(modifier = Modifier.weight(1f))
            // The value label is a tap target with no ripple (indication is null); each tap flips
            // the dialog flag, so a second tap on the label closes the dialog again.
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(8.dp))
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = { fontSizeMenuOpen = !fontSizeMenuOpen }
                    )
                    .padding(horizontal = 8.dp, vertical = 4.dp)
            ) {
                // toInt truncates rather than rounds, so a size of 16.7 is shown as "16 sp".
                Text(
                    text = "${fontSize.toInt()} sp",
                    color = secondaryTextColor(),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium
                )
            }
        }
        Spacer(modifier = Modifier.height(4.dp))
        // The slider covers 12 to 28 in steps of 1, which gives 17 positions, and both the live
        // and the finished callbacks go to onFontSizeChange, so that callback may receive the same
        // value more than once.
        ReaderSliderBar(
            value = fontSize,
            onValueChange = onFontSizeChange,
            valueRange = 12f..28f,
            modifier = Modifier.padding(horizontal = verticalPadding.dp),
            step = 1f,
            onValueChangeFinished = onFontSizeChange
        )

        // The dialog uses the same range, step and "N sp" format as the slider and the label, so
        // both inputs stay consistent; the flag returns to false only through onDismiss.
        if (fontSizeMenuOpen) {
            ReaderValueInputDialog(
                title = stringResource(R.string.label_font_size),
                value = fontSize,
                valueRange = 12f..28f,
                step = 1f,
                valueFormatter = { value -> "${value.toInt()} sp" },
                onConfirm = { value -> onFontSizeChange(value) },
                onDismiss = { fontSizeMenuOpen = false }
            )
        }

        // A 16 dp gap separates each major section from the next one, and the same gap recurs
        // below.
        Spacer(modifier = Modifier.height(16.dp))

        // Brightness
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = verticalPadding.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The brightness row pairs its label with a readout of the current value, which is
            // pushed to the end by the weighted spacer.
            Text(
                text = stringResource(R.string.brightness),
                color = secondaryTextColor(),
                fontSize = 14.sp
            )
            // The readout is derived from brightness, not from the slider: for example 0.456
            // becomes 45.6 and is truncated to "45%", while -1 shows the automatic label.
            Spacer(modifier = Modifier.weight(1f))
            // A negative brightness means automatic brightness
            val brightnessDisplay = if (brightness < 0f) stringResource(R.string.brightness_auto)
                else "${(brightness * 100).toInt()}%"
            // brightnessLabel is only another name for brightnessDisplay and adds no further
            // change.
            val brightnessLabel = brightnessDisplay
            Text(
                text = brightnessLabel,
                color = secondaryTextColor(),
                fontSize = 14.sp
            )
        }
        Spacer(modifier = Modifier.height(4.dp))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = verticalPadding.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The slider works on a 0 to 100 scale and reports fractions, so a drag to 60 sends
            // 0.6. It shows brightnessSliderValue rather than brightness, so it keeps a sensible
            // position even while brightness holds the negative automatic value.
            ReaderSliderBar(
                value = brightnessSliderValue,
                onValueChange = { value -> onBrightnessChange(value / 100f) },
                valueRange = 0f..100f,
                modifier = Modifier.weight(1f),
                step = 1f
            )
            Spacer(modifier = Modifier.width(sectionSpacer.dp))
            // Automatic mode is detected the same way as in the readout, by a negative brightness.
            // Tapping the button toggles it: leaving automatic mode restores brightnessSliderValue
            // / 100, and entering it sends -1.
            val isAutoBrightness = brightness < 0f
            val autoBrightnessLabel = stringResource(R.string.brightness_auto)
            // In night mode the toggle is a glass circle tinted white on dark themes and black
            // otherwise. Its fill alpha, 0.58 when automatic and 0.24 when not, is the only sign
            // of whether automatic mode is on.
            if (isNightMode) {
                val buttonTint = if (isDarkTheme) Color.White else Color.Black
                GlassSurface(
                    shape = CircleShape,
                    tint = buttonTint,
                    modifier = Modifier
                        .size(32.dp)
                        .semantics { contentDescription = autoBrightnessLabel },
                    color = buttonTint.copy(alpha = if (isAutoBrightness) 0.58f else 0.24f),
                    onClick = {
                        onBrightnessChange(if (isAutoBrightness) brightnessSliderValue / 100f else -1f)
                    },
                    content = {
                        Text(
                            text = "A",
                            color = if (isDarkTheme) Color.White else Color.Black,
                            fontSize = 13.sp,
                            fontWeight = FontWeight.Medium
                        )
                    }
                )
            } else {
                // Outside night mode the toggle is a plain circle: filled with the accent color
                // when automatic mode is on, or drawn as a 1.5 dp ring in the primary text color
                // when it is off. The same click logic as in the night-mode branch applies.
                Box(
                    modifier = Modifier
                        .size(32.dp)
                        .clip(CircleShape)
                        .then(
                            if (isAutoBrightness) {
                                Modifier.background(ThemeColors.accent())
                            } else {
                                Modifier.border(1.5.dp, ThemeColors.textPrimary(), CircleShape)
                            }
                        )
                        .semantics { contentDescription = autoBrightnessLabel }
                        .clickable {
                            onBrightnessChange(if (isAutoBrightness) brightnessSliderValue / 100f else -1f)
                        },
                    contentAlignment = Alignment.Center
                ) {
                    // The letter switches to onAccent while the circle is filled with the accent
                    // color, so it stays readable against it.
                    Text(
                        text = "A",
                        color = if (isAutoBrightness) ThemeColors.onAccent() else ThemeColors.textPrimary(),
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Medium
                    )
                }
            }
        }

        // The gap after the brightness row is emitted whether or not the EPUB section below is
        // shown.
        Spacer(modifier = Modifier.height(16.dp))

        // Render mode (EPUB only)
        if (isEpub) {
            // The render mode choice appears only for EPUB books; the optimize layout switch at
            // the bottom appears only for other books, so for any book exactly one of the two is
            // shown.
            val renderModeLabel = stringResource(R.string.epub_render_mode)
            Text(
                text = renderModeLabel,
                modifier = Modifier.padding(horizontal = verticalPadding.dp),
                color = ThemeColors.textPrimary(),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium
            )
            Spacer(modifier = Modifier.height(8.dp))
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = verticalPadding.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                val layoutLabel = stringResource(R.string.epub_book_layout)
                // Each chip is selected by comparing it with layoutMode, and the two chips split
                // the row equally through weight(1f).
                ReaderOptionChip(
                    text = layoutLabel,
                    selected = layoutMode == RenderMode.BOOK_LAYOUT,
                    onClick = { onLayoutModeChange(RenderMode.BOOK_LAYOUT) },
                    modifier = Modifier.weight(1f)
                )
                val readerLabel = stringResource(R.string.epub_reader_layout)
                ReaderOptionChip(
                    text = readerLabel,
                    selected = layoutMode == RenderMode.READER_LAYOUT,
                    onClick = { onLayoutModeChange(RenderMode.READER_LAYOUT) },
                    modifier = Modifier.weight(1f)
                )
            }
            Spacer(modifier = Modifier.height(4.dp))
            // The hint follows the current mode: BOOK_LAYOUT shows its own hint, and any other
            // RenderMode value falls through to the reader layout hint.
            val gateResLabel = if (layoutMode == RenderMode.BOOK_LAYOUT)
                R.string.epub_book_layout_hint
            else
                R.string.epub_reader_layout_hint
            Text(
                text = stringResource(gateResLabel),
                modifier = Modifier.padding(horizontal = verticalPadding.dp),
                color = secondaryTextColor(),
                fontSize = 12.sp
            )
            Spacer(modifier = Modifier.height(16.dp))
        }

        // Writing mode
        if (showWritingMode) {
            // Shown only when the caller sets showWritingMode; the choice made here also changes
            // which page turn options are listed further down.
            val writingModeLabel = stringResource(R.string.reader_writing_mode)
            Text(
                text = writingModeLabel,
                modifier = Modifier.padding(horizontal = verticalPadding.dp),
                color = ThemeColors.textPrimary(),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium
            )
            Spacer(modifier = Modifier.height(8.dp))
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = verticalPadding.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                val horizontalLabel = stringResource(R.string.reader_writing_horizontal)
                ReaderOptionChip(
                    text = horizontalLabel,
                    selected = writingMode == ReaderWritingMode.HORIZONTAL,
                    onClick = { onWritingModeChange(ReaderWritingMode.HORIZONTAL) },
                    modifier = Modifier.weight(1f)
                )
                val verticalWritingLabel = stringResource(R.string.reader_writing_vertical)
                // VERTICAL_RL is the value compared against in the page turn list below, so
                // choosing this chip removes two page turn options there.
                ReaderOptionChip(
                    text = verticalWritingLabel,
                    selected = writingMode == ReaderWritingMode.VERTICAL_RL,
                    onClick = { onWritingModeChange(ReaderWritingMode.VERTICAL_RL) },
                    modifier = Modifier.weight(1f)
                )
            }
            Spacer(modifier = Modifier.height(16.dp))
        }

        // Theme Suites
        Text(
            text = stringResource(R.string.reader_theme_suites),
            modifier = Modifier.padding(horizontal = verticalPadding.dp),
            color = secondaryTextColor(),
            fontSize = 14.sp
        )
        // The suite heading is always shown, even when the fixed e-ink theme replaces the suite
        // controls with a hint.
        Spacer(modifier = Modifier.height(sectionSpacer.dp))

        // With the fixed e-ink theme both the suite picker and the apply-to-book switch are
        // hidden, and only the explanatory hint is left.
        if (isEInkFixedTheme) {
            Text(
                text = stringResource(R.string.e_ink_reader_fixed_theme_hint),
                modifier = Modifier.padding(horizontal = verticalPadding.dp),
                color = secondaryTextColor(),
                fontSize = 13.sp
            )
        } else {
            // Every suite action is passed straight through to ThemeSuiteSection; this composable
            // does not handle any of them itself.
            ThemeSuiteSection(
                themeSuites = themeSuites,
                selectedThemeSuite = selectedThemeSuite,
                themeItems = themeItems,
                fontFamilies = fontFamilies,
                onSuiteSelected = onSuiteSelected,
                onSuiteApplyToBook = onSuiteApplyToBook,
                onSuiteDelete = onSuiteDelete,
                onSuiteAdd = onSuiteAdd
            )

            Spacer(modifier = Modifier.height(8.dp))

            // Apply to book switch
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = verticalPadding.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.reader_theme_suite_apply_to_book),
                    color = ThemeColors.textPrimary(),
                    fontSize = 14.sp
                )
                Spacer(modifier = Modifier.weight(1f))
                // The switch reports each toggle to onApplySuiteToBookChange and shows
                // isApplySuiteToBook as given, so it flips visually only once the caller updates
                // that value.
                Switch(
                    checked = isApplySuiteToBook,
                    onCheckedChange = onApplySuiteToBookChange
                )
            }
        }

        // Chinese convert
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = stringResource(R.string.chinese_convert_label),
            modifier = Modifier.padding(horizontal = verticalPadding.dp),
            color = secondaryTextColor(),
            fontSize = 14.sp
        )
        Spacer(modifier = Modifier.height(sectionSpacer.dp))
        // The variants are matched by the exact strings "original", "simplified" and
        // "traditional"; any other value of chineseVariant leaves all three chips unselected.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = verticalPadding.dp),
            horizontalArrangement = Arrangement.spacedBy(sectionSpacer.dp)
        ) {
            ReaderOptionChip(
                text = stringResource(R.string.chinese_original),
                selected = chineseVariant == "original",
                onClick = { onChineseVariantChange("original") },
                modifier = Modifier.weight(1f)
            )
            ReaderOptionChip(
                text = stringResource(R.string.chinese_simplified),
                selected = chineseVariant == "simplified",
                onClick = { onChineseVariantChange("simplified") },
                modifier = Modifier.weight(1f)
            )
            ReaderOptionChip(
                text = stringResource(R.string.chinese_traditional),
                selected = chineseVariant == "traditional",
                onClick = { onChineseVariantChange("traditional") },
                modifier = Modifier.weight(1f)
            )
        }

        Spacer(modifier = Modifier.height(16.dp))

        // Page turn mode / Display mode
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = verticalPadding.dp)
        ) {
            // With the fixed e-ink theme the page turn choice becomes a single chip that is always
            // selected and whose click does nothing, so pageTurnMode is neither read nor changed
            // in that case.
            if (isEInkFixedTheme) {
                Column(modifier = Modifier.fillMaxWidth()) {
                    Text(
                        text = stringResource(R.string.page_turn_module_label),
                        color = secondaryTextColor(),
                        fontSize = 14.sp
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    ReaderOptionChip(
                        text = stringResource(R.string.transition_none),
                        selected = true,
                        onClick = { },
                        modifier = Modifier.fillMaxWidth()
                    )
                }
            } else {
                val pageTurnLabel = stringResource(R.string.page_turn_module_label)
                // Each option pairs a stored key with a full label, a short label and an icon.
                // Horizontal writing gives five options in order (slide, continuous, scroll, fade,
                // curl), while VERTICAL_RL drops continuous and scroll and leaves three.
                val pageTurnItems = buildList {
                    add(
                        ReaderModuleOption(
                            "slide",
                            stringResource(R.string.transition_slide),
                            stringResource(R.string.page_animation_slide_short),
                            ReaderModuleIcons.Slide
                        )
                    )
                    // pageTurnMode is passed to the dropdown unchanged, so after a switch to
                    // vertical writing it may hold a key that no listed option matches; nothing in
                    // this composable remaps it.
                    if (writingMode != ReaderWritingMode.VERTICAL_RL) {
                        add(
                            ReaderModuleOption(
                                "continuous",
                                stringResource(R.string.transition_scroll),
                                stringResource(R.string.page_turn_continuous_short),
                                ReaderModuleIcons.Continuous
                            )
                        )
                        add(
                            ReaderModuleOption(
                                "scroll",
                                stringResource(R.string.transition_vertical_paging),
                                stringResource(R.string.page_animation_scroll_short),
                                ReaderModuleIcons.VerticalPaging
                            )
                        )
                    }
                    add(
                        ReaderModuleOption(
                            "fade",
                            stringResource(R.string.transition_fade),
                            stringResource(R.string.page_animation_fade_short),
                            ReaderModuleIcons.Fade
                        )
                    )
                    add(
                        ReaderModuleOption(
                            "curl",
                            stringResource(R.string.transition_curl),
                            stringResource(R.string.page_animation_curl_short),
                            ReaderModuleIcons.Curl
                        )
                    )
                }
                // The dropdown receives the night mode flag so it can style itself to match the
                // rest of the panel.
                ReaderDropdown(
                    label = pageTurnLabel,
                    items = pageTurnItems,
                    value = pageTurnMode,
                    onValueChange = onPageTurnModeChange,
                    modifier = Modifier.fillMaxWidth(),
                    isNightMode = isNightMode
                )
            }
            // Below, the e-ink case only changes the value that is displayed and disables the
            // dropdown; displayMode itself is not overwritten here.
            Spacer(modifier = Modifier.height(10.dp))
            // The display mode is fixed to "auto" with the fixed e-ink theme
            ReaderDropdown(
                label = stringResource(R.string.display_module_label),
                items = listOf(
                    ReaderModuleOption(
                        "day",
                        stringResource(R.string.display_mode_day),
                        stringResource(R.string.display_mode_day_short),
                        ReaderModuleIcons.Day
                    ),
                    ReaderModuleOption(
                        "night",
                        stringResource(R.string.display_mode_night),
                        stringResource(R.string.display_mode_night_short),
                        ReaderModuleIcons.Night
                    ),
                    ReaderModuleOption(
                        "auto",
                        stringResource(R.string.display_mode_auto),
                        stringResource(R.string.display_mode_auto_short),
                        ReaderModuleIcons.Auto
                    )
                ),
                value = if (!isEInkFixedTheme) displayMode else "auto",
                onValueChange = onDisplayModeChange,
                modifier = Modifier.fillMaxWidth(),
                enabled = !isEInkFixedTheme,
                isNightMode = isNightMode
            )
        }

        // This gap follows the page turn and display block whether or not the optimize layout row
        // below is shown.
        Spacer(modifier = Modifier.height(16.dp))

        // Optimize layout (non-EPUB only)
        if (!isEpub) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = verticalPadding.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The label and hint column takes the free width through weight(1f), so a long
                // hint wraps instead of pushing the switch off the row.
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = stringResource(R.string.optimize_layout),
                        color = ThemeColors.textPrimary(),
                        fontSize = 14.sp
                    )
                    Spacer(modifier = Modifier.height(2.dp))
                    Text(
                        text = stringResource(R.string.optimize_layout_hint),
                        color = secondaryTextColor(),
                        fontSize = 12.sp
                    )
                }
                // Like the apply-to-book switch, this shows isOptimizeLayout as given and only
                // reports toggles through onOptimizeLayoutChange.
                Switch(
                    checked = isOptimizeLayout,
                    onCheckedChange = onOptimizeLayoutChange
                )
            }
        }

        // The trailing gap is added even when the optimize layout row is absent, so the panel
        // always ends with space below its last section.
        Spacer(modifier = Modifier.height(16.dp))
    }
}
