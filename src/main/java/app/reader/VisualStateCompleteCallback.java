/*
 * WebView visual-state callback that runs the captured HideAnimationAction only when the completed
 * request id matches the one this callback was created with.
 */
package app.reader;

import android.webkit.WebView;

public final class VisualStateCompleteCallback extends WebView.VisualStateCallback {

    public final long requestId;

    public final HideAnimationAction callback;

    public VisualStateCompleteCallback(long requestId, HideAnimationAction callback) {
        this.requestId = requestId;
        this.callback = callback;
    }

    @Override
    public void onComplete(long requestId) {
        // A completion for any other request id is ignored, so a callback from an earlier request
        // does nothing.
        if (requestId == this.requestId) {
            callback.invoke();
        }
    }
}
