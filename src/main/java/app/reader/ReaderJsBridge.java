package app.reader;

import android.util.Log;
import android.webkit.JavascriptInterface;
import kotlin.Pair;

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
     * A positive argument moves forward one step and zero or a negative value moves back one; the
     * step is dropped at either end.
     */
    @JavascriptInterface
    public final void onChapterFlipReady(int i) {
        ReaderViewModel readerViewModel = this.app;
        kb.e1_2 mutableStateFlow = readerViewModel.eventQueue;
        if (i > 0) {
            ReaderUiState readerUiState = (ReaderUiState) mutableStateFlow.getValue();
            // The value stays within 0 to refreshRate-1; for example, with refreshRate 5 the
            // largest value reached is 4.
            if (readerUiState.pageAnimation < readerUiState.refreshRate - 1) {
                // The long argument list is a copy with one field changed; the trailing masks
                // choose which arguments replace existing values, so they must stay in step with
                // that list.
                mutableStateFlow.k(null, ReaderUiState.copy$default((ReaderUiState) mutableStateFlow.getValue(), null, 0, null, null, readerUiState.pageAnimation + 1, 0, 0, null, false, false, false, false, 0.0f, null, null, 0.0f, 0.0f, 0.0f, null, null, 0.0f, 0.0f, 0.0f, 0.0f, null, 0.0f, null, null, null, false, null, null, 0.0f, 0.0f, null, false, null, null, null, null, false, null, 0, false, false, false, null, false, false, null, null, null, null, null, false, null, null, null, false, false, null, null, null, null, null, 0.0f, 0.0f, null, false, false, false, false, false, false, 0, false, false, null, null, 0, null, null, null, null, null, null, 0L, null, -17, -1, 16752639));
                // Position is persisted only if it was not already saved, and this uses the
                // snapshot taken before the copy.
                if (!readerUiState.positionSaved) {
                    readerViewModel.persistPosition();
                }
                readerViewModel.refreshState();
            }
        } else {
            ReaderUiState readerUiState2 = (ReaderUiState) mutableStateFlow.getValue();
            if (readerUiState2.pageAnimation > 0) {
                mutableStateFlow.k(null, ReaderUiState.copy$default((ReaderUiState) mutableStateFlow.getValue(), null, 0, null, null, readerUiState2.pageAnimation - 1, 0, 0, null, false, false, false, false, 0.0f, null, null, 0.0f, 0.0f, 0.0f, null, null, 0.0f, 0.0f, 0.0f, 0.0f, null, 0.0f, null, null, null, false, null, null, 0.0f, 0.0f, null, false, null, null, null, null, false, null, 0, false, false, false, null, false, false, null, null, null, null, null, false, null, null, null, false, false, null, null, null, null, null, 0.0f, 0.0f, null, false, false, false, false, false, false, 0, false, false, null, null, 0, null, null, null, null, null, null, 0L, null, -17, -1, 16752639));
                if (!readerUiState2.positionSaved) {
                    readerViewModel.persistPosition();
                }
                readerViewModel.refreshState();
            }
        }
    }

    /**
     * Stores the page and total, then refreshes the view model, logs the change, and notifies
     * listeners.
     */
    @JavascriptInterface
    public final void onPageChanged(int i, int i2) {
        ReaderViewModel readerViewModel = this.app;
        kb.e1_2 mutableStateFlow = readerViewModel.eventQueue;
        // A mask of -1121 clears the bits for the page, total and one boolean argument, so those
        // three fields are replaced with i, i2 and true.
        mutableStateFlow.k(null, ReaderUiState.copy$default((ReaderUiState) mutableStateFlow.getValue(), null, 0, null, null, 0, i, i2, null, false, false, true, false, 0.0f, null, null, 0.0f, 0.0f, 0.0f, null, null, 0.0f, 0.0f, 0.0f, 0.0f, null, 0.0f, null, null, null, false, null, null, 0.0f, 0.0f, null, false, null, null, null, null, false, null, 0, false, false, false, null, false, false, null, null, null, null, null, false, null, null, null, false, false, null, null, null, null, null, 0.0f, 0.0f, null, false, false, false, false, false, false, 0, false, false, null, null, 0, null, null, null, null, null, null, 0L, null, -1121, -1, 16777215));
        readerViewModel.refreshState();
        Log.e("PG", "onPageChanged page=" + i + " total=" + i2);
        // The structured logger may be null, and then only the Log.e line is written.
        h8.b_2 logger = a.a_2.a;
        if (logger != null) {
            h8.b_2.d(logger, "interaction", "page_changed", h8.g_2.INFO, ia.z_2.U(new Pair[]{new Pair("page", Integer.valueOf(i)), new Pair("total", Integer.valueOf(i2))}), null, null, null, 2032);
        }
        readerViewModel.notifyPageChanged();
    }

    @JavascriptInterface
    public final void onPageFlip(int i) {
    }

    @JavascriptInterface
    public final void onPaginationComplete() {
        ReaderViewModel readerViewModel = this.app;
        kb.e1_2 mutableStateFlow = readerViewModel.eventQueue;
        // Only updates state while loading is in progress; a mask of -513 replaces a single field,
        // which clears loading.
        if (((ReaderUiState) mutableStateFlow.getValue()).isLoading) {
            mutableStateFlow.k(null, ReaderUiState.copy$default((ReaderUiState) mutableStateFlow.getValue(), null, 0, null, null, 0, 0, 0, null, false, false, false, false, 0.0f, null, null, 0.0f, 0.0f, 0.0f, null, null, 0.0f, 0.0f, 0.0f, 0.0f, null, 0.0f, null, null, null, false, null, null, 0.0f, 0.0f, null, false, null, null, null, null, false, null, 0, false, false, false, null, false, false, null, null, null, null, null, false, null, null, null, false, false, null, null, null, null, null, 0.0f, 0.0f, null, false, false, false, false, false, false, 0, false, false, null, null, 0, null, null, null, null, null, null, 0L, null, -513, -1, 16777215));
        }
    }
}
