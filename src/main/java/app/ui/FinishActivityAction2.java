/*
 * When called, finishes the stored SettingsActivity and returns ha.p_2.a. Both variant branches do
 * the same steps, so the variant does not change the outcome.
 */
package app.ui;

import android.app.Activity;

import com.alrevio.lumibooks.ui.settings.SettingsActivity;

public final class FinishActivityAction2 implements va.a_2 {
    public final int variant;
    public final SettingsActivity activity;

    public FinishActivityAction2(SettingsActivity activity, int variant) {
        this.variant = variant;
        this.activity = activity;
    }

    @Override
    public final Object a() {
        int variant = this.variant;
        ha.p_2 unit = ha.p_2.a;
        Activity activity = this.activity;
        switch (variant) {
            case 0: {
                int stability = SettingsActivity.stability;
                activity.finish();
                return unit;
            }
            default: {
                int stability = SettingsActivity.stability;
                activity.finish();
                return unit;
            }
        }
    }
}
