/*
 * Holds, as one immutable value, everything the reader screen shows and acts on: the open book
 * with its chapter and contents lists, the current chapter and page, a pending position to
 * restore, typography and margins, background and theme choices, plain-text encoding and
 * chapter-rule state, and many display and input toggles. Nothing here computes anything. Every
 * field is a plain value with a default, so a state built with no arguments describes a reader
 * that is loading with no book. Changes are made by building a new instance, for example with the
 * copy function every data class gets, so fields that belong together should change in the same
 * copy.
 */
package app.reader

import app.book.toc.TocItem
import app.book.toc.TocRule
import app.book.toc.TocRuleMatch
import app.book.toc.TxtEncoding
import app.book.toc.TxtIndexState
import com.alrevio.lumibooks.domain.model.Book
import com.alrevio.lumibooks.domain.model.CustomFontPreset
import com.alrevio.lumibooks.domain.model.ReaderCornerContent
import com.alrevio.lumibooks.domain.model.ReaderEdgeTapMode
import com.alrevio.lumibooks.domain.model.ReaderBackgroundPreset
import com.alrevio.lumibooks.domain.model.ReaderPageAnimationSettings
import com.alrevio.lumibooks.domain.model.ReaderTextAlignment
import com.alrevio.lumibooks.domain.model.ReaderThemeSuite
import com.alrevio.lumibooks.domain.model.ReaderWritingMode

/**
 * The defaults agree with one another. chapterCount is 1, chapterTitles holds the single title
 * "Document", and tocEntries holds one TocItem for it, so code that looks up chapter 0 through
 * currentChapterIndex finds an entry even before a book loads. isLoading starts true and pageReady
 * starts false, so the first state shows loading rather than a page. Nullable fields such as book,
 * pendingReaderPosition, rightPageIndex and txtIndexProgress use null to mean absent rather than a
 * sentinel number. Data-class equality compares every constructor property, so changing any single
 * field gives a state unequal to the previous one.
 */
data class ReaderUiState(
    val book: Book? = null,
    val chapterCount: Int = 1,
    val chapterTitles: List<String> = listOf("Document"),
    val tocEntries: List<TocItem> = listOf(TocItem("Document", 0, 0)),

    val currentChapterIndex: Int = 0,
    val currentPageIndex: Int = 0,
    val totalPages: Int = 1,
    val chapterHtml: String = "",
    val isMenuVisible: Boolean = false,
    val isLoading: Boolean = true,
    val pageReady: Boolean = false,
    val isEpubChapterHandoffInProgress: Boolean = false,
    val pendingPageFraction: Float = 0f,
    val pendingPageFractionSemantics: PageFractionSemantics = PageFractionSemantics.Absolute,
    val pendingReaderPosition: ReaderPositionLocator? = null,

    val fontSize: Float = 16f,
    val lineHeight: Float = 1.5f,
    val letterSpacing: Float = 0f,
    val textAlignment: ReaderTextAlignment = ReaderTextAlignment.LEFT,
    val fontType: String = "Default",
    val marginLeftDp: Float = 16f,
    val marginRightDp: Float = 16f,
    val marginTopDp: Float = 24f,
    val marginBottomDp: Float = 24f,
    val readerTheme: String = "Default",
    val brightness: Float = 0.6f,
    val customFontPath: String? = null,
    val customFonts: List<CustomFontPreset> = emptyList(),
    val fontDownloadKey: String? = null,
    val fontDownloadFailed: Boolean = false,
    val readerBackgroundSelection: String = ReaderBackgroundImageStore.PRESET_IDS.first(),
    val readerBackgroundColorSelection: String = ReaderBackgroundColorOptions.SYSTEM_ID,
    val readerBackgroundImageOpacity: Float = ReaderBackgroundSettings.DEFAULT_IMAGE_OPACITY,
    val readerBackgroundImageBlurDp: Float = ReaderBackgroundSettings.DEFAULT_IMAGE_BLUR_DP,
    val customReaderBackgrounds: List<ReaderBackgroundPreset> = emptyList(),
    val preserveEpubBackground: Boolean = false,
    val readerTextColor: Int? = null,
    val readerThemeSuites: List<ReaderThemeSuite> = emptyList(),
    val activeReaderThemeSuiteId: String = "",
    val globalActiveReaderThemeSuiteId: String = "",
    val readerThemeSuiteBookScoped: Boolean = false,
    val error: String? = null,

    val globalPageIndex: Int = 0,
    /** The page's place in the whole book and the book's page count, as estimated while reading in pages. */
    val estimatedPageCount: Int? = null,
    val currentPageOffset: Int? = null,
    val useNewEngine: Boolean = true,
    val optimizeLayout: Boolean = false,
    val useEpubCss: Boolean = false,
    val renderMode: app.ebook.RenderMode = app.ebook.RenderMode.TEXT,
    val showEpubLayoutHint: Boolean = false,
    val showMobiLayoutHint: Boolean = false,
    val txtEncoding: TxtEncoding = TxtEncoding.AUTO,
    val txtTocRuleId: String = TxtChapterPresetStore.AUTO_RULE_ID,
    val txtTocRuleName: String? = null,
    val txtTocCustomRules: List<TocRule> = emptyList(),
    val txtTocDiagnostics: List<TocRuleMatch> = emptyList(),
    val isTxtTocChanging: Boolean = false,
    val txtActiveCharsetName: String = "",
    val txtIndexState: TxtIndexState = TxtIndexState.IDLE,
    val txtIndexProgress: Float? = null,
    val showTxtEncodingHint: Boolean = false,
    val isTxtEncodingChanging: Boolean = false,
    val epubLocatorJson: String? = null,
    val chineseMode: String = "简体",
    val pageTransition: String = "Slide",
    val pageAnimationSettings: ReaderPageAnimationSettings = ReaderPageAnimationSettings(),
    val readerDisplayMode: String = "auto",
    val paragraphSpacing: Float = 0f,
    val firstLineIndent: Float = 2f,
    val pdfPageMode: String = "single",
    val showReaderChapterProgress: Boolean = false,
    val showReaderPageNumber: Boolean = true,
    val showReaderBattery: Boolean = false,
    val volumeKeyPageTurnEnabled: Boolean = false,
    val bionicReadingEnabled: Boolean = false,
    val comicModeEnabled: Boolean = false,
    val bodyFontWeight: Int = 400,
    val eInkModeEnabled: Boolean = false,
    val twoPageSpreadEnabled: Boolean = false,
    val rightPageIndex: Int? = null,
    val rightChapterIndex: Int? = null,
    val screenSleepTimeoutSeconds: Int = -1,
    val readerEdgeTapMode: ReaderEdgeTapMode = ReaderEdgeTapMode.THREE_GRID,
    val readerWritingMode: ReaderWritingMode = ReaderWritingMode.HORIZONTAL,
    val readerTopLeftContent: ReaderCornerContent = ReaderCornerContent.TITLE_PAGE_PROGRESS,
    val readerTopRightContent: ReaderCornerContent = ReaderCornerContent.TIME,
    val readerBottomLeftContent: ReaderCornerContent = ReaderCornerContent.BATTERY,
    val readerBottomRightContent: ReaderCornerContent = ReaderCornerContent.CHAPTER_PROGRESS,
    val contentRevision: Long = 0L,
    val selectionMenuItems: Map<String, Boolean> = emptyMap(),
)
