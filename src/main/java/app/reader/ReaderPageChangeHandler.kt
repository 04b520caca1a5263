/*
 * Responds to a page change in the paged web reader by deciding whether a saved position can be
 * restored and then updating shared state. A pending scroll anchor is used only when it still
 * matches the visible slot, the target page and any saved layout. If the chapter has changed, it
 * rebuilds the chapter HTML from the current style states. It then clears the web view's pending
 * and saved entries, records the target and offset, and notifies the reader view, the page-sync
 * routine and the navigation listener, in that order.
 */
package app.reader

import android.webkit.WebView
import androidx.compose.runtime.MutableState
import app.ebook.ChapterLocator
import com.alrevio.lumibooks.domain.model.ReaderEdgeTapMode
import com.alrevio.lumibooks.domain.model.ReaderTextAlignment

class ReaderPageChangeHandler(
    val readerView: PageFlipView,
    val savedScrollStates: LinkedHashMap<WebView, ChapterThumbnailMetrics>,
    val pendingScrollStates: LinkedHashMap<WebView, ChapterPageDescriptor>,
    val fontScaleState: MutableState<Int>,
    val pageTitleFormatter: MutableState<String>,
    val chapterLocator: ChapterLocator,
    val renderedHtmlState: MutableState<String>,
    val loadingFlagState: MutableState<Boolean>,
    val pageIndexState: MutableState<Int>,
    val pendingPositions: LinkedHashMap<WebView, WebPage>,
    val pendingOffsets: LinkedHashMap<WebView, Long>,
    val displayedPageState: MutableState<Int>,
    val navigationListenerState: MutableState<(Int, Int, Int, Long?) -> Unit>,
    val fontSizeState: MutableState<Float>,
    val lineSpacingState: MutableState<Float>,
    val fontFamilyState: MutableState<String?>,
    val themeNameState: MutableState<String?>,
    val paragraphSpacingState: MutableState<Int>,
    val textIndentState: MutableState<Int?>,
    val textColorState: MutableState<String?>,
    val textAlignmentState: MutableState<ReaderTextAlignment>,
    val hyphenationState: MutableState<Boolean?>,
    val boldTextState: MutableState<Boolean?>,
    val backgroundColorState: MutableState<String?>,
    val customCssState: MutableState<String?>,
    val marginState: MutableState<Int>,
    val edgeTapModeState: MutableState<ReaderEdgeTapMode>,
    val wordSpacingState: MutableState<Float>,
    val letterSpacingState: MutableState<Float>,
    val horizontalPaddingState: MutableState<Float>,
    val verticalPaddingState: MutableState<Float>,
    val pendingSyncRef: kotlin.jvm.internal.u_2,
    val chapterStates: LinkedHashMap<WebView, UnsafeBloomUniforms>,
    val pageStates: LinkedHashMap<WebView, PdfBookmarkGroupHost>,
    val tapStates: LinkedHashMap<WebView, (WebView, Int, Int, Int) -> Int>,
    val currentPageState: MutableState<Int>,
    val chapterStatesHolder: MutableState<Int>,
    val titleState: MutableState<String?>
) : (Int, WebPage, Int) -> Unit {
    override fun invoke(slotIndex: Int, target: WebPage, requestedPage: Int) {
        // The target is also read below as target.chapterIndex and target.pageIndex, so these
        // locals and those reads hold the same values.
        val pageIndex = target.pageIndex
        val chapterIndex = target.chapterIndex
        val webView = readerView.activeWebView
        // Both entries are read before the removals further down, so the check below still sees
        // them after they are cleared from the maps.
        val currentSavedState = savedScrollStates[webView]
        val pendingState = pendingScrollStates[webView]
        // The pending anchor is only used while it still matches the visible slot, the saved state and the target
        val pendingRestore =
            pendingState?.takeIf {
                // A negative target page is clamped to 0 before comparing with the visible slot,
                // so a target of page -1 matches a slot at page 0.
                readerView.pendingVisibleWeb && readerView.pendingVisibleSlot == WebPage(
                    chapterIndex,
                    pageIndex.coerceAtLeast(0)
                ) &&
                    (
                        currentSavedState == null ||
                            (
                                currentSavedState.layoutVersion == it.layoutVersion &&
                                    currentSavedState.layoutKey == it.layoutKey
                                )
                        ) &&
                    it.target == target
            }
        // fontScaleState holds the last chapter index handled here, so the HTML is rebuilt only
        // when the chapter changes, not on every page turn.
        if (chapterIndex != fontScaleState.value) {
            fontScaleState.value = chapterIndex
            val chapterHref = chapterLocator.chapterHref(chapterIndex, null)
            // Only the part of the href before any fragment is kept, so "ch3.xhtml#sec2" becomes
            // "ch3.xhtml".
            pageTitleFormatter.value = chapterHref.takeWhile { it != '#' }
            renderedHtmlState.value =
                PageTurnStyle.buildChapterHtml(
                    target.chapterIndex,
                    fontSizeState.value,
                    lineSpacingState.value,
                    fontFamilyState.value,
                    themeNameState.value,
                    paragraphSpacingState.value,
                    textIndentState.value,
                    textColorState.value,
                    textAlignmentState.value,
                    hyphenationState.value,
                    boldTextState.value,
                    backgroundColorState.value,
                    false,
                    customCssState.value,
                    marginState.value,
                    edgeTapModeState.value,
                    wordSpacingState.value,
                    letterSpacingState.value,
                    horizontalPaddingState.value,
                    verticalPaddingState.value,
                    null,
                    null,
                    null
                )

            loadingFlagState.value = false
            pageIndexState.value = chapterIndex
        }
        // Each web view's pending and saved scroll entries are used at most once, because they are
        // removed here whether or not they were applied.
        pendingScrollStates.remove(webView)
        savedScrollStates.remove(webView)
        // Without a restore, the requested page is clamped to at least 1, so 0 or -3 becomes 1. A
        // restored mappedPage is used as it is.
        var localIdx = requestedPage
        if (pendingRestore != null) {
            localIdx = pendingRestore.mappedPage
        } else if (localIdx < 1) {
            localIdx = 1
        }
        if (pendingRestore != null) {
            pendingPositions[webView] = target
            // Only non-negative offsets are kept. A value such as -1 clears any stored offset for
            // this web view instead of saving it.
            val fraction = pendingRestore.scrollOffset
            val offsetToRestore = fraction.takeIf { it >= 0 }
            if (offsetToRestore != null) {
                pendingOffsets[webView] = offsetToRestore
            } else {
                pendingOffsets.remove(webView)
            }
            // The restored axis direction is applied before the page is displayed and synced
            // below.
            readerView.setReverseAxis(pendingRestore.reverseAxis)
        } else {
            pendingPositions[webView] = target
        }
        displayedPageState.value = localIdx
        readerView.onPageDisplayed(
            chapterIndex,
            pageIndex,
            localIdx,
            null
        )
        // This sync receives the maps just updated above, so it must run after pendingPositions
        // and pendingOffsets have been written.
        PageTurnStyle.syncLoadedPage(
            chapterLocator,
            readerView,
            savedScrollStates,
            pendingSyncRef,
            pendingScrollStates,
            pendingOffsets,
            pendingPositions,
            chapterStates,
            pageStates,
            tapStates,
            currentPageState,
            fontSizeState,
            fontFamilyState,
            themeNameState,
            lineSpacingState,
            paragraphSpacingState,
            textIndentState,
            textColorState,
            textAlignmentState,
            hyphenationState,
            boldTextState,
            backgroundColorState,
            marginState,
            edgeTapModeState,
            wordSpacingState,
            letterSpacingState,
            horizontalPaddingState,
            verticalPaddingState,
            chapterStatesHolder,
            titleState,
            target.chapterIndex,
            target.pageIndex,
            localIdx
        )
        navigationListenerState.value(
            chapterIndex,
            pageIndex,
            localIdx,
            pendingRestore?.anchorPosition
        )
        // The script is sent only when no restore applies. Its leading check makes it do nothing
        // if window.LumiReader is not yet defined in the page.
        if (pendingRestore == null) {
            webView.evaluateJavascript(
                "window.LumiReader&&window.LumiReader.goToPage($pageIndex);",
                null
            )
        }
    }
}
