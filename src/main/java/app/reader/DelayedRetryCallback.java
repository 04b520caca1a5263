/*
 * Clears the selection action mode on a WebView once a script result arrives, then schedules a
 * RetryRunnable on the same view while earlier attempts remain.
 */
package app.reader;

import android.webkit.ValueCallback;
import app.util.RetryRunnable;

public final class DelayedRetryCallback implements ValueCallback {
    public final SelectableWebView webView;
    public final int attempt;

    public DelayedRetryCallback(SelectableWebView webView, int attempt) {
        this.webView = webView;
        this.attempt = attempt;
    }

    @Override // android.webkit.ValueCallback
    public final void onReceiveValue(Object obj) {
        String str = (String) obj;
        SelectableWebView selectableWebView = this.webView;
        // The action mode is cleared on every callback, including the last attempt, after which no
        // retry follows.
        selectableWebView.clearActionMode();
        int attempt = this.attempt;
        // At most two further attempts: the first after 32 ms, the second after 96 ms.
        if (attempt < 2) {
            // The current attempt number goes to the runnable as is; for example, attempt 1 is
            // posted after 96 ms.
            selectableWebView.postDelayed(new RetryRunnable(selectableWebView, attempt, 2), attempt == 0 ? 32L : 96L);
        }
    }
}
