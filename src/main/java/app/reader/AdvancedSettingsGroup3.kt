package app.reader

import app.theme.ThemeColors
import androidx.compose.runtime.Composable

@Composable
fun AdvancedSettingsGroup3(
    title: String,
    description: String,
    options: kotlin.collections.List<*>,
    leadingContent: (String) -> Unit,
    trailingContent: (String, String) -> Unit,
    bottomContent: (String) -> Unit,
    enabled: Boolean,
    key: String,
    showDivider: Boolean
) {
    // The label is always the font label, whatever title is passed in.
    androidx.compose.material3.Text(
        text = androidx.compose.ui.res.stringResource(com.alrevio.lumibooks.R.string.font_label),
        color = app.theme.ThemeColors.textPrimary(),
        fontSize = androidx.room.n0_2.z(14)
    )
    v.e_2.g(v.d2_2.i(androidx.compose.ui.Modifier, 12f))
    // All parameters are passed through unchanged; this function only adds the label and spacing
    // above.
    TtsSectionContent(title, description, options, leadingContent, trailingContent, bottomContent, enabled, key, showDivider)
}
