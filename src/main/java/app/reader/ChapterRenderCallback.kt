/*
 * A WebView.VisualStateCallback that decides whether, and when, to run a PageRefreshAction for one
 * chapter page after the WebView reports a visual state. It drops stale callbacks by comparing
 * requestId with the latest id recorded for this WebView, then asks PageTurnStyle.isRenderReady
 * whether the chapter's pagination state allows a refresh. A refresh for the page currently shown
 * waits for the WebView's next draw unless a pending page is recorded for it; other pages refresh
 * at once. Every map and state is passed unchanged to PageRefreshAction.
 */
package app.reader

import android.webkit.WebView
import androidx.compose.runtime.MutableState
import app.ebook.ChapterLocator
import java.util.LinkedHashMap

class ChapterRenderCallback(
    val webViewLastRequestId: LinkedHashMap<SelectableWebView, Long>,
    val webView: SelectableWebView,
    val chapterState: ChapterState,
    val chapterIndex: Int,
    val page: Int,
    val rebuildingChapters: LinkedHashMap<*, *>,
    val pendingRenderChapters: LinkedHashMap<*, *>,
    val layoutGeneration: Long,
    val pendingAnchor: Long?,
    val paginationJobs: LinkedHashMap<*, *>,
    val pageSize: EpubPreloadRequest,
    val attempt: Int,
    val pendingTargetScroll: LinkedHashMap<*, *>,
    val chapterInfoCache: MutableState<*>,
    val styleSignature: String,
    val cacheEntryIds: ChapterLocator,
    val styleKeys: kotlin.jvm.internal.u_2,
    val pageCountCache: LinkedHashMap<*, *>,
    val pageCache: LinkedHashMap<*, *>,
    val chapterCacheCleared: LinkedHashMap<*, *>,
    val pageIndicesCache: MutableState<*>,
    val replacementTexts: MutableState<*>,
    val pageOverMarginSize: MutableState<*>,
    val pageStartSafeMargin: MutableState<*>,
    val pageEndSafeMargin: MutableState<*>,
    val pageLetterSparing: MutableState<*>,
    val pageLineHeight: MutableState<*>,
    val pageTextIndent: MutableState<*>,
    val pageFontFamily: MutableState<*>,
    val pageTextColor: MutableState<*>,
    val pageHyphens: MutableState<*>,
    val pageTextCase: MutableState<*>,
    val pageMarginTop: MutableState<*>,
    val pageMarginBottom: MutableState<*>,
    val textSelectionEnabledState: MutableState<*>,
    val pageStartMargin: MutableState<*>,
    val pageEndMargin: MutableState<*>,
    val pageVerticalCentered: MutableState<*>,
    val pageStyleState: MutableState<*>,
    val pageLayoutState: MutableState<*>
) : WebView.VisualStateCallback() {
    override fun onComplete(requestId: Long) {
        // A newer request for the same WebView replaces the stored id, so only the latest callback
        // goes on; a missing entry also fails the comparison and returns.
        if (webViewLastRequestId[webView] != requestId) return

        val isReady = PageTurnStyle.isRenderReady(
            chapterState,
            webView,
            rebuildingChapters,
            chapterIndex,
            pendingRenderChapters,
            layoutGeneration,
            pendingAnchor,
            paginationJobs,
            page,
            pageSize
        )
        if (!isReady) return

        // Built before the branch because both the deferred path and the immediate path run this
        // same action.
        val refreshAction = PageRefreshAction(webViewLastRequestId, webView, requestId, chapterState, chapterIndex, page, attempt, rebuildingChapters, pendingRenderChapters, layoutGeneration, pendingAnchor, paginationJobs, pageSize, pendingTargetScroll, chapterInfoCache, styleSignature, cacheEntryIds, styleKeys, pageCountCache, pageCache, chapterCacheCleared, pageIndicesCache, replacementTexts, pageOverMarginSize, pageStartSafeMargin, pageEndSafeMargin, pageLetterSparing, pageLineHeight, pageTextIndent, pageFontFamily, pageTextColor, pageHyphens, pageTextCase, pageMarginTop, pageMarginBottom, textSelectionEnabledState, pageStartMargin, pageEndMargin, pageVerticalCentered, pageStyleState, pageLayoutState)
        // A negative page is compared as page 0, so -1 matches WebPage(chapterIndex, 0).
        val normalizedPage = if (page < 0) 0 else page
        val specifiedPage = chapterState.currentPage == WebPage(chapterIndex, normalizedPage)

        if (specifiedPage) {
            // When a pending page is recorded for the page on screen, the refresh runs at once
            // instead of waiting for a draw.
            val hasPendingPage = chapterState.hasPendingPage &&
                chapterState.currentPage == WebPage(chapterIndex, if (page >= 0) page else 0)
            // the page on screen is refreshed on the next draw
            if (!hasPendingPage) {
                webView.pendingDrawActions.add(DeferredRefresh(refreshAction))
                // postInvalidateOnAnimation requests a redraw on the next animation frame, and the
                // return keeps refreshAction.run below from also running now.
                webView.postInvalidateOnAnimation()
                return
            }
        }
        refreshAction.run()
    }
}
