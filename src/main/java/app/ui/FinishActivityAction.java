/*
 * Finishes the captured FeedbackActivity when run as a no-argument action, returning unit.
 */
package app.ui;

import android.app.Activity;

import com.alrevio.lumibooks.ui.settings.FeedbackActivity;

public final class FinishActivityAction implements va.a_2 {
    public final int kind;
    public final FeedbackActivity activity;

    public FinishActivityAction(FeedbackActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object a() {
        int i = this.kind;
        ha.p_2 unit = ha.p_2.a;
        Activity activity = this.activity;
        // Both kinds act the same way: reading FeedbackActivity.defaultIndex first makes sure that
        // class is initialised, then the activity is finished.
        switch (i) {
            case 0:
                int unused = FeedbackActivity.defaultIndex;
                activity.finish();
                return unit;
            default:
                int unused2 = FeedbackActivity.defaultIndex;
                activity.finish();
                return unit;
        }
    }
}
