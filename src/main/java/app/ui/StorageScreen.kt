/*
 * Composable building blocks for the settings pages. SettingsPage places a fixed ScreenHeader over
 * a scrolling column, and SettingsSection groups rows on a rounded, semi-transparent panel. The
 * row types share RowIcon and RowTexts for their leading icon and their title and subtitle, and
 * they take colours, sizes and spacing from the theme objects. Rows do not hold the setting values
 * themselves: they show what the caller passes and report taps and changes through callbacks.
 * ConfirmDialog guards an action behind a glass dialog, and formatSize turns byte counts, such as
 * the view model's storage sizes, into short text.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material.icons.automirrored.outlined.KeyboardArrowRight
import androidx.compose.material.icons.outlined.Check
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.Dimens
import app.theme.GlassThemeDefaults
import app.theme.TextSizes
import app.theme.ThemeColors
import app.theme.ThemeRadii
import app.ui.glass.DialogButton
import app.ui.glass.IconButton
import app.ui.glass.LiquidGlassDialog
import com.alrevio.lumibooks.R
import com.alrevio.lumibooks.domain.model.parseAppAccentArgb

// The building blocks of the settings screens (the rows the decompiled bodies call as
// StorageScreenKt.*): the page, its sections and dividers, option pickers, switch, slider and
// action rows, and the confirmation dialog.

/** The red of destructive actions and failed outcomes. */
val dangerColor = Color(0xFFD93025)

/** A settings page: the back button and [title] over the scrolling [content]. */
@Composable
fun SettingsPage(title: String, onBack: () -> Unit, content: @Composable ColumnScope.() -> Unit) {
    // The outer column paints the background and keeps the header below the status bar. Only the
    // inner column scrolls, so the back button stays in place.
    Column(
        Modifier
            .fillMaxSize()
            .background(ThemeColors.background())
            .statusBarsPadding(),
    ) {
        ScreenHeader(title, onBack)
        // sectionSpacing separates the sections that callers place in content.
        Column(
            Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = Dimens.screenPadding, vertical = Dimens.spacing),
            verticalArrangement = Arrangement.spacedBy(Dimens.sectionSpacing),
            content = content,
        )
    }
}

@Composable
fun ScreenHeader(title: String, onBack: () -> Unit) {
    Row(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = Dimens.spacingSmall, vertical = Dimens.spacingSmall),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The back button's label comes from the string resources.
        IconButton(Icons.AutoMirrored.Outlined.ArrowBack, stringResource(R.string.back), onBack)
        Spacer(Modifier.width(Dimens.spacingSmall))
        Text(title, color = ThemeColors.textPrimary(), fontSize = TextSizes.title, fontWeight = FontWeight.SemiBold)
    }
}

/** A titled group of rows on a rounded panel; with card outlines on, the panel has a border. */
@Composable
fun SettingsSection(title: String? = null, content: @Composable ColumnScope.() -> Unit) {
    Column {
        // A null title leaves out the heading and its padding, so the panel starts at the top.
        if (title != null) {
            Text(
                title,
                Modifier.padding(start = Dimens.spacingSmall, bottom = Dimens.spacingSmall),
                color = ThemeColors.textSecondary(),
                fontSize = TextSizes.label,
                fontWeight = FontWeight.Medium,
            )
        }
        val shape = RoundedCornerShape(ThemeRadii.large)
        // The outline follows the card outlines composition local and uses the same shape as the
        // clip, so the border follows the rounded corners.
        val outline = if (GlassThemeDefaults.LocalCardOutlines.current) Modifier.border(1.dp, ThemeColors.outline(), shape) else Modifier
        Column(
            Modifier
                .fillMaxWidth()
                .clip(shape)
                .background(ThemeColors.surfaceVariant().copy(alpha = 0.6f))
                .then(outline),
            content = content,
        )
    }
}

@Composable
fun SettingsDivider() {
    // A 0.5 dp hairline, inset by the row padding on both sides.
    HorizontalDivider(Modifier.padding(horizontal = Dimens.padding), thickness = 0.5.dp, color = ThemeColors.outline())
}

@Composable
private fun RowIcon(icon: ImageVector?, tint: Color) {
    // With a null icon, both the icon and its spacer are left out, so the texts start at the row's
    // padding.
    if (icon != null) {
        Icon(icon, null, Modifier.size(22.dp), tint = tint)
        Spacer(Modifier.width(Dimens.spacing))
    }
}

