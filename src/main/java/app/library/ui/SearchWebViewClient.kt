/*
 * Tracks a WebView search session through Compose state shared with the caller. Page start and
 * finish toggle loading. Each finished page whose URL SearchEngine.fromUrl recognizes updates the
 * current engine and, when its query parameter holds a non-blank value, the query text.
 * shouldOverrideUrlLoading decides which navigations stay in the view.
 */
package app.library.ui

import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.MutableState
import java.net.URI
import java.net.URLDecoder
import java.nio.charset.StandardCharsets

internal class SearchWebViewClient(
    private val loading: MutableState<Boolean>,
    private val searchEngine: MutableState<SearchEngine>,
    private val query: MutableState<String>,
) : WebViewClient() {
    override fun onPageStarted(
        view: WebView,
        url: String,
        favicon: Bitmap?,
    ) {
        loading.value = true
    }

    override fun onPageFinished(
        view: WebView,
        url: String,
    ) {
        loading.value = false
        // Unrecognized pages return here and leave engine and query unchanged; loading was already
        // reset above.
        val engine = SearchEngine.fromUrl(url) ?: return
        searchEngine.value = engine
        // rawQuery keeps percent-escapes, so splitting on & and = happens before decoding; a value
        // like a%26b stays one pair and decodes to a&b. A malformed URL gives null.
        val rawQuery = runCatching { URI(url).rawQuery }.getOrNull()
        // Pull the engine's query parameter out of the result page URL.
        val extracted =
            rawQuery
                ?.split('&')
                ?.asSequence()
                ?.map { it.split('=', limit = 2).let { parts -> parts[0] to parts.getOrNull(1) } }
                ?.firstOrNull { it.first == engine.queryParameter }
                ?.second
                ?.let { runCatching { URLDecoder.decode(it, StandardCharsets.UTF_8.name()) }.getOrNull() }
                ?.takeIf { it.isNotBlank() }
        // A missing, undecodable or blank value keeps the previous query.
        if (extracted != null) {
            query.value = extracted
        }
    }

    override fun shouldOverrideUrlLoading(
        view: WebView,
        request: WebResourceRequest,
    ): Boolean {
        // Keep http(s) navigation inside the WebView; block every other scheme.
        val scheme = request.url.scheme
        // Returning true cancels the load.
        return scheme != "http" && scheme != "https"
    }
}
