/*
 * Turns the string that a WebView script evaluation returns into the text of one EPUB page, then
 * resumes a waiting coroutine with it. The result is null if the WebView has left the expected
 * document or if the value is not a JSON object.
 */
package app.reader

import android.webkit.ValueCallback
import android.webkit.WebView
import kotlinx.coroutines.CancellableContinuation
import org.json.JSONArray
import org.json.JSONObject
import kotlin.coroutines.resume

class PageInfoCallback(
    private val chapterIndex: Int,
    private val defaultPageIndex: Int,
    private val webView: WebView,
    private val continuation: CancellableContinuation<EpubPageText?>,
    private val expectedUrl: String
) : ValueCallback<String?> {
    override fun onReceiveValue(value: String?) {
        // A cancelled or already resumed continuation is left alone, since a second resume on a
        // completed one throws.
        if (!continuation.isActive) return
        val url: String = webView.url ?: ""
        // Only the part before '#' is compared, so "ch.xhtml#p2" still matches "ch.xhtml".
        val urlChanged: Boolean = url.substringBefore('#', missingDelimiterValue = url) != expectedUrl
        if (urlChanged) {
            continuation.resume(null)
            return
        }
        // The script result is a JSON-encoded string; wrapping it in an array unescapes it
        val pageJson: JSONObject? = runCatching<JSONObject> {
            val array: JSONArray = JSONArray("[$value]")
            JSONObject(array.optString(0))
        }.getOrNull()
        val pageText: EpubPageText? = pageJson?.let {
            EpubPageText(
                chapterIndex = chapterIndex,
                pageIndex = it.optInt("pageIndex", defaultPageIndex).coerceAtLeast(0),
                pageCount = it.optInt("pageCount", 1).coerceAtLeast(1),
                text = it.optString("text"),
                chapterText = it.optString("chapterText"),
                startCharacterOffset = it.optInt("startCharacterOffset", 0).coerceAtLeast(0),
                endCharacterOffset = it.optInt("endCharacterOffset", it.optString("chapterText").length)
                    .coerceAtLeast(0)
            )
        }
        continuation.resume(pageText)
    }
}
