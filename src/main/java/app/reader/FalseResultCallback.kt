package app.reader

import android.webkit.ValueCallback

/**
 * Reacts to a script result of "false" by posting work to the web view while it is attached.
 */
internal class FalseResultCallback(
    private val webView: SelectableWebView,
) : ValueCallback<String> {
    override fun onReceiveValue(result: String?) {
        val stripped = result?.trim()
        // Surrounding whitespace is trimmed first; a null result or anything other than "false"
        // does nothing.
        if (stripped == "false") {
            val view = webView
            // Posting only while attached avoids queueing a clear on a view that has left the
            // window.
            if (view.isAttachedToWindow) {
                view.post { webView.clearSelection() }
            }
        }
    }
}
