/*
 * Wraps an object already in memory as a fetch result tagged v6.f_2.MEMORY, and kind chooses how
 * it is handled. The data must match kind, because fetch casts it without a check and a mismatch
 * throws ClassCastException. fetch returns at once and never uses its continuation.
 */
package app.imagefetch;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;

import e6.s_2;

import java.nio.ByteBuffer;

import kotlin.coroutines.Continuation;

import app.decode.r_2;

public final class DrawableFetcher implements Fetcher {
    public final Object data;
    public final e7.m_2 options;
    // 0: bitmap, 1: byte buffer, otherwise: drawable
    public final int kind;

    public DrawableFetcher(Object obj, e7.m_2 options, int i) {
        this.kind = i;
        this.data = obj;
        this.options = options;
    }

    @Override
    public final Object fetch(Continuation continuation) {
        boolean z = false;
        int i = this.kind;
        Object obj = this.data;
        e7.m_2 options = this.options;
        switch (i) {
            case 0:
                Bitmap bitmap = (Bitmap) obj;
                Resources resources = options.a.getResources();
                Drawable drawable = new BitmapDrawable(resources, bitmap);
                return new y6.d_2(drawable, false, v6.f_2.MEMORY);
            case 1:
                ByteBuffer byteBuffer = (ByteBuffer) obj;
                ec.h_2 buffer;
                try {
                    buffer = new ec.h_2();
                    // Writing advances the buffer's position. The finally resets it to 0 even if
                    // the copy fails, so the caller can read the buffer again from the start.
                    buffer.write(byteBuffer);
                } finally {
                    byteBuffer.position(0);
                }
                Context context = options.a;
                return new y6.m_2(new r_2(buffer, null), null, v6.f_2.MEMORY);
            default:
                Drawable drawable2 = (Drawable) obj;
                Bitmap.Config[] configs = j7.f_2.a;
                // A VectorDrawable or w5.a_2 instance is replaced by a BitmapDrawable over the
                // bitmap that s_2.f returns for it and options.b, d, e and f, and z records that
                // replacement. Any other drawable, such as a BitmapDrawable, is returned unchanged
                // with z false.
                if (drawable2 instanceof VectorDrawable || drawable2 instanceof w5.a_2) {
                    z = true;
                }
                if (z) {
                    Drawable bitmapDrawable = new BitmapDrawable(options.a.getResources(), s_2.f(drawable2, options.b, options.d, options.e, options.f));
                    drawable2 = bitmapDrawable;
                }
                return new y6.d_2(drawable2, z, v6.f_2.MEMORY);
        }
    }
}
