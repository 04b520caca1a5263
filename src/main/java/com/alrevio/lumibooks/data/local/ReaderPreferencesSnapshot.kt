package com.alrevio.lumibooks.data.local

import app.ebook.RenderMode
import com.alrevio.lumibooks.domain.model.CustomFontPreset
import com.alrevio.lumibooks.domain.model.HighlightPalette
import com.alrevio.lumibooks.domain.model.ReaderBackgroundPreset
import com.alrevio.lumibooks.domain.model.ReaderCornerContent
import com.alrevio.lumibooks.domain.model.ReaderEdgeTapMode
import com.alrevio.lumibooks.domain.model.ReaderPageAnimationSettings
import com.alrevio.lumibooks.domain.model.ReaderTextAlignment
import com.alrevio.lumibooks.domain.model.ReaderThemeSuiteState
import com.alrevio.lumibooks.domain.model.ReaderWritingMode

/** Every reader setting for one book, global ones and that book's own, read from one snapshot of the store. */
data class ReaderPreferencesSnapshot(
    val fontSize: Float,
    val lineHeight: Float,
    val letterSpacing: Float,
    val textAlignment: ReaderTextAlignment,
    val fontType: String,
    val marginL: Float,
    val marginR: Float,
    val marginT: Float,
    val marginB: Float,
    val readerTheme: String,
    val brightness: Float,
    val customFontPath: String?,
    val customFonts: List<CustomFontPreset>,
    val readerBackgroundSelection: String,
    val readerBackgroundColorSelection: String?,
    val readerBackgroundImageOpacity: Float,
    val readerBackgroundImageBlurDp: Float,
    val customReaderBackgrounds: List<ReaderBackgroundPreset>,
    val preserveEpubBackground: Boolean,
    val customTextColor: Int?,
    val pageAnimationSettings: ReaderPageAnimationSettings,
    val pageTransition: String,
    val readerThemeSuiteState: ReaderThemeSuiteState,
    val readerThemeSuiteBookScoped: Boolean,
    val readerThemeSuiteBookActiveId: String?,
    val pdfPageMode: String,
    val showReaderChapterProgress: Boolean,
    val showReaderPageNumber: Boolean,
    val showReaderBattery: Boolean,
    val volumeKeyPageTurnEnabled: Boolean,
    val bionicReadingEnabled: Boolean,
    val comicModeEnabled: Boolean,
    val bodyFontWeight: Int,
    val eInkModeEnabled: Boolean,
    val twoPageSpreadEnabled: Boolean,
    val screenSleepTimeoutSeconds: Int,
    val readerEdgeTapMode: ReaderEdgeTapMode,
    val readerCornerTopLeft: ReaderCornerContent,
    val readerCornerTopRight: ReaderCornerContent,
    val readerCornerBottomLeft: ReaderCornerContent,
    val readerCornerBottomRight: ReaderCornerContent,
    val readerDisplayMode: String,
    val paragraphSpacing: Float,
    val firstLineIndent: Float,
    val chineseMode: String,
    val selectionMenuItems: Map<String, Boolean>,
    val highlightPalettes: List<HighlightPalette>,
    val activeHighlightPaletteId: String?,
    val epubRenderMode: RenderMode,
    val txtEncodingOverride: String,
    val txtTocRuleOverride: String,
    val txtEncodingHintShown: Boolean,
    val epubLayoutHintShown: Boolean,
    val mobiLayoutHintShown: Boolean,
    val readerFirstOpenHintAcknowledgementCount: Int,
    val readerFirstOpenHintsDisabled: Boolean,
    val optimizeLayout: Boolean,
    val useEpubCss: Boolean,
    val readerWritingMode: ReaderWritingMode
)
