/*
 * Saves the locals of a suspended IconLoader.resolve call, including the cache entry, the fetch
 * source, the state, the step and the stage reached. On resume it re-enters resolve with that
 * state.
 */
package app.reader.icon;

import cache.CacheEntry;
import cache.FetchStep;
import media.AudioPlayer;
import media.FetchState;
import na.ContinuationImpl;

public final class ResolveContinuation extends ContinuationImpl {
    public IconLoader host;
    public CacheEntry cacheEntry;
    public AudioPlayer fetchSource;
    public Object subject;
    public FetchState state;
    public FetchStep step;
    public int stage;
    public Object data;
    public int flags;
    public final IconLoader owner;

    public ResolveContinuation(IconLoader iconLoader, ContinuationImpl c) {
        super(c);
        owner = iconLoader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        data = obj;
        // The sign bit marks the call as resumed from this continuation.
        flags |= Integer.MIN_VALUE;
        // Every argument is null here, so resolve must read what it needs from this continuation's
        // fields.
        return owner.resolve(null, null, null, null, null, this);
    }
}
