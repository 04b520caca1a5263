/*
 * Supplies composable bodies for settings rows and input fields, choosing one by kind and reading
 * a shared MutableState. What nameState holds and what the scope argument is both depend on kind.
 * For kind 0 scope is a LazyItemScope, and for kind 3 nameState holds a composable that receives
 * scope. For kinds 4 and above scope is the inner text field and nameState holds its current
 * String. The casts are unchecked, so passing the wrong shape for a kind fails with
 * ClassCastException during composition.
 */
package app.ui

import app.theme.ThemeColors
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import app.icons.AppIcons
import app.ui.glass.IconButton
import com.alrevio.lumibooks.R

/** Composable content bodies selected by [kind]. */
class SettingsContentRenderer(
    val kind: Int,
    val nameState: MutableState<Any?>,
) {
    /**
     * Each branch emits UI, and kind 3 passes scope straight through to the composable held in
     * nameState.
     */
    @Composable
    operator fun invoke(scope: Any?) = when (kind) {
        // The LazyItemScope receiver is only brought into scope here. The button's click handler
        // is FolderRenameEffect built with code 21 and the same nameState.
        0 -> with(scope as LazyItemScope) {
            IconButton(
                icon = AppIcons.paletteIcon(),
                contentDescription = stringResource(R.string.background_custom_color),
                onClick = FolderRenameEffect(21, nameState),
                size = 36,
                iconSize = 18,
            )
        }
        // A null nameState stands for the library root as the move target and gives the
        // move-to-root label; any non-null value gives move-to-here.
        1, 2 -> Text(
            text = if (nameState.value == null) {
                stringResource(R.string.move_to_library_root)
            } else {
                stringResource(R.string.move_to_here)
            },
            color = ThemeColors.textPrimary(),
            fontWeight = FontWeight.Bold,
        )
        3 -> (nameState.value as @Composable (Any?) -> Unit).invoke(scope)
        4 -> Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.CenterStart,
        ) {
            // Hint shown behind the inner text field while the input is empty.
            if ((nameState.value as String).isEmpty()) {
                // Kept to one line with an ellipsis and drawn at 55% alpha, so a long hint still
                // fits the single-line field as a placeholder.
                Text(
                    text = stringResource(R.string.replace_input_hint),
                    color = ThemeColors.textSecondary().copy(alpha = 0.55f),
                    fontSize = 15.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
            (scope as @Composable () -> Unit).invoke()
        }
        5 -> {
            // Kinds 5 and 6 and the else branch differ only in their hint text, so every kind
            // above 6 shows the font-import hint. Reading nameState.value subscribes this
            // composable to changes, so the hint disappears once the first character is typed.
            if ((nameState.value as String).isEmpty()) {
                Text(
                    text = stringResource(R.string.theme_suite_name_hint),
                    color = ThemeColors.textSecondary(),
                    fontSize = 16.sp,
                )
            }
            (scope as @Composable () -> Unit).invoke()
        }
        6 -> {
            if ((nameState.value as String).isEmpty()) {
                Text(
                    text = stringResource(R.string.background_name_hint),
                    color = ThemeColors.textSecondary(),
                    fontSize = 16.sp,
                )
            }
            (scope as @Composable () -> Unit).invoke()
        }
        else -> {
            if ((nameState.value as String).isEmpty()) {
                Text(
                    text = stringResource(R.string.font_import_name_hint),
                    color = ThemeColors.textSecondary(),
                    fontSize = 16.sp,
                )
            }
            (scope as @Composable () -> Unit).invoke()
        }
    }
}
