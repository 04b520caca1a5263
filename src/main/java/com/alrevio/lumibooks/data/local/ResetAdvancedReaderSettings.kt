/*
 * Restores reader defaults inside a preferences edit in three steps: flat text-style keys, then
 * display and input keys, then stored theme suite settings. The flat text-style keys are reset
 * only when no suite is targeted or the target is the active suite. Display toggles, edge taps and
 * page corners are reset in every case. Suite settings get the same text-style defaults through
 * copyTextStyle, applied either to the active suite or to the one named by targetSuiteId.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences
import com.alrevio.lumibooks.domain.model.ReaderEdgeTapMode
import com.alrevio.lumibooks.domain.model.ReaderPageCorner
import com.alrevio.lumibooks.domain.model.ReaderTextAlignment
import com.alrevio.lumibooks.domain.model.ReaderThemeSettings
import com.alrevio.lumibooks.domain.model.ReaderThemeSuiteCodec
import com.alrevio.lumibooks.domain.model.defaultReaderCornerContent

internal fun MutablePreferences.resetAdvancedReaderSettings(
    dataStoreManager: DataStoreManager,
    targetSuiteId: String?,
) {
    // Example: targetSuiteId "night" while the active id is "day" leaves line height, margins and
    // text colour untouched here and only rewrites the "night" suite below.
    if (targetSuiteId == null || targetSuiteId == this[DataStoreManager.ACTIVE_READER_THEME_SUITE_ID]) {
        this[DataStoreManager.LINE_HEIGHT] = 1.5f
        this[DataStoreManager.LETTER_SPACING] = 0f
        this[DataStoreManager.TEXT_ALIGNMENT] = ReaderTextAlignment.NATURAL.key
        this[DataStoreManager.FONT_TYPE] = "system"
        this[DataStoreManager.MARGIN_HORIZ] = 38f
        this[DataStoreManager.MARGIN_VERT] = 64f
        this[DataStoreManager.MARGIN_LEFT] = 38f
        this[DataStoreManager.MARGIN_RIGHT] = 38f
        this[DataStoreManager.MARGIN_TOP] = 64f
        this[DataStoreManager.MARGIN_BOTTOM] = 64f
        this[DataStoreManager.PARAGRAPH_SPACING] = 2f
        this[DataStoreManager.FIRST_LINE_INDENT] = 2f
        // Removing the key leaves no stored text colour, matching textColor = null in the suite
        // defaults below.
        remove(DataStoreManager.READER_TEXT_COLOR)
    }
    this[DataStoreManager.SHOW_READER_CHAPTER_PROGRESS] = true
    this[DataStoreManager.SHOW_READER_PAGE_NUMBER] = true
    this[DataStoreManager.SHOW_READER_BATTERY] = true
    this[DataStoreManager.VOLUME_KEY_PAGE_TURN] = false
    this[DataStoreManager.BIONIC_READING_ENABLED] = false
    this[DataStoreManager.SCREEN_SLEEP_TIMEOUT_SECONDS] = 0
    this[DataStoreManager.READER_EDGE_TAP_MODE] = ReaderEdgeTapMode.LEFT_PREVIOUS_RIGHT_NEXT.key
    // Every ReaderPageCorner entry gets its default content key, written under the per-corner key
    // that dataStoreManager builds.
    ReaderPageCorner.entries.forEach { corner ->
        this[dataStoreManager.readerCornerKey(corner)] = defaultReaderCornerContent(corner).key
    }
    // These values repeat the flat defaults written above; changing one set without the other
    // makes suite and flat settings disagree after a reset. MARGIN_HORIZ and MARGIN_VERT have no
    // field here.
    val defaultReaderSettings = ReaderThemeSettings(
        textColor = null,
        fontType = "system",
        lineHeight = 1.5f,
        letterSpacing = 0f,
        textAlignment = ReaderTextAlignment.NATURAL,
        paragraphSpacing = 2f,
        firstLineIndent = 2f,
        marginLeft = 38f,
        marginRight = 38f,
        marginTop = 64f,
        marginBottom = 64f,
    )
    // With no target, the active suite is updated through updateActiveReaderThemeSuite, which
    // receives this same MutablePreferences.
    if (targetSuiteId == null) {
        dataStoreManager.updateActiveReaderThemeSuite(this) { settings ->
            settings.copyTextStyle(defaultReaderSettings)
        }
    } else {
        // Only the suite whose id matches is changed; an id that matches no suite leaves the list
        // as read, and it is still encoded and written back.
        val suites = dataStoreManager.readThemeSuites(this).map { suite ->
            if (suite.id == targetSuiteId) {
                suite.copy(settings = suite.settings.copyTextStyle(defaultReaderSettings))
            } else {
                suite
            }
        }
        this[DataStoreManager.READER_THEME_SUITES] = ReaderThemeSuiteCodec.encode(suites)
    }
}

/**
 * Copies the eleven text-style fields from source and keeps every other field of the receiver as
 * it was.
 */
private fun ReaderThemeSettings.copyTextStyle(source: ReaderThemeSettings): ReaderThemeSettings =
    copy(
        textColor = source.textColor,
        fontType = source.fontType,
        lineHeight = source.lineHeight,
        letterSpacing = source.letterSpacing,
        textAlignment = source.textAlignment,
        paragraphSpacing = source.paragraphSpacing,
        firstLineIndent = source.firstLineIndent,
        marginLeft = source.marginLeft,
        marginRight = source.marginRight,
        marginTop = source.marginTop,
        marginBottom = source.marginBottom,
    )
