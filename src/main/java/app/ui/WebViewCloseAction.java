/*
 * Finishes the captured WebViewActivity when a() runs; both switch cases call finish and return
 * ha.p_2.a, so the stored variant does not change the result.
 */
package app.ui;

import com.alrevio.lumibooks.ui.settings.WebViewActivity;

public final class WebViewCloseAction implements va.a_2 {
    public final int variant;
    public final WebViewActivity activity;

    public WebViewCloseAction(WebViewActivity webViewActivity, int i) {
        this.variant = i;
        this.activity = webViewActivity;
    }

    @Override
    public final Object a() {
        switch (this.variant) {
            case 0:
                this.activity.finish();
                return ha.p_2.a;
            default:
                this.activity.finish();
                return ha.p_2.a;
        }
    }
}
