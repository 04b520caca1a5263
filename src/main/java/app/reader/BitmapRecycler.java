/*
 * Holds a bitmap and frees its pixel memory through Bitmap.recycle when a() runs. Whatever the
 * kind value, both switch branches do the same thing.
 */
package app.reader;

import android.graphics.Bitmap;

public final class BitmapRecycler implements b1.d0_2 {
    public final int kind;
    public final Bitmap bitmap;

    public BitmapRecycler(Bitmap bitmap, int kind) {
        this.kind = kind;
        this.bitmap = bitmap;
    }

    @Override
    public final void a() {
        switch (kind) {
            case 0:
                {
                    Bitmap bmp = this.bitmap;
                    // Because of the null and isRecycled checks, a() can run with no bitmap, or
                    // more than once, and recycle is still called at most once.
                    if (bmp != null && !bmp.isRecycled()) {
                        bmp.recycle();
                    }
                    return;
                }
            default:
                {
                    Bitmap bmp = this.bitmap;
                    if (bmp != null && !bmp.isRecycled()) {
                        bmp.recycle();
                    }
                    return;
                }
        }
    }
}
