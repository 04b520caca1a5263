package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import com.alrevio.lumibooks.domain.model.ReaderBackgroundPreset
import com.alrevio.lumibooks.domain.model.ReaderBackgroundPresetCodec
import com.alrevio.lumibooks.domain.model.ReaderBackgroundType
import com.alrevio.lumibooks.domain.model.ReaderCornerContent
import com.alrevio.lumibooks.domain.model.ReaderEdgeTapMode
import com.alrevio.lumibooks.domain.model.ReaderPageCorner
import com.alrevio.lumibooks.domain.model.ReaderThemeSettings
import com.alrevio.lumibooks.domain.model.ReaderThemeSuite
import com.alrevio.lumibooks.domain.model.ReaderThemeSuiteCodec
import com.alrevio.lumibooks.domain.model.ReaderThemeSuites
import com.alrevio.lumibooks.domain.model.defaultReaderCornerContent

class DataStoreManager {
    /**
     * The global selection and the active suite's settings are written together so they stay in
     * step.
     */
    private fun saveReaderBackgroundSelectionEdit(prefs: MutablePreferences, selection: String) {
        prefs[READER_BACKGROUND_SELECTION] = selection
        updateActiveReaderThemeSuite(prefs) { settings ->
            settings.withBackgroundSelection(selection)
        }
    }

    // Custom (image) selections keep the previous color selection.
    private fun ReaderThemeSettings.withBackgroundSelection(selection: String): ReaderThemeSettings =
        copy(
            backgroundSelection = selection,
            backgroundColorSelection = if (selection.startsWith("custom:")) backgroundColorSelection else selection
        )

    private fun saveReaderBackgroundStateEdit(
        prefs: MutablePreferences,
        presets: List<ReaderBackgroundPreset>?,
        theme: String,
        selection: String
    ) {
        // Passed presets take precedence over the stored list, so a selection added in this same
        // edit is found before it is saved.
        val allBackgrounds = presets
            ?: ReaderBackgroundPresetCodec.decode(prefs[CUSTOM_READER_BACKGROUNDS])
        val backgroundType = allBackgrounds.firstOrNull { preset ->
            preset.selectionKey == selection
        }?.type

        prefs[READER_THEME] = theme
        prefs[READER_BACKGROUND_SELECTION] = selection
        updateActiveReaderThemeSuite(prefs) { settings ->
            settings.withBackgroundState(
                selection = selection,
                backgroundType = backgroundType
            )
        }

        // Stored last and only when given; a null list leaves the stored presets untouched.
        presets?.let { prefs[CUSTOM_READER_BACKGROUNDS] = ReaderBackgroundPresetCodec.encode(it) }
    }

    private fun ReaderThemeSettings.withBackgroundState(
        selection: String,
        backgroundType: ReaderBackgroundType?
    ): ReaderThemeSettings = copy(
        backgroundSelection = selection,
        backgroundColorSelection = if (backgroundType == ReaderBackgroundType.IMAGE) backgroundColorSelection else selection
    )

    private fun saveReaderCornerContentEdit(
        prefs: MutablePreferences,
        corner: ReaderPageCorner,
        content: ReaderCornerContent
    ) {
        if (content != ReaderCornerContent.NONE) {
            // Only one corner may show a given content: any other corner holding the same content,
            // stored or by default, is set to NONE. NONE itself may repeat, so it skips this pass.
            ReaderPageCorner.entries
                .filter { otherCorner -> otherCorner != corner }
                .forEach { otherCorner ->
                    val otherContent = prefs[readerCornerKey(otherCorner)]
                        ?.let { key -> ReaderCornerContent.fromKey(key) }
                        ?: defaultReaderCornerContent(otherCorner)
                    if (otherContent == content) {
                        prefs[readerCornerKey(otherCorner)] = ReaderCornerContent.NONE.key
                    }
                }
        }
        // Written after the clearing pass so the chosen corner is never reset by its own duplicate
        // check.
        prefs[readerCornerKey(corner)] = content.key
    }

    private fun saveReaderEdgeTapModeEdit(prefs: MutablePreferences, mode: ReaderEdgeTapMode) {
        prefs[READER_EDGE_TAP_MODE] = mode.key
    }

    /**
     * Null removes the key rather than storing a value, and the active suite's color is cleared as
     * well.
     */
    private fun saveReaderTextColorEdit(prefs: MutablePreferences, color: Int?) {
        if (color == null) {
            prefs.remove(READER_TEXT_COLOR)
        } else {
            prefs[READER_TEXT_COLOR] = color
        }
        updateActiveReaderThemeSuite(prefs) { settings ->
            settings.copy(textColor = color)
        }
    }

    /**
     * Picking a theme resets both selections to it, dropping any image background.
     */
    private fun saveReaderThemeEdit(prefs: MutablePreferences, theme: String) {
        prefs[READER_THEME] = theme
        prefs[READER_BACKGROUND_SELECTION] = theme
        updateActiveReaderThemeSuite(prefs) { settings ->
            settings.copy(
                backgroundSelection = theme,
                backgroundColorSelection = theme
            )
        }
    }

    private fun saveReaderThemeSuiteBookActiveIdEdit(
        prefs: MutablePreferences,
        bookId: String,
        suiteId: String
    ) {
        // One key per book id, so each book keeps its own active suite.
        prefs[stringPreferencesKey("reader_theme_suite_book_active_$bookId")] = suiteId
    }

    private fun saveReaderThemeSuiteStateEdit(
        prefs: MutablePreferences,
        suites: List<ReaderThemeSuite>,
        activeSuiteId: String?,
        applyActiveSuite: Boolean
    ) {
        // The active id is checked against the normalized list, not the raw input, so it always
        // names a stored suite or falls back to "day".
        val normalized = ReaderThemeSuites.normalized(suites)
        // Fall back to the "day" suite when the requested one is not in the list.
        val resolvedActiveId = activeSuiteId?.takeIf { id -> normalized.any { suite -> suite.id == id } }
            ?: "day"

        prefs[READER_THEME_SUITES] = ReaderThemeSuiteCodec.encode(normalized)
        prefs[ACTIVE_READER_THEME_SUITE_ID] = resolvedActiveId
        // Marks the stored suites as written in the current format.
        prefs[READER_THEME_SUITES_VERSION] = 2

        // When the resolved id matches no suite, nothing is applied even if requested.
        if (applyActiveSuite) {
            normalized.firstOrNull { suite -> suite.id == resolvedActiveId }?.settings?.let { settings ->
                applyReaderThemeSettings(prefs, settings)
            }
        }
    }
}
