/*
 * Turns each Preferences emission from the upstream DataStore flow into one
 * ReaderPreferencesSnapshot, so a collector sees a new snapshot whenever the stored preferences
 * change. Global settings are read through DataStoreManager key constants. Per-book settings use
 * keys built by appending bookId, so one instance serves one book. Missing values fall back to
 * inline defaults, and some stored values are clamped or checked before use. Decoding of theme
 * suites, corner content, highlight palettes and legacy background colors is handed to the
 * manager, which receives the same Preferences value.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

import com.alrevio.lumibooks.domain.model.CustomFontPresetCodec
import com.alrevio.lumibooks.domain.model.PdfPageMode
import com.alrevio.lumibooks.domain.model.ReaderBackgroundPresetCodec
import com.alrevio.lumibooks.domain.model.ReaderEdgeTapMode
import com.alrevio.lumibooks.domain.model.ReaderPageAnimationSettings
import com.alrevio.lumibooks.domain.model.ReaderPageCorner
import com.alrevio.lumibooks.domain.model.ReaderPageTransition
import com.alrevio.lumibooks.domain.model.ReaderTextAlignment
import com.alrevio.lumibooks.domain.model.ReaderThemeSuiteState
import com.alrevio.lumibooks.domain.model.ReaderWritingMode

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map

import org.json.JSONObject

import app.ebook.RenderMode

/**
 * Cold flow: nothing is read until collect is called, and each collector starts its own collection
 * of upstream. The manager supplies key constants and decoders, and bookId picks per-book keys
 * such as optimize_layout_<bookId>.
 */
