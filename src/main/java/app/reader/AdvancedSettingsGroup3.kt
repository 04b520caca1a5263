/*
 * Lays out the reader's font setting: a 14sp label in the theme's primary text colour, a 12dp gap,
 * then the font picker.
 */
package app.reader

import app.theme.ThemeColors
import android.net.Uri
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun AdvancedSettingsGroup3(
    selectedKey: String,
    options: kotlin.collections.List<FontOption>,
    onSelect: (String) -> Unit,
    onImport: (Uri, String) -> Unit,
    onDelete: (String) -> Unit,
    enabled: Boolean
) {
    androidx.compose.material3.Text(
        text = androidx.compose.ui.res.stringResource(com.alrevio.lumibooks.R.string.font_label),
        color = app.theme.ThemeColors.textPrimary(),
        fontSize = 14.sp
    )
    Spacer(Modifier.height(12.dp))
    // Every argument passes through unchanged and in the same order; this composable keeps no
    // state of its own.
    FontPickerSection(selectedKey, options, onSelect, onImport, onDelete, enabled)
}
