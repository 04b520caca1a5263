/*
 * Callback for image rendering events: a start that takes a cache key and returns a cached image,
 * progress in percent, the rendered bitmap with a map, and cancellation.
 */
package app.image.render;

import android.graphics.Bitmap;

import java.util.Map;

public interface RenderCallback {
    CachedImage onStart(ImageCacheKey cacheKey);
    void onProgress(int percent);
    void onRendered(ImageCacheKey cacheKey, Bitmap bitmap, Map imager);
    void onCancel();
}