class ReaderPreferencesFlow(
    private val upstream: Flow<Preferences>,
    private val manager: DataStoreManager,
    private val bookId: String
) : Flow<ReaderPreferencesSnapshot> {
    /**
     * Maps upstream emissions in order and forwards each snapshot to the collector. It suspends
     * until upstream completes, fails or the collecting coroutine is cancelled.
     */
    override suspend fun collect(collector: FlowCollector<ReaderPreferencesSnapshot>) {
        // The lambda runs for every emission, including ones where only unrelated keys changed, so
        // equal snapshots can be emitted one after another.
        upstream.map {
            // These are the fallbacks for the per-side margins. With MARGIN_HORIZ stored as 20 and
            // no MARGIN_LEFT, marginL becomes 20. With neither stored, marginL becomes 38.
            val horizontalMargin = it[DataStoreManager.MARGIN_HORIZ] ?: 38f
            val verticalMargin = it[DataStoreManager.MARGIN_VERT] ?: 64f
            // Suites are decoded once per emission, so the same list feeds both the active-id
            // check and the ReaderThemeSuiteState below.
            val readerThemeSuites = manager.readThemeSuites(it)
            // The stored active suite only counts if a suite with that id still exists.
            val activeSuiteId = it[DataStoreManager.ACTIVE_READER_THEME_SUITE_ID]
                ?.takeIf { id -> readerThemeSuites.any { suite -> suite.id == id } } ?: "day"
            // An absent key takes the default after the elvis operator; for example, no FONT_SIZE
            // gives 16f. Some values are sanitized: an image opacity of 1.5 is clamped to 1.0,
            // blur is kept within 0 to 40, and a sleep timeout not in
            // SCREEN_SLEEP_TIMEOUT_SECONDS_OPTIONS becomes 0. The background selection falls back
            // to READER_THEME and then to "day". The legacy color lookup is passed the stored
            // background selection or "day", not READER_THEME.
            ReaderPreferencesSnapshot(
                fontSize = it[DataStoreManager.FONT_SIZE] ?: 16f,
                lineHeight = it[DataStoreManager.LINE_HEIGHT] ?: 1.5f,
                letterSpacing = it[DataStoreManager.LETTER_SPACING] ?: 0f,
                textAlignment = ReaderTextAlignment.fromKey(it[DataStoreManager.TEXT_ALIGNMENT]),
                fontType = it[DataStoreManager.FONT_TYPE] ?: "system",
                marginL = it[DataStoreManager.MARGIN_LEFT] ?: horizontalMargin,
                marginR = it[DataStoreManager.MARGIN_RIGHT] ?: horizontalMargin,
                marginT = it[DataStoreManager.MARGIN_TOP] ?: verticalMargin,
                marginB = it[DataStoreManager.MARGIN_BOTTOM] ?: verticalMargin,
                readerTheme = it[DataStoreManager.READER_THEME] ?: "day",
                brightness = it[DataStoreManager.BRIGHTNESS] ?: -1f,
                customFontPath = it[DataStoreManager.CUSTOM_FONT_PATH],
                customFonts = CustomFontPresetCodec.decode(it[DataStoreManager.CUSTOM_FONTS]),
                readerBackgroundSelection = it[DataStoreManager.READER_BACKGROUND_SELECTION] ?: it[DataStoreManager.READER_THEME] ?: "day",
                readerBackgroundColorSelection = it[DataStoreManager.READER_BACKGROUND_COLOR_SELECTION] ?: manager.resolveLegacyBackgroundColorSelection(it, it[DataStoreManager.READER_BACKGROUND_SELECTION] ?: "day"),
                readerBackgroundImageOpacity = it[DataStoreManager.READER_BACKGROUND_IMAGE_OPACITY]?.coerceIn(0f, 1f) ?: 1f,
                readerBackgroundImageBlurDp = it[DataStoreManager.READER_BACKGROUND_IMAGE_BLUR_DP]?.coerceIn(0f, 40f) ?: 0f,
                customReaderBackgrounds = ReaderBackgroundPresetCodec.decode(it[DataStoreManager.CUSTOM_READER_BACKGROUNDS]),
                preserveEpubBackground = it[DataStoreManager.PRESERVE_EPUB_BACKGROUND] ?: true,
                customTextColor = it[DataStoreManager.READER_TEXT_COLOR],
                pageAnimationSettings = ReaderPageAnimationSettings(
                    slideDurationMillis = ReaderPageAnimationSettings.sanitizeDuration(
                        "slide",
                        it[DataStoreManager.PAGE_TRANSITION_SLIDE_DURATION_MS] ?: 260
                    ),
                    scrollDurationMillis = ReaderPageAnimationSettings.sanitizeDuration(
                        "scroll",
                        it[DataStoreManager.PAGE_TRANSITION_SCROLL_DURATION_MS] ?: 260
                    ),
                    fadeDurationMillis = ReaderPageAnimationSettings.sanitizeDuration(
                        "fade",
                        it[DataStoreManager.PAGE_TRANSITION_FADE_DURATION_MS] ?: 400
                    ),
                    curlDurationMillis = ReaderPageAnimationSettings.sanitizeDuration(
                        "curl",
                        it[DataStoreManager.PAGE_TRANSITION_CURL_DURATION_MS] ?: 800
                    )
                ),
                pageTransition = ReaderPageTransition.normalizeKey(it[DataStoreManager.PAGE_TRANSITION]),
                readerThemeSuiteState = ReaderThemeSuiteState(readerThemeSuites, activeSuiteId),
                readerThemeSuiteBookScoped = it[booleanPreferencesKey("reader_theme_suite_book_scoped_$bookId")] ?: false,
                readerThemeSuiteBookActiveId = it[stringPreferencesKey("reader_theme_suite_book_active_$bookId")],
                pdfPageMode = PdfPageMode.normalizeKey(it[DataStoreManager.PDF_PAGE_MODE]),
                showReaderChapterProgress = it[DataStoreManager.SHOW_READER_CHAPTER_PROGRESS] ?: true,
                showReaderPageNumber = it[DataStoreManager.SHOW_READER_PAGE_NUMBER] ?: true,
                showReaderBattery = it[DataStoreManager.SHOW_READER_BATTERY] ?: true,
                volumeKeyPageTurnEnabled = it[DataStoreManager.VOLUME_KEY_PAGE_TURN] ?: false,
                bionicReadingEnabled = it[DataStoreManager.BIONIC_READING_ENABLED] ?: false,
                comicModeEnabled = it[DataStoreManager.COMIC_MODE] ?: false,
                bodyFontWeight = it[DataStoreManager.BODY_FONT_WEIGHT] ?: 400,
                eInkModeEnabled = it[DataStoreManager.E_INK_MODE_ENABLED] ?: false,
                twoPageSpreadEnabled = it[DataStoreManager.TWO_PAGE_SPREAD_ENABLED] ?: true,
                screenSleepTimeoutSeconds = it[DataStoreManager.SCREEN_SLEEP_TIMEOUT_SECONDS]
                    ?.takeIf { seconds -> seconds in DataStoreManager.SCREEN_SLEEP_TIMEOUT_SECONDS_OPTIONS }
                    ?: 0,
                readerEdgeTapMode = ReaderEdgeTapMode.fromKey(it[DataStoreManager.READER_EDGE_TAP_MODE]),
                readerCornerTopLeft = manager.readerPreferencesCornerContent(it, ReaderPageCorner.TOP_LEFT),
                readerCornerTopRight = manager.readerPreferencesCornerContent(it, ReaderPageCorner.TOP_RIGHT),
                readerCornerBottomLeft = manager.readerPreferencesCornerContent(it, ReaderPageCorner.BOTTOM_LEFT),
                readerCornerBottomRight = manager.readerPreferencesCornerContent(it, ReaderPageCorner.BOTTOM_RIGHT),
                readerDisplayMode = it[stringPreferencesKey("reader_display_mode")] ?: "auto",
                paragraphSpacing = it[DataStoreManager.PARAGRAPH_SPACING] ?: 2f,
                firstLineIndent = it[DataStoreManager.FIRST_LINE_INDENT] ?: 2f,
                chineseMode = it[stringPreferencesKey("chinese_mode")] ?: "original",
                selectionMenuItems = (if (!it[DataStoreManager.SELECTION_MENU_ITEMS].isNullOrBlank()) {
                    // The stored JSON is read as an object mapping menu item keys to booleans. A
                    // null or blank value gives an empty map without parsing.
                    try {
                        val jsonObject = JSONObject(it[DataStoreManager.SELECTION_MENU_ITEMS]!!)
                        // getBoolean throws for a value that is neither a boolean nor a "true" or
                        // "false" string, so a single bad entry discards the whole map, not just
                        // that key.
                        jsonObject.keys().asSequence().associateWith { key -> jsonObject.getBoolean(key) }
                    } catch (e: Throwable) {
                        // Any failure, including malformed JSON, yields an empty map instead of
                        // propagating and ending the flow.
                        emptyMap<String, Boolean>()
                    }
                } else emptyMap<String, Boolean>()),
                highlightPalettes = manager.decodeHighlightPalettes(it),
                activeHighlightPaletteId = it[DataStoreManager.ACTIVE_HIGHLIGHT_PALETTE_ID],
                // Without a stored render mode, the legacy per-book layout flags decide.
                epubRenderMode = RenderMode.findByHref(
                    it[stringPreferencesKey("epub_render_mode_$bookId")]
                ) ?: run {
                    // These fallbacks match the ones used for the optimizeLayout and useEpubCss
                    // snapshot fields further down, so the legacy decision agrees with the flags
                    // the snapshot reports.
                    val optimizeLayout = it[booleanPreferencesKey("optimize_layout_$bookId")] ?: true
                    val useEpubCss = it[booleanPreferencesKey("use_epub_css_$bookId")] ?: false
                    // With the defaults (optimize true, css false), the result is READER_LAYOUT.
                    // Setting css to true or optimize to false gives BOOK_LAYOUT.
                    if (useEpubCss || !optimizeLayout) RenderMode.BOOK_LAYOUT else RenderMode.READER_LAYOUT
                },
                txtEncodingOverride = it[stringPreferencesKey("txt_encoding_$bookId")] ?: "auto",
                txtTocRuleOverride = it[stringPreferencesKey("txt_toc_rule_$bookId")] ?: "auto",
                txtEncodingHintShown = it[booleanPreferencesKey("txt_encoding_hint_shown_$bookId")] ?: false,
                epubLayoutHintShown = it[booleanPreferencesKey("epub_layout_hint_shown_$bookId")] ?: false,
                mobiLayoutHintShown = it[booleanPreferencesKey("mobi_layout_hint_shown_$bookId")] ?: false,
                readerFirstOpenHintAcknowledgementCount = manager.readerFirstOpenHintAcknowledgementCount(it),
                readerFirstOpenHintsDisabled = it[DataStoreManager.READER_FIRST_OPEN_HINTS_DISABLED] ?: false,
                optimizeLayout = it[booleanPreferencesKey("optimize_layout_$bookId")] ?: true,
                useEpubCss = it[booleanPreferencesKey("use_epub_css_$bookId")] ?: false,
                readerWritingMode = ReaderWritingMode.fromKey(
                    it[stringPreferencesKey("reader_writing_mode_$bookId")]
                )
            )
        }.collect(collector)
    }
}
