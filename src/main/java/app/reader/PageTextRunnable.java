/*
 * Asks the reader script in a WebView for one page's text, but only when $controller.v() returns
 * true. The script returns null if window.LumiReader is undefined, and otherwise the JSON string
 * of its pageText result. That value goes to a new PageInfoCallback, which gets the request id,
 * the page, the WebView, the controller and the callback id.
 */
package app.reader;

import android.webkit.WebView;

public final class PageTextRunnable implements Runnable {
    public final hb.i_2 $controller;
    public final WebView $webView;
    public final int $page;
    public final String $callbackId;
    public final int $requestId;

    public PageTextRunnable(int page, int requestId, WebView webView, hb.i_2 controller, String callbackId) {
        this.$controller = controller;
        this.$webView = webView;
        this.$page = page;
        this.$callbackId = callbackId;
        this.$requestId = requestId;
    }

    @Override
    public final void run() {
        if (this.$controller.v()) {
            WebView webView = this.$webView;
            // A negative page is sent to the script as 0 (for example, -3 becomes 0), while
            // PageInfoCallback still gets the original value.
            int max = Math.max(0, this.$page);
            String script = a5.d_2.k("window.LumiReader?JSON.stringify(window.LumiReader.pageText(", max, ")):null");
            webView.evaluateJavascript(script, new PageInfoCallback(this.$requestId, this.$page, this.$webView, this.$controller, this.$callbackId));
        }
    }
}
