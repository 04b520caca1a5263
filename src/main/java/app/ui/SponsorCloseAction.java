/*
 * Implements a no-argument action that finishes the stored SponsorActivity and returns Unit. Kind
 * 0 and every other kind do the same thing, and each reads SponsorActivity.defaultIndex before
 * finish.
 */
package app.ui;

import android.app.Activity;

import com.alrevio.lumibooks.ui.settings.SponsorActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SponsorCloseAction implements Function0 {
    public final int kind;
    public final SponsorActivity activity;

    public SponsorCloseAction(final SponsorActivity sponsorActivity, final int kind) {
        this.kind = kind;
        this.activity = sponsorActivity;
    }

    @Override
    public final Object invoke() {
        final Activity activity = this.activity;
        if (this.kind != 0) {
            final int defaultIndex = SponsorActivity.defaultIndex;
            activity.finish();
            return Unit.INSTANCE;
        }
        final int defaultIndex = SponsorActivity.defaultIndex;
        activity.finish();
        return Unit.INSTANCE;
    }
}
