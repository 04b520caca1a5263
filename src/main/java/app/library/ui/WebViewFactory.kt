package app.library.ui

import android.content.Context
import android.webkit.WebView
import androidx.compose.runtime.DisposableEffectScope
import app.support.ResourceReleaser

/**
 * The same WebView instance is shared by both modes.
 */
class WebViewFactory(
    private val webView: WebView,
    private val mode: Int,
) : (Any) -> Any {
    // Mode 0 serves as the DisposableEffect body, any other mode as the view factory taking a Context.
    override fun invoke(arg: Any): Any = when (mode) {
        0 -> {
            // A wrong argument type throws ClassCastException.
            arg as DisposableEffectScope
            // The releaser is built around the shared WebView.
            ResourceReleaser(10, webView)
        }
        else -> {
            arg as Context
            webView
        }
    }
}
