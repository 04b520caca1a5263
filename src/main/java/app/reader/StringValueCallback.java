/*
 * WebView value callback whose onReceiveValue casts the result to String and reads a static int,
 * with no further effect. Id 0 reads ReaderMenuKt.ImageLoadLimit and any other id reads
 * ReaderWebViewClient2.DEFAULT_VALUE.
 */
package app.reader;

import android.webkit.ValueCallback;

public final class StringValueCallback implements ValueCallback {
    public final int $r8$classId;

    public StringValueCallback(int i) {
        this.$r8$classId = i;
    }

    @Override
    public final void onReceiveValue(Object obj) {
        switch (this.$r8$classId) {
            case 0:
                // A non-String value throws ClassCastException, while null passes the cast.
                String str = (String) obj;
                int i = ReaderMenuKt.ImageLoadLimit;
                break;
            default:
                String str2 = (String) obj;
                int i2 = ReaderWebViewClient2.DEFAULT_VALUE;
                break;
        }
    }
}
