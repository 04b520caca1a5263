/*
 * Continues a preload request for a SelectableWebView once the WebView reports that the requested
 * visual state is ready. onComplete drops stale answers: the request id must match, the
 * pending-views map must still hold this same request object for the view, and
 * PageTurnStyle.resolveTarget must return non-null for the view's chapter state and generations.
 * When all checks pass, it wraps a SnapshotRenderJob carrying the captured chapter data in a
 * PendingDrawCallback, adds that to the view's highlights, and schedules a redraw on the next
 * animation frame.
 */
package app.reader;

import android.webkit.WebView;

import androidx.compose.runtime.MutableState;

import java.util.LinkedHashMap;

public final class WebViewVisualStateCallback extends WebView.VisualStateCallback {
    public final long $requestId;
    public final LinkedHashMap $pendingViews;
    public final SelectableWebView $view;
    public final EpubPreloadRequest $request;
    public final ChapterState $tracker;
    public final String $url;
    public final LinkedHashMap $chapterSegments;
    public final EpubPageTarget $chapterInitial;
    public final EpubPageTarget $chapterFinal;
    public final int $config;
    public final boolean $isEmpty;
    public final String $title;
    public final int $quotaExceeded;
    public final long $size;
    public final LinkedHashMap $headers;
    public final MutableState<Integer> $cacheVersion;

    /**
     * Several parameters share a type: three LinkedHashMaps, two ints, two longs, two strings and
     * two EpubPageTargets. The assignments below fix their roles; for example, the first int
     * becomes $quotaExceeded and the second $config.
     */
    public WebViewVisualStateCallback(long j, LinkedHashMap linkedHashMap, SelectableWebView selectableWebView, EpubPreloadRequest epubPreloadRequest, ChapterState chapterState, String str, LinkedHashMap linkedHashMap2, EpubPageTarget epubPageTarget, EpubPageTarget epubPageTarget2, int i, long j2, String str2, boolean z, int i2, LinkedHashMap linkedHashMap3, MutableState<Integer> mutableState) {

        this.$requestId = j;
        this.$pendingViews = linkedHashMap;
        this.$view = selectableWebView;
        this.$request = epubPreloadRequest;
        this.$tracker = chapterState;
        this.$url = str;
        this.$chapterSegments = linkedHashMap2;
        this.$chapterInitial = epubPageTarget;
        this.$chapterFinal = epubPageTarget2;
        this.$quotaExceeded = i;
        this.$size = j2;
        this.$title = str2;
        this.$isEmpty = z;
        this.$config = i2;
        this.$headers = linkedHashMap3;
        this.$cacheVersion = mutableState;
    }

    @Override // android.webkit.WebView.VisualStateCallback
    public final void onComplete(long j) {
        // The comparison is by identity. An equal but different request object for the view counts
        // as stale, and so does a view that is no longer in the map, because its lookup returns
        // null.
        if (j != this.$requestId || this.$pendingViews.get(this.$view) != this.$request) {
            return;
        }
        int i = this.$request.generation;
        // The map is read again, and a null lookup is passed on as a null generation.
        EpubPreloadRequest epubPreloadRequest = (EpubPreloadRequest) this.$pendingViews.get(this.$view);
        if (PageTurnStyle.resolveTarget(this.$tracker.stateFor(this.$view), i, epubPreloadRequest != null ? Integer.valueOf(epubPreloadRequest.generation) : null) == null) {
            return;
        }
        // The job's constructor takes the url before the tracker, so its order differs from this
        // class's fields.
        SnapshotRenderJob job = new SnapshotRenderJob(this.$pendingViews, this.$view, this.$request, this.$url, this.$tracker, this.$chapterSegments, this.$chapterInitial, this.$chapterFinal, this.$quotaExceeded, this.$size, this.$title, this.$isEmpty, this.$config, this.$headers, this.$cacheVersion);
        SelectableWebView selectableWebView = this.$view;
        selectableWebView.highlights.add(new PendingDrawCallback(job));
        // postInvalidateOnAnimation is the standard View call that schedules a redraw on the next
        // animation frame after the callback has been added.
        selectableWebView.postInvalidateOnAnimation();

    }
}
