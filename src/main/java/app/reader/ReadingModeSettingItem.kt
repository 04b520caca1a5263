/*
 * Provides two settings cards, each wrapping one switch whose title, hint, checked state and
 * change callback are passed straight through to SettingSwitchItem.
 */
package app.reader

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.alrevio.lumibooks.R

// ─── Supporting composables ──────────────────────────────────────────────────

@Composable
internal fun BionicReadingSettingItem(checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    SettingsCard {
        SettingSwitchItem(
            stringResource(R.string.bionic_reading),
            stringResource(R.string.bionic_reading_hint),
            checked,
            onCheckedChange,
        )
    }
}

/**
 * The comic mode card mirrors the bionic reading one and differs only in its two string resources.
 */
@Composable
internal fun ComicModeSettingItem(checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    SettingsCard {
        SettingSwitchItem(
            stringResource(R.string.comic_mode),
            stringResource(R.string.comic_mode_hint),
            checked,
            onCheckedChange,
        )
    }
}
