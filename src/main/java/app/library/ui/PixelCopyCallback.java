/*
 * Hands the result of an Android PixelCopy request to a callback. On PixelCopy.SUCCESS (result 0)
 * the callback gets the bitmap. On any other result the bitmap is recycled and the callback gets
 * null.
 */
package app.library.ui;

import android.graphics.Bitmap;
import android.view.PixelCopy;

public final class PixelCopyCallback implements PixelCopy.OnPixelCopyFinishedListener {
    public final Bitmap commitImport$delegate;
    public final kotlin.jvm.functions.Function1 viewModel;

    public PixelCopyCallback(kotlin.jvm.functions.Function1 callback, Bitmap bitmap) {
        this.viewModel = callback;
        this.commitImport$delegate = bitmap;
    }

    @Override
    public final void onPixelCopyFinished(int i) {
        Bitmap bitmap = this.commitImport$delegate;
        kotlin.jvm.functions.Function1 callback = this.viewModel;
        if (i == 0) {
            callback.invoke(bitmap);
        } else {
            bitmap.recycle();
            callback.invoke(null);
        }
    }
}
