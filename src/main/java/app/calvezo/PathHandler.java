/*
 * Turns one request path into a WebResourceResponse for a WebView.
 */
package app.calvezo;

import android.webkit.WebResourceResponse;

public interface PathHandler {
   WebResourceResponse handle(String path);
}
