/*
 * Builds one SettingsSnapshot from each preferences snapshot and emits it downstream. Each setting
 * is read separately with its own default. The icon style and accent colour pass through
 * normalizing helpers first, and the manager is consulted only for the HDR highlight default.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import com.alrevio.lumibooks.domain.model.AppIconStyle
import com.alrevio.lumibooks.domain.model.normalizeAppAccentHex
import kotlinx.coroutines.flow.FlowCollector
import app.text.SettingsSnapshot

class ThemeSettingsCollector(
    private val downstream: FlowCollector<SettingsSnapshot>,
    private val manager: DataStoreManager,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val style = AppIconStyle.normalize(value[DataStoreManager.APP_ICON_STYLE])
        val theme = value[DataStoreManager.APP_THEME] ?: "lumi"
        val accent = normalizeAppAccentHex(value[DataStoreManager.APP_ACCENT_COLOR])
        // Only an exact stored "default" keeps that mode; null or any other string yields
        // "system".
        val fontMode = if (value[DataStoreManager.GLOBAL_FONT_MODE] == "default") {
            "default"
        } else {
            "system"
        }
        val transparency = value[DataStoreManager.LIQUID_GLASS_TRANSPARENCY]
            ?: 0.55f
        // When this key is unset, the default comes from the manager's reported HDR support
        // instead of a constant.
        val hdrHighlight = value[DataStoreManager.LIQUID_GLASS_HDR_HIGHLIGHT_ENABLED] ?: manager.deviceSupportsHdr
        val cardOutlines = value[DataStoreManager.CARD_OUTLINES_ENABLED] ?: false
        val darkMode = value[DataStoreManager.DARK_MODE] ?: "system"
        val storedMotion = value[DataStoreManager.MOTION_PREFERENCE]
        // Without a valid stored motion preference, fall back to the entrance animations switch
        val motionPreference = if (storedMotion == "standard" ||
            storedMotion == "reduced"
        ) {
            storedMotion
        } else {
            // An unrecognized stored motion string is ignored here too; with neither key stored,
            // the default of true gives "standard".
            val legacyAnimationsEnabled = value[DataStoreManager.ENTRANCE_ANIMATIONS_ENABLED] ?: true
            if (legacyAnimationsEnabled) "standard" else "reduced"
        }
        val eInkModeEnabled = value[DataStoreManager.E_INK_MODE_ENABLED] ?: false
        val predictiveBackEnabled = value[DataStoreManager.PREDICTIVE_BACK_ENABLED] ?: true
        // Arguments are positional, so their order must match the SettingsSnapshot constructor, or
        // same-typed values such as the booleans would silently swap.
        downstream.emit(
            SettingsSnapshot(
                style,
                theme,
                accent,
                fontMode,
                transparency,
                hdrHighlight,
                cardOutlines,
                darkMode,
                motionPreference,
                eInkModeEnabled,
                predictiveBackEnabled,
            ),
        )
    }
}
