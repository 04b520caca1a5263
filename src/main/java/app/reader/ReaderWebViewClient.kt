/*
 * Handles a paged book reader's WebView events: link taps, page loads, load failures, renderer
 * crashes and resource requests. Each callback reads and mutates per-view maps and Compose states
 * that are passed in from outside, so it shares its bookkeeping with the container and the bridge.
 * A finished load in the active view applies the current reader settings, and a finished load in
 * an inactive view applies its queued preload. Failed main-frame preloads are marked failed and
 * reloaded through the container. A renderer crash clears every map and view and bumps a restart
 * key so that the owner can rebuild.
 */
package app.reader

import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.MutableState
import com.alrevio.lumibooks.domain.model.ReaderEdgeTapMode
import com.alrevio.lumibooks.domain.model.ReaderTextAlignment
import java.io.ByteArrayInputStream
import kotlin.jvm.internal.Ref

/**
 * The LinkedHashMaps are keyed by page view and are shared with the container. The MutableState
 * settings are read when each callback runs, so every load picks up the latest values rather than
 * the values at construction.
 */
class ReaderWebViewClient(
    val bridge: ReaderBridge,
    val container: PageFlipView,
    val tapListener: MutableState<(Int, String?) -> Unit>,
    val externalLinkHandler: MutableState<(String) -> Unit>,
    val webViewStates: LinkedHashMap<SelectableWebView, Int>,
    val pageNumberState: MutableState<Int?>,
    val preloadRequests: LinkedHashMap<SelectableWebView, PagePreload>,
    val recoveringViewSource: Ref.ObjectRef<SelectableWebView?>,
    val preloadTargets: LinkedHashMap<SelectableWebView, EpubPageTarget>,
    val preloadGenerations: LinkedHashMap<SelectableWebView, Int>,
    val readyPageTargets: LinkedHashMap<SelectableWebView, EpubPageTarget>,
    val appliedStates: LinkedHashMap<SelectableWebView, AppliedState>,
    val rendererRecoveryInProgress: Ref.BooleanRef,
    val loading: MutableState<Boolean>,
    val selectedIndex: MutableState<Int>,
    val targetIndex: MutableState<Int>,
    val selectionHost: MutableState<PageFlipView?>,
    val selectionState: MutableState<SelectionState?>,
    val rendererRestartKey: MutableState<Int>,
    val nightModeState: MutableState<Boolean>,
    val fontFamilyState: MutableState<String?>,
    val backgroundState: MutableState<String>,
    val textColorState: MutableState<String>,
    val fontSizeState: MutableState<Float>,
    val lineSpacingState: MutableState<Int>,
    val marginState: MutableState<Int?>,
    val themeNameState: MutableState<String>,
    val textAlignmentState: MutableState<ReaderTextAlignment>,
    val hyphenationState: MutableState<Boolean>,
    val justifyState: MutableState<Boolean>,
    val fontStyleState: MutableState<String>,
    val fontWeightState: MutableState<String>,
    val letterSpacingState: MutableState<Float>,
    val paragraphStyleState: MutableState<String>,
    val paddingState: MutableState<Int>,
    val edgeTapModeState: MutableState<ReaderEdgeTapMode>,
    val pageGapState: MutableState<Float>,
    val pageWidthState: MutableState<Float>,
    val zoomState: MutableState<Float>,
    val pageOffsetState: MutableState<Float>,
    val highlightsState: MutableState<List<HighlightInfo>>,
    val pendingPageTargetState: MutableState<EpubPageTarget?>,
    val pendingPageRequestState: MutableState<EpubPageRequest?>,
    val pageModeState: MutableState<ReaderPageMode>,
    val documentPages: LinkedHashMap<Int, EpubPageTarget>,
    val recoveringViewState: MutableState<Int?>,
) : WebViewClient() {
    // Every navigation is consumed by returning true, so the WebView itself never navigates, and
    // only a view the container reports as ACTIVE acts on the link. A link the bridge cannot map
    // into the book goes to externalLinkHandler, a link to an anchor on the same page scrolls in
    // place, and a link to another page is reported through tapListener.
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest): Boolean {
        val webView = view as? SelectableWebView
        if (webView != null && container.stateOf(webView) == NoticeState.ACTIVE) {
            // This is the page index of the view, which is used to tell in-page anchors apart from
            // cross-page links.
            val source = bridge.pageIndexOf(webViewStates, pageNumberState, webView)
            val rawUrl = request.url.toString()
            val destination = bridge.resolveBook(source, rawUrl)
            if (destination == null) {
                // For URLs on the local asset host, the view's state is reset before the link is
                // handed to the external handler.
                if (rawUrl.startsWith("https://appassets.androidplatform.net")) {
                    webView.resetViewState()
                }
                externalLinkHandler.value(rawUrl)
                return true
            }
            val href = destination.second
            val destinationPage = destination.first
            // For example, with source page 4, a result of (4, "note1") reports the link and
            // scrolls to the anchor, (4, null) or (4, "") does nothing, and (7, anything) reports
            // page 7 through tapListener.
            if (destinationPage == source && !href.isNullOrBlank()) {
                tapListener.value(destinationPage, href)
                webView.handleAnchor(href)
                return true
            }
            if (destinationPage != source) {
                tapListener.value(destinationPage, href)
            }
        }
        return true
    }

    // A load that finishes in a non-ACTIVE view is treated as a preload. Settings are applied only
    // if the container still has a preload request for that view and the URL matches the preload's
    // chapter; the method returns either way.
    override fun onPageFinished(view: WebView, url: String?) {
        val webView = view as? SelectableWebView ?: return
        if (container.stateOf(webView) != NoticeState.ACTIVE) {
            val request = container.findPageRequest(preloadRequests, webView)
            if (request != null) {
                val preload = request.second
                val expected = bridge.targetUrl(preload.target.chapterIndex, null)
                // Fragments are stripped on both sides, so a target URL that carries an anchor
                // still matches the bare chapter URL the view finished loading.
                if ((url ?: "").substringBefore('#') == expected.substringBefore('#')) {
                    applyPreloadedPage(
                        webViewStates,
                        appliedStates,
                        bridge,
                        pageModeState,
                        backgroundState,
                        textColorState,
                        fontSizeState,
                        lineSpacingState,
                        marginState,
                        themeNameState,
                        textAlignmentState,
                        hyphenationState,
                        justifyState,
                        fontStyleState,
                        paddingState,
                        edgeTapModeState,
                        pageGapState,
                        pageWidthState,
                        zoomState,
                        pageOffsetState,
                        pageNumberState,
                        highlightsState,
                        webView,
                        preload,
                    )
                }
            }
            return
        }
        // For the active view, the expected URL is rebuilt from its current page index, so a late
        // finish from a page it has since left fails the check and is ignored.
        val pageIndex = bridge.pageIndexOf(webViewStates, pageNumberState, webView)
        val expected = bridge.targetUrl(pageIndex, null)
        if ((url ?: "").substringBefore('#') == expected.substringBefore('#')) {
            // Loading is cleared and selectedIndex is reset to -1 only on a matching finish; a
            // mismatched URL leaves both as they are.
            loading.value = false
            selectedIndex.value = -1
            // When the bridge reports a custom theme for this page, the font family sent to the
            // page becomes "none" instead of the stored family.
            val customTheme = bridge.isCustomThemeActive(
                pageIndex = pageIndex,
                nightMode = nightModeState.value,
                fontFamily = fontFamilyState.value,
            )
            webView.applyReaderSettings(
                bridge,
                pageIndex,
                backgroundState.value,
                textColorState.value,
                fontSizeState.value,
                lineSpacingState.value,
                marginState.value,
                themeNameState.value,
                textAlignmentState.value,
                hyphenationState.value,
                justifyState.value,
                fontStyleState.value,
                fontWeightState.value,
                letterSpacingState.value,
                paragraphStyleState.value,
                nightModeState.value,
                customTheme,
                if (customTheme) "none" else fontFamilyState.value,
                paddingState.value,
                edgeTapModeState.value,
                pageGapState.value,
                pageWidthState.value,
                zoomState.value,
                pageOffsetState.value,
                highlightsState.value,
                pendingPageTargetState.value,
                pendingPageRequestState.value,
                dragToScroll = false,
            )
            // appliedStates keeps a settings snapshot only for custom-theme pages; otherwise any
            // older entry for this view is dropped, so later comparisons do not see stale values.
            if (customTheme) {
                appliedStates[webView] = buildTargetState(
                    pageModeState,
                    fontSizeState,
                    backgroundState,
                    textColorState,
                    lineSpacingState,
                    marginState,
                    themeNameState,
                    textAlignmentState,
                    hyphenationState,
                    justifyState,
                    fontStyleState,
                    paddingState,
                    edgeTapModeState,
                    pageGapState,
                    pageWidthState,
                    zoomState,
                    pageOffsetState,
                    pageIndex,
                )
            } else {
                appliedStates.remove(webView)
            }
        }
    }

    // Sub-resource errors are ignored. Only a main-frame failure in a view with an outstanding
    // preload request starts recovery.
    override fun onReceivedError(
        view: WebView,
        request: WebResourceRequest,
        error: WebResourceError,
    ) {
        super.onReceivedError(view, request, error)
        if (!request.isForMainFrame) return
        val webView = view as? SelectableWebView ?: return
        val activeRequest = container.findPageRequest(preloadRequests, webView) ?: return
        val (state, preload) = activeRequest
        // This is an identity check: recovery goes ahead only if the map still holds this exact
        // preload object, so an error from a load that a newer request has replaced is ignored.
        if (preloadRequests[webView] !== preload) return

        // The failure is marked with the preload's generation before the entry is removed, and
        // remove(key, value) drops the entry only while it still maps to this preload. reloadBook
        // then retries the same target with the current settings.
        container.markFailed(state, preload.target, preload.generation)
        preloadRequests.remove(webView, preload)
        container.reloadBook(
            preloadRequests,
            recoveringViewSource,
            preloadTargets,
            preloadGenerations,
            readyPageTargets,
            webViewStates,
            appliedStates,
            bridge,
            documentPages,
            recoveringViewState,
            pageModeState,
            backgroundState,
            textColorState,
            fontSizeState,
            lineSpacingState,
            marginState,
            themeNameState,
            textAlignmentState,
            hyphenationState,
            justifyState,
            fontStyleState,
            paddingState,
            edgeTapModeState,
            pageGapState,
            pageWidthState,
            zoomState,
            pageOffsetState,
            pageNumberState,
            highlightsState,
            state,
            preload.target,
        )
    }

    // This follows the same recovery path as onReceivedError, but it is triggered by an HTTP error
    // response for the main frame of a view that is preloading.
    override fun onReceivedHttpError(
        view: WebView,
        request: WebResourceRequest,
        errorResponse: WebResourceResponse,
    ) {
        super.onReceivedHttpError(view, request, errorResponse)
        if (!request.isForMainFrame) return
        val webView = view as? SelectableWebView ?: return
        val activeRequest = container.findPageRequest(preloadRequests, webView) ?: return
        val (state, preload) = activeRequest
        if (preloadRequests[webView] !== preload) return

        container.markFailed(state, preload.target, preload.generation)
        preloadRequests.remove(webView, preload)
        container.reloadBook(
            preloadRequests,
            recoveringViewSource,
            preloadTargets,
            preloadGenerations,
            readyPageTargets,
            webViewStates,
            appliedStates,
            bridge,
            documentPages,
            recoveringViewState,
            pageModeState,
            backgroundState,
            textColorState,
            fontSizeState,
            lineSpacingState,
            marginState,
            themeNameState,
            textAlignmentState,
            hyphenationState,
            justifyState,
            fontStyleState,
            paddingState,
            edgeTapModeState,
            pageGapState,
            pageWidthState,
            zoomState,
            pageOffsetState,
            pageNumberState,
            highlightsState,
            state,
            preload.target,
        )
    }

    override fun onRenderProcessGone(view: WebView, detail: RenderProcessGoneDetail): Boolean {
        // Recovery runs only once; every page view is torn down and a rebuild is scheduled.
        if (rendererRecoveryInProgress.element) return true
        // The flag is set before any teardown, so a second crash report that arrives meanwhile
        // returns at once. Nothing in this class resets the flag.
        rendererRecoveryInProgress.element = true
        // Loading, the selected index and the target index are reset, so no UI state keeps
        // pointing at a view that is about to be destroyed.
        loading.value = false
        selectedIndex.value = -1
        targetIndex.value = -1
        webViewStates.clear()
        preloadRequests.clear()
        preloadTargets.clear()
        preloadGenerations.clear()
        readyPageTargets.clear()
        // The view list is copied before removeAllViews, so destruction iterates a stable snapshot
        // after the container has been emptied.
        val viewsToDestroy = container.views().toList()
        container.removeAllViews()
        // Each teardown call is wrapped in runCatching, so an exception from one dead view does
        // not stop the remaining views from being destroyed.
        viewsToDestroy.forEach { webView ->
            runCatching { webView.stopLoading() }
            runCatching { webView.removeAllViews() }
            runCatching { webView.destroy() }
        }
        // The selection is cleared only if this container owns it, so a selection held by another
        // host stays intact.
        if (selectionHost.value === container) {
            selectionState.value = null
            selectionHost.value = null
        }
        // The restart key is bumped in a posted runnable, after this callback returns, so
        // observers rebuild on a later main-thread pass. Returning true tells WebView the app
        // handled the crash, which keeps the app process alive.
        container.post { rendererRestartKey.value += 1 }
        return true
    }

    // Every request goes through the bridge's handler list. When that returns null, an empty 403
    // response marked no-store is served in its place, so the WebView loads nothing for that URL.
    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest): WebResourceResponse? {
        // Anything the asset loader does not serve is blocked.
        return bridge.handlerList().shouldInterceptRequest(request.url) ?: WebResourceResponse(
            "text/plain",
            "UTF-8",
            403,
            "Blocked",
            mapOf("Cache-Control" to "no-store"),
            ByteArrayInputStream(ByteArray(0)),
        )
    }
}
