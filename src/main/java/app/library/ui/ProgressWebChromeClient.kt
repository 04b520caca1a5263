/*
 * Copies WebView page-load progress into Compose state so readers of that state recompose.
 */
package app.library.ui

import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.compose.runtime.MutableState

internal class ProgressWebChromeClient(
    private val progress: MutableState<Int>,
) : WebChromeClient() {
    override fun onProgressChanged(
        view: WebView,
        newProgress: Int,
    ) {
        // WebView reports 0 to 100, stored unchanged.
        progress.value = newProgress
    }
}
