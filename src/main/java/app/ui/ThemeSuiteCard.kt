/*
 * Draws one reader theme suite as a card, with a preview and name, a drag handle for reordering
 * and, in most states, a row of actions. The card keeps no state of its own. Taps go out through
 * onSetCurrent, onRename and onDelete, and a finished drag goes out through onReorder. While a
 * drag lasts, the caller-owned dragState holds the running vertical offset in pixels. Which
 * actions appear depends on isCurrent and on whether the suite is built in.
 */
package app.ui

import app.theme.Dimens
import app.theme.TextSizes
import app.theme.ThemeColors
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CheckCircle
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material.icons.outlined.DragHandle
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.alrevio.lumibooks.R
import com.alrevio.lumibooks.domain.model.CustomFontPreset
import com.alrevio.lumibooks.domain.model.ReaderBackgroundPreset
import com.alrevio.lumibooks.domain.model.ReaderThemeSuite
import androidx.compose.material3.TextButton
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.Dp

@Composable
internal fun ThemeSuiteCard(
    themeSuite: ReaderThemeSuite,
    isCurrent: Boolean,
    options: List<CustomFontPreset>,
    palette: List<ReaderBackgroundPreset>,
    dragState: MutableFloatState,
    itemHeight: Float,
    onSetCurrent: () -> Unit,
    onRename: () -> Unit,
    onDelete: () -> Unit,
    onReorder: (Float) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(Dimens.spacing),
        verticalArrangement = Arrangement.spacedBy(Dimens.spacingSmall)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The preview is built from the suite's settings together with the font presets and
            // background palette passed in.
            ThemeSuitePreview(themeSuite.settings, options, palette)
            Spacer(Modifier.width(Dimens.spacing))
            Column(Modifier.weight(1f)) {
                // A custom name takes priority. Otherwise the id selects a localized built-in
                // name, and any unrecognized id falls back to the day name.
                Text(
                    text = themeSuite.customName ?: when (themeSuite.id) {
                        "green" -> stringResource(R.string.theme_suite_green_name)
                        "sepia" -> stringResource(R.string.theme_suite_sepia_name)
                        "night" -> stringResource(R.string.theme_suite_night_name)
                        else -> stringResource(R.string.theme_suite_day_name)
                    },
                    color = ThemeColors.textPrimary(),
                    fontSize = TextSizes.body,
                    fontWeight = FontWeight.SemiBold
                )
                Text(
                    text = if (isCurrent) stringResource(R.string.theme_suite_current) else stringResource(R.string.theme_suite_tap_to_edit),
                    color = ThemeColors.textSecondary(),
                    fontSize = TextSizes.caption
                )
            }
            // The check icon marks only the current suite and has no content description, so
            // screen readers rely on the subtitle text above.
            if (isCurrent) {
                Icon(
                    imageVector = Icons.Outlined.CheckCircle,
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = ThemeColors.accent()
                )
            }
            Spacer(Modifier.width(Dimens.spacingSmall))
            // Only the handle accepts drags. The gesture block is keyed on the suite id, so it
            // restarts when this card is reused for a different suite and its callbacks stay bound
            // to that suite.
            Icon(
                imageVector = Icons.Outlined.DragHandle,
                contentDescription = stringResource(R.string.theme_suite_drag_to_reorder),
                modifier = Modifier.size(36.dp).padding(6.dp).pointerInput(themeSuite.id) {
                    // The offset accumulates in dragState, with downward drags positive, and is
                    // zeroed on start, end and cancel, so a cancelled drag never reorders. At the
                    // end, onReorder reads the offset before it is cleared and receives it
                    // unrounded in rows: 150 px down with itemHeight 100 gives 1.5, and 250 px up
                    // gives -2.5.
                    detectVerticalDragGestures(
                        onDragStart = { dragState.floatValue = 0f },
                        onDragEnd = {
                            onReorder(dragState.floatValue / itemHeight)
                            dragState.floatValue = 0f
                        },
                        onDragCancel = { dragState.floatValue = 0f },
                        onVerticalDrag = { _, amount -> dragState.floatValue += amount }
                    )
                },
                tint = ThemeColors.textSecondary()
            )
        }
        // The action row is skipped only for the current built-in suite, which offers neither
        // set-current nor rename and delete. Every other combination shows at least one action.
        if (!(isCurrent && themeSuite.isBuiltIn)) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                if (!isCurrent) {
                    ActionTextButton(
                        text = stringResource(R.string.theme_suite_set_current),
                        onClick = onSetCurrent,
                        color = ThemeColors.accent()
                    )
                }
                // Rename and delete appear only for user-created suites, whether or not they are
                // current, and delete is tinted with the theme's error color.
                if (!themeSuite.isBuiltIn) {
                    ActionButton(
                        icon = Icons.Outlined.Edit,
                        label = stringResource(R.string.rename),
                        onClick = onRename,
                        size = 40.dp,
                        iconSize = 18.dp
                    )
                    ActionButton(
                        icon = Icons.Outlined.Delete,
                        label = stringResource(R.string.delete),
                        onClick = onDelete,
                        size = 40.dp,
                        iconSize = 18.dp,
                        tint = MaterialTheme.colorScheme.error
                    )
                }
            }
        }
    }
}

/** A plain text button in [color]. */
@Composable
private fun ActionTextButton(text: String, onClick: () -> Unit, color: Color) {
    // Only the text is colored, and the button container keeps TextButton's defaults.
    TextButton(onClick = onClick) { Text(text, color = color, fontSize = TextSizes.label, fontWeight = FontWeight.Medium) }
}

/** A round icon button [size] across, labelled [label] for accessibility. */
@Composable
private fun ActionButton(icon: ImageVector, label: String, onClick: () -> Unit, size: Dp, iconSize: Dp, tint: Color = ThemeColors.textSecondary()) {
    // Forwards every argument to the glass IconButton, passing tint as its icon tint. Rename keeps
    // the secondary-text default, while delete passes the error color.
    app.ui.glass.IconButton(icon, label, onClick, size = size, iconSize = iconSize, iconTint = tint)
}
