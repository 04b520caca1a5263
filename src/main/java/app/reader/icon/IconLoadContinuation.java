/*
 * Holds the saved state of a suspended IconLoader.loadIcon call so that the call can pick up where
 * it stopped. When the call resumes, it stores the result and re-enters loadIcon.
 */
package app.reader.icon;

import app.imagefetch.ImageRequest;
import cache.CacheEntry;
import cache.FetchStep;
import media.AudioPlayer;
import media.FetchState;
import na.ContinuationImpl;

public final class IconLoadContinuation extends ContinuationImpl {
    public AudioPlayer fetchSource;
    public IconLoader host;
    public CacheEntry cacheEntry;
    public ImageRequest request;
    public FetchStep step;
    public FetchState state;
    public Object subject;
    public int stage;
    public Object data;
    public int flags;
    public final IconLoader owner;

    public IconLoadContinuation(IconLoader owner, ContinuationImpl c) { super(c); this.owner = owner; }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.data = obj;
        // The sign bit marks the call as resumed from this continuation.
        this.flags |= Integer.MIN_VALUE;
        // Re-enters loadIcon with null arguments and this continuation, whose fields carry the
        // values saved before suspension, such as stage and data.
        return IconLoader.loadIcon(owner, null, null, null, null, null, null, this);
    }
}
