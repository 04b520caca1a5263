/*
 * Pushes reader settings and state held on the Compose side into a ReaderView each time it is
 * invoked. It reads one ReaderUiState snapshot, works out the text width in pixels and, when that
 * width changes, resets the layout engine and page cache. It then builds a ReaderRenderConfig,
 * compares it with the view's appliedConfig and calls only the appliers whose part changed, so
 * repeated calls with unchanged settings skip relayout. Notes and the TTS highlight are pushed on
 * every call.
 */
package app.reader

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.unit.Density
import com.alrevio.lumibooks.domain.model.Note
import app.reader2.ReaderBackgroundConfig
import app.reader2.ReaderLayoutConfig
import app.reader2.ReaderRenderConfig
import app.reader2.ReaderView
import app.reader2.TtsHighlightRange

// 把 Compose 端的阅读设置/状态推送给原生阅读视图。
class ReaderViewUpdater(
    val bookmarkPullEnabled: Boolean,
    val density: Density,
    val fallbackWidth: Int,
    val readerState: ReaderController,
    val useSecondaryTitle: Boolean,
    val title: String,
    val bookId: String,
    val bionicReadingEnabled: Boolean,
    val twoPageSpread: Boolean,
    val backgroundColor: Int,
    val textColor: Int,
    val backgroundImagePath: String?,
    val backgroundImageBlurDp: Float,
    val savedNotes: List<Note>,
    val primaryTitleState: State<ReaderUiState>,
    val secondaryTitleState: MutableState<String>,
    val leftPadState: MutableIntState,
    val rightPadState: MutableIntState,
    val ttsHighlightState: State<TtsSentencePosition?>
) : (ReaderView) -> Unit {

    override fun invoke(readView: ReaderView) {
        readView.setBookmarkPullEnabled(bookmarkPullEnabled)
        // One read of primaryTitleState feeds every value below. Font size is scaled by display
        // density: density 2.75 and fontSize 18 give 49.5 px.
        val stateSnapshot = primaryTitleState.value
        // 字号按屏幕密度换算成像素。
        val resolvedDensity = density.density * stateSnapshot.fontSize
        // While the view reports a width of 0 or less, fallbackWidth is used instead.
        val appliedTextMeasureWidthPx = (readView.width.takeIf { it > 0 } ?: fallbackWidth)
        // The branch follows the view's isTwoPageSpread. In single-page mode both margins are
        // subtracted: 1080 px at density 2.75 with 16 dp margins gives 1080 − 88 = 992.
        val appliedViewportWidthPx: Int = if (readView.isTwoPageSpread) {
            // 双页：先对半分，再扣除左边距和中缝留白（较小边距的一半，至少 12）。
            val perPageWidth = (appliedTextMeasureWidthPx - (density.density * 16f).toInt()) / 2
            // Example: 2000 px at density 2 with margins 20 and 30 dp gives (2000 − 32) / 2 = 984
            // per page; half the smaller margin is 10, raised to 12, so the gutter is 24 px and
            // the result is 984 − (40 + 24) = 920.
            val halfMargin = (if (stateSnapshot.marginLeftDp > stateSnapshot.marginRightDp) stateSnapshot.marginRightDp else stateSnapshot.marginLeftDp) / 2f
            val gutterPx = density.density * (if (halfMargin < 12f) 12f else halfMargin)
            (if (perPageWidth < 1) 1 else perPageWidth)
                .let { it - (density.density * stateSnapshot.marginLeftDp + gutterPx).toInt() }
                .let { if (it < 1) 1 else it }
        } else {
            (appliedTextMeasureWidthPx - (density.density * (stateSnapshot.marginLeftDp + stateSnapshot.marginRightDp)).toInt()).let { if (it < 1) 1 else it }
        }
        val layoutEngine = readerState.layoutEngine
        if (layoutEngine != null) {
            val measureWidth = if (appliedViewportWidthPx >= 1) appliedViewportWidthPx else 1
            // Only a changed width resets layout: the width is set before invalidate so re-layout
            // uses it, and pages cached at the old width are cleared before the view refreshes.
            if (layoutEngine.textWidth != measureWidth) {
                layoutEngine.textWidth = measureWidth
                layoutEngine.invalidate()
                readerState.pageCache.clear()
                readView.refreshContent()
            }
        }
        // With useSecondaryTitle set, the transition value, chapter index and page index come from
        // secondaryTitleState, leftPadState and rightPadState.
        val appliedTitle = if (useSecondaryTitle) secondaryTitleState.value else title
        val appliedTotalChapterCount = stateSnapshot.chapterCount
        val appliedChapterIndex = if (useSecondaryTitle) leftPadState.intValue else stateSnapshot.currentChapterIndex
        val appliedPageIndex = if (useSecondaryTitle) rightPadState.intValue else stateSnapshot.currentPageIndex
        // useDisplayDensityForSpans is true only when the format name is exactly TXT; a missing
        // book or format gives false.
        val appLayout = ReaderLayoutConfig(
            fontSizePx = resolvedDensity,
            theme = bookId,
            chapterCount = appliedTotalChapterCount,
            startChapter = appliedChapterIndex,
            startPage = appliedPageIndex,
            lineHeightMult = stateSnapshot.lineHeight,
            letterSpacingDp = stateSnapshot.letterSpacing,
            textAlignment = stateSnapshot.textAlignment,
            fontType = stateSnapshot.fontType,
            customFontPath = stateSnapshot.customFontPath,
            marginLeftDp = stateSnapshot.marginLeftDp,
            marginRightDp = stateSnapshot.marginRightDp,
            marginTopDp = stateSnapshot.marginTopDp,
            marginBottomDp = stateSnapshot.marginBottomDp,
            paragraphSpacingDp = stateSnapshot.paragraphSpacing,
            firstLineIndent = stateSnapshot.firstLineIndent,
            bodyFontWeight = stateSnapshot.bodyFontWeight,
            bionicReadingEnabled = bionicReadingEnabled,
            useDisplayDensityForSpans = stateSnapshot.book?.format?.name == "TXT",
            writingMode = stateSnapshot.readerWritingMode,
            twoPageSpread = twoPageSpread
        )
        val appVisual = ReaderBackgroundConfig(
            backgroundColor,
            textColor,
            backgroundImagePath,
            stateSnapshot.readerBackgroundImageOpacity,
            backgroundImageBlurDp
        )
        // The duration is looked up with title even when appliedTitle comes from
        // secondaryTitleState.
        val pageAnimationDurationMs = stateSnapshot.pageAnimationSettings.durationFor(title)
        val appliedInteraction = ReaderRenderConfig(
            layout = appLayout,
            background = appVisual,
            chineseMode = stateSnapshot.chineseMode,
            pageTransition = appliedTitle,
            pageTransitionDurationMs = pageAnimationDurationMs,
            edgeTapMode = stateSnapshot.readerEdgeTapMode
        )
        // appliedConfig holds the last pushed config; when it equals the new one, no applier below
        // runs. It is replaced first, then each part is compared on its own.
        val lastAppliedConfig = readView.appliedConfig
        if (lastAppliedConfig != appliedInteraction) {
            readView.appliedConfig = appliedInteraction
            // On the first call lastAppliedConfig is null, so the layout and background
            // comparisons see null against a value and both run.
            if (lastAppliedConfig?.layout != appLayout) {
                readView.applyLayout(
                    fontSizePx = resolvedDensity,
                    theme = bookId,
                    chapterCount = appliedTotalChapterCount,
                    startChapter = appliedChapterIndex,
                    startPage = appliedPageIndex,
                    lineHeightMult = stateSnapshot.lineHeight,
                    letterSpacingDp = stateSnapshot.letterSpacing,
                    textAlignment = stateSnapshot.textAlignment,
                    fontType = stateSnapshot.fontType,
                    customFontPath = stateSnapshot.customFontPath,
                    marginLeftDp = stateSnapshot.marginLeftDp,
                    marginRightDp = stateSnapshot.marginRightDp,
                    marginTopDp = stateSnapshot.marginTopDp,
                    marginBottomDp = stateSnapshot.marginBottomDp,
                    paragraphSpacingDp = stateSnapshot.paragraphSpacing,
                    firstLineIndent = stateSnapshot.firstLineIndent,
                    bodyFontWeight = stateSnapshot.bodyFontWeight,
                    bionicReadingEnabled = bionicReadingEnabled,
                    useDisplayDensityForSpans = stateSnapshot.book?.format?.name == "TXT",
                    writingMode = stateSnapshot.readerWritingMode,
                    twoPageSpread = twoPageSpread
                )
            }
            if (lastAppliedConfig?.background != appVisual) {
                readView.applyVisual(
                    backgroundColor,
                    textColor,
                    backgroundImagePath,
                    stateSnapshot.readerBackgroundImageOpacity,
                    backgroundImageBlurDp
                )
            }
            if (lastAppliedConfig?.chineseMode != stateSnapshot.chineseMode) {
                readView.setChineseMode(stateSnapshot.chineseMode)
            }
            // The page animation is reapplied on the first call or when its duration or transition
            // changes; setPageTransition below reacts to the transition alone.
            if (
                lastAppliedConfig == null ||
                lastAppliedConfig.pageTransitionDurationMs != pageAnimationDurationMs ||
                lastAppliedConfig.pageTransition != appliedTitle
            ) {
                readView.applyPageAnimation(
                    durationMs = pageAnimationDurationMs,
                    pageTurnStyle = appliedTitle
                )
            }
            if (lastAppliedConfig?.pageTransition != appliedTitle) {
                readView.setPageTransition(appliedTitle)
            }
            if (lastAppliedConfig?.edgeTapMode != stateSnapshot.readerEdgeTapMode) {
                readView.setEdgeTapMode(stateSnapshot.readerEdgeTapMode)
            }
        }
        // Notes and the TTS highlight bypass the config check; the highlight is null whenever
        // ttsHighlightState holds no position.
        readView.setSavedNotes(savedNotes)
        readView.setTtsHighlightRange(
            ttsHighlightState.value?.let { pos ->
                TtsHighlightRange(pos.chapterIndex, pos.startOffset, pos.endOffset)
            }
        )
    }
}
