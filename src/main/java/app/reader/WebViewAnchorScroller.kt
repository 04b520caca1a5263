package app.reader

import android.webkit.WebView
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Posts an [AnchorScrollRunnable] to the [WebView] of [pageIndex] when that view's URL and the
 * page's href match at the part after '#', and suspends until it resumes. Returns `null` when
 * the page has no loaded [WebView] or the URLs don't match.
 */
internal class WebViewAnchorScroller(
    private val webViewMap: MutableState<Map<Int, WebView>>,
    private val anchorSource: IndexedListLookup,
) {
    /**
     * Only a loaded WebView whose URL matches the page's href can take the scroll; any other case
     * yields null without suspending.
     */
    suspend operator fun invoke(pageIndex: Int, anchorIndex: Int): Boolean? {
        val webView = webViewMap.value[pageIndex]
        val href = anchorSource.hrefAt(pageIndex, null)
        // Passing href as the default means an href without '#' is compared whole, so "a.html#b"
        // gives "b" and "a.html" stays "a.html".
        val pageHref = href.substringAfter('#', href)
        if (webView != null) {
            // A WebView without a URL yet counts as the empty string, which matches only an empty
            // href.
            val url = webView.url ?: ""
            if (url.substringAfter('#', url) == pageHref) {
                // The coroutine stays suspended until the posted runnable resumes the
                // continuation. Running on the view's message queue keeps the WebView access on
                // its own thread.
                return suspendCancellableCoroutine { continuation ->
                    webView.post(AnchorScrollRunnable(anchorIndex, pageIndex, webView, continuation, pageHref))
                }
            }
        }
        return null
    }
}
