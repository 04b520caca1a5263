/*
 * WebViewClient that, when a page finishes loading, calls h() on the shared loading holder, then
 * schedules a follow-up task on the WebView 300 ms later.
 */
package app.reader;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class ReaderWebViewClient2 extends WebViewClient {
    public static final int DEFAULT_VALUE;
    public final b1.m1_2 loading;

    static {
        DEFAULT_VALUE = 0;
    }

    public ReaderWebViewClient2(b1.m1_2 loading) {
        this.loading = loading;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        this.loading.h();
        // A null view means only the holder is touched and nothing is scheduled.
        if (view != null) {
            view.postDelayed(new androidx.lifecycle.d0_2(18, view), 300L);
        }
    }
}