@Composable
private fun RowTexts(title: String, subtitle: String?, color: Color, modifier: Modifier) {
    Column(modifier) {
        Text(title, color = color, fontSize = TextSizes.body)
        // A null or empty subtitle is left out together with its 2 dp gap.
        if (!subtitle.isNullOrEmpty()) {
            Spacer(Modifier.height(2.dp))
            Text(subtitle, color = ThemeColors.textSecondary(), fontSize = TextSizes.caption)
        }
    }
}

/** A row that runs [onClick]: icon, title, optional subtitle and [value], and an arrow. */
@Composable
fun ActionItem(
    title: String,
    onClick: () -> Unit,
    icon: ImageVector? = null,
    subtitle: String? = null,
    value: String? = null,
    color: Color = ThemeColors.textPrimary(),
    enabled: Boolean = true,
    showArrow: Boolean = true,
) {
    Row(
        Modifier
            .fillMaxWidth()
            .clickable(enabled = enabled, onClick = onClick)
            .padding(horizontal = Dimens.padding, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        RowIcon(icon, color)
        // A disabled row draws its title in the secondary colour. The weight pushes the value and
        // the arrow to the end.
        RowTexts(title, subtitle, if (enabled) color else ThemeColors.textSecondary(), Modifier.weight(1f))
        if (value != null) {
            Text(value, color = ThemeColors.textSecondary(), fontSize = TextSizes.label)
        }
        if (showArrow) {
            Icon(Icons.AutoMirrored.Outlined.KeyboardArrowRight, null, Modifier.size(20.dp), tint = ThemeColors.textSecondary())
        }
    }
}

/** A row with a switch; the whole row toggles it. */
@Composable
fun SwitchRow(
    title: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    icon: ImageVector? = null,
    description: String? = null,
    enabled: Boolean = true,
) {
    Row(
        Modifier
            .fillMaxWidth()
            .clickable(enabled = enabled) { onCheckedChange(!checked) }
            .padding(horizontal = Dimens.padding, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        RowIcon(icon, ThemeColors.textPrimary())
        RowTexts(title, description, ThemeColors.textPrimary(), Modifier.weight(1f))
        Spacer(Modifier.width(Dimens.spacing))
        // A null onCheckedChange makes the switch display-only and leaves toggling to the row's
        // click.
        Switch(
            checked = checked,
            onCheckedChange = null,
            enabled = enabled,
            colors = SwitchDefaults.colors(checkedTrackColor = ThemeColors.accent(), checkedThumbColor = ThemeColors.onAccent()),
        )
    }
}

/**
 * A setting with a few values: the row shows [label] and the chosen option; a tap unfolds the
 * options below it, and picking one calls [onSelect] with its key.
 */
@Composable
fun OptionPicker(
    icon: ImageVector?,
    label: String,
    options: List<Pair<String, String>>,
    selected: String,
    onSelect: (String) -> Unit,
    enabled: Boolean = true,
) {
    // Keyed by label, the expanded flag survives configuration changes and resets when a different
    // label is shown.
    var expanded by rememberSaveable(label) { mutableStateOf(false) }
    // Shows the option's text. When no option has the selected key, the raw key is shown, for
    // example "sepia" when there is no such option.
    val current = options.firstOrNull { it.first == selected }?.second ?: selected
    // The row toggles the list instead of showing an arrow.
    ActionItem(label, { expanded = !expanded }, icon, value = current, enabled = enabled, showArrow = false)
    if (expanded) {
        // The options are indented by twice the row padding, which places them under the row's
        // text.
        Column(Modifier.padding(start = Dimens.padding * 2, end = Dimens.padding, bottom = Dimens.spacingSmall)) {
            options.forEach { (key, text) ->
                Row(
                    Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(ThemeRadii.small))
                        .clickable {
                            // Picking an option collapses the list. Picking the current option
                            // only collapses it and does not call onSelect.
                            expanded = false
                            if (key != selected) onSelect(key)
                        }
                        .padding(horizontal = Dimens.spacing, vertical = 10.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(text, Modifier.weight(1f), color = ThemeColors.textPrimary(), fontSize = TextSizes.body)
                    // A check mark in the accent colour marks the selected key.
                    if (key == selected) Icon(Icons.Outlined.Check, null, Modifier.size(18.dp), tint = ThemeColors.accent())
                }
            }
        }
    }
}

/** A labelled slider: [valueText] beside the label, saved by [onValueChangeFinished]. */
@Composable
fun SliderSetting(
    label: String,
    valueText: String,
    value: Float,
    range: ClosedFloatingPointRange<Float>,
    onValueChange: (Float) -> Unit,
    onValueChangeFinished: () -> Unit = {},
    steps: Int = 0,
    description: String? = null,
) {
    Column(Modifier.padding(horizontal = Dimens.padding, vertical = Dimens.spacing)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            RowTexts(label, description, ThemeColors.textPrimary(), Modifier.weight(1f))
            Text(valueText, color = ThemeColors.accent(), fontSize = TextSizes.label, fontWeight = FontWeight.Medium)
        }
        // onValueChange fires on every move, so callers can preview, and onValueChangeFinished
        // fires on release, so they can save. A steps value of 0 gives a continuous slider.
        Slider(
            value = value,
            onValueChange = onValueChange,
            valueRange = range,
            steps = steps,
            onValueChangeFinished = onValueChangeFinished,
            colors = SliderDefaults.colors(thumbColor = ThemeColors.accent(), activeTrackColor = ThemeColors.accent()),
        )
    }
}

/** The accent colour row: a swatch of [hex] and the code; a tap opens the colour dialog. */
@Composable
fun showAccentColorRow(hex: String, onClick: () -> Unit) {
    Row(
        Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = Dimens.padding, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The row's label is fixed to the accent colour string.
        Text(stringResource(R.string.app_accent_color_dialog_title), Modifier.weight(1f), color = ThemeColors.textPrimary(), fontSize = TextSizes.body)
        Text(hex, color = ThemeColors.textSecondary(), fontSize = TextSizes.label)
        Spacer(Modifier.width(Dimens.spacingSmall))
        Box(
            Modifier
                .size(22.dp)
                .clip(CircleShape)
                .background(Color(parseAppAccentArgb(hex))),
        )
    }
}

/** A text in the outcome colour: red when [highlighted], else secondary. */
@Composable
fun StatusText(text: String, highlighted: Boolean) {
    Text(
        text,
        Modifier.padding(horizontal = Dimens.padding, vertical = Dimens.spacingSmall),
        color = if (highlighted) dangerColor else ThemeColors.textSecondary(),
        fontSize = TextSizes.label,
    )
}

/** Asks before [onConfirm]: [title], [message], Cancel and [confirmText] (red when [danger]). */
@Composable
fun ConfirmDialog(
    title: String,
    message: String,
    confirmText: String,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    danger: Boolean = false,
) {
    // The dialog slots are used this way: the confirm button in content, Cancel in leadingContent,
    // the title in trailingContent, and the message in bottomContent.
    LiquidGlassDialog(
        onDismissRequest = onDismiss,
        content = {
            DialogButton(confirmText, {
                // The dialog is dismissed first, then the action runs, so a confirmed action
                // always closes it.
                onDismiss()
                onConfirm()
            }, containerColor = if (danger) dangerColor else ThemeColors.accent())
        },
        leadingContent = { DialogButton(stringResource(R.string.cancel), onDismiss) },
        trailingContent = { Text(title, color = ThemeColors.textPrimary(), fontSize = TextSizes.subtitle, fontWeight = FontWeight.SemiBold) },
        bottomContent = { Text(message, Modifier.padding(vertical = Dimens.spacing), color = ThemeColors.textPrimary(), fontSize = TextSizes.body) },
    )
}

/** A size in bytes as "12.3 MB". */
fun formatSize(bytes: Long): String = when {
    // Uses binary units. For example, 1,572,864 bytes gives "1.5 MB", and 1023 gives "1023 B".
    // format uses the default locale, so the decimal separator can be a comma.
    bytes >= 1L shl 30 -> "%.1f GB".format(bytes / (1L shl 30).toDouble())
    bytes >= 1L shl 20 -> "%.1f MB".format(bytes / (1L shl 20).toDouble())
    bytes >= 1L shl 10 -> "%.1f KB".format(bytes / (1L shl 10).toDouble())
    else -> "$bytes B"
}
