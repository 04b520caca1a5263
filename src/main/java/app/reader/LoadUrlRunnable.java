/*
 * Deferred web-page load for one page slot. When run, it goes ahead only if the observed page
 * still equals the page it was created for. It then records the URL in urlState, settles how
 * visible the web views are and starts the load.
 */
package app.reader;

import b1.MutableState;
import eb.k_2;

public final class LoadUrlRunnable implements Runnable {
    public final MutableState pageState;
    public final int expectedPage;
    public final MutableState urlState;
    public final String url;
    public final PageIndicator pageView;
    public final SelectableWebView webView;

    public LoadUrlRunnable(MutableState mutableState, int i, MutableState mutableState2, String str, PageIndicator pageIndicator, SelectableWebView selectableWebView) {
        this.pageState = mutableState;
        this.expectedPage = i;
        this.urlState = mutableState2;
        this.url = str;
        this.pageView = pageIndicator;
        this.webView = selectableWebView;
    }

    @Override
    public final void run() {
        // A runnable queued for a page that is no longer current exits here without touching any
        // state or view.
        if (((Number) this.pageState.getValue()).intValue() != this.expectedPage) {
            return;
        }
        String str = this.url;
        this.urlState.setValue(k_2.O0(str, '#', str));
        PageIndicator pageIndicator = this.pageView;
        // If there is a current target, the active view's animation is cancelled and that view is
        // forced opaque and visible (0 is View.VISIBLE). Otherwise this web view is made fully
        // transparent before loading.
        if (pageIndicator.currentTarget != null) {
            pageIndicator.getActiveWebView().animate().cancel();
            pageIndicator.getActiveWebView().setAlpha(1.0f);
            pageIndicator.getActiveWebView().setVisibility(0);
        } else {
            this.webView.setAlpha(0.0f);
        }
        this.webView.loadUrl(this.url);
    }
}
