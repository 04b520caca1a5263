/*
 * Launches a document picker through $launchFilePicker and shows a toast if launching throws; kind
 * picks the type list and the message.
 */
package app.ui;

import android.content.Context;
import android.widget.Toast;

import com.alrevio.lumibooks.R;

public final class ImportToastAction implements va.a_2 {
    public final int kind;
    public final c.l_2 $launchFilePicker;
    public final Context $context;

    public ImportToastAction(c.l_2 fontCallback, Context context, int i) {
        this.kind = i;
        this.$launchFilePicker = fontCallback;
        this.$context = context;
    }

    @Override
    public final Object a() {
        int i = this.kind;
        Context context = this.$context;
        ha.p_2 unit = ha.p_2.a;
        c.l_2 fontCallback = this.$launchFilePicker;
        switch (i) {
            case 0:
                // Kind 0 asks for zip, markdown, plain text and generic binary types. i wraps a
                // caught throwable as a failure value, and k_2.a returns non-null only for that
                // value, so the long (1) toast appears only when s0 threw.
                Object failure;
                try {
                    fontCallback.s0(new String[]{"application/zip", "application/x-zip-compressed", "text/markdown", "text/plain", "application/octet-stream"});
                    failure = unit;
                } catch (Throwable th) {
                    failure = e6.s_2.i(th);
                }
                if (ha.k_2.a(failure) != null) {
                    Toast.makeText(context, R.string.mineru_manual_import_failed, 1).show();
                }
                return unit;
            default:
                Object failure2;
                try {
                    // Other kinds take their type array from e6.s_2.a() and show a short (0) toast
                    // on failure.
                    fontCallback.s0(e6.s_2.a());
                    failure2 = unit;
                } catch (Throwable th2) {
                    failure2 = e6.s_2.i(th2);
                }
                if (ha.k_2.a(failure2) != null) {
                    Toast.makeText(context, R.string.epub_image_load_failed, 0).show();
                }
                return unit;
        }
    }
}
