package app.reader;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;

/**
 * Exposed to WebView JavaScript; these methods run on a JavaScript bridge thread, not the main
 * thread.
 */
public final class ReaderJsBridge {
    public final ReaderViewModel app;

    public ReaderJsBridge(ReaderViewModel readerViewModel) {
        this.app = readerViewModel;
    }

    @JavascriptInterface
    public final void onCenterTap() {
        this.app.toggleMenu();
    }

    /**
     * A positive argument moves forward one chapter and zero or a negative value moves back one;
     * the step is dropped at either end.
     */
    @JavascriptInterface
    public final void onChapterFlipReady(int i) {
        this.app.turnWebChapter(i > 0);
    }

    /**
     * Stores the page and total, then logs the change.
     */
    @JavascriptInterface
    public final void onPageChanged(int i, int i2) {
        this.app.onWebPageChanged(i, i2);
        Log.e("PG", "onPageChanged page=" + i + " total=" + i2);
    }

    @JavascriptInterface
    public final void onPageFlip(int i) {
    }

    /** The page script found (or failed to find) the search result of request [token]; settled on the main thread. */
    @JavascriptInterface
    public final void onSearchLocated(int token, boolean located) {
        new Handler(Looper.getMainLooper()).post(() -> this.app.onEpubSearchLocated(token, located));
    }

    /** Only updates state while loading is in progress: it clears loading. */
    @JavascriptInterface
    public final void onPaginationComplete() {
        this.app.onWebPaginationComplete();
    }
}
