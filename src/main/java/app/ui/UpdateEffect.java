/*
 * Draws an update control whose first argument is a BitmapLease holding the context, eight state
 * holders, the release client and store, and a coroutine scope. The BitmapLease is kept between
 * runs and rebuilt only when the scope, store, context or client changes; the state holders are
 * not part of that check. The enabled flag is the negation of the downloading holder's value.
 */
package app.ui;

import android.content.Context;

import app.update.JobScope;
import app.update.ReportClient;

public final class UpdateEffect implements va.e_2 {
    public final Context $context;
    public final b1.g1_2 $dialogOpen$delegate;
    public final b1.g1_2 $downloading$delegate;
    public final b1.g1_2 $error$delegate;
    public final b1.g1_2 $failureMessage$delegate;
    public final hb.x_2 $networkScope;
    public final b1.g1_2 $pendingInstall$delegate;
    public final b1.g1_2 $progress$delegate;
    public final JobScope $releaseClient;
    public final ReportClient $releaseStore;
    public final b1.g1_2 $updateInfo$delegate;
    public final b1.g1_2 $updateState$delegate;

    public UpdateEffect(Context context, b1.g1_2 dialogOpen, b1.g1_2 downloading, b1.g1_2 updateState, b1.g1_2 error,
            b1.g1_2 failureMessage, b1.g1_2 progress, b1.g1_2 pendingInstall, b1.g1_2 updateInfo,
            JobScope releaseClient, ReportClient releaseStore, hb.x_2 coroutineScope) {
        this.$networkScope = coroutineScope;
        this.$releaseStore = releaseStore;
        this.$context = context;
        this.$releaseClient = releaseClient;
        this.$dialogOpen$delegate = dialogOpen;
        this.$downloading$delegate = downloading;
        this.$updateState$delegate = updateState;
        this.$error$delegate = error;
        this.$failureMessage$delegate = failureMessage;
        this.$progress$delegate = progress;
        this.$pendingInstall$delegate = pendingInstall;
        this.$updateInfo$delegate = updateInfo;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        b1.l0_2 $composer = (b1.l0_2) obj;
        int intValue = (Integer) obj2;
        // When the check fails, V() is called and nothing below runs.
        if ($composer.S(intValue & 1, (intValue & 3) != 2)) {
            hb.x_2 coroutineScope = this.$networkScope;
            boolean changed = $composer.h(coroutineScope);
            ReportClient releaseStore = this.$releaseStore;
            // The checks are joined with | rather than ||, so all four h calls run every time,
            // even after one returns true.
            boolean changed2 = changed | $composer.h(releaseStore);
            Context context = this.$context;
            boolean changed3 = changed2 | $composer.h(context);
            JobScope releaseClient = this.$releaseClient;
            boolean changed4 = changed3 | $composer.h(releaseClient);
            Object remembered = $composer.P();
            b1.g1_2 downloading = this.$downloading$delegate;
            // Only these four values trigger a rebuild, so the holders captured by the first
            // BitmapLease stay in use while the four are unchanged.
            if (changed4 || remembered == b1.n_2.a) {
                BitmapLease bitmapLease = new BitmapLease(context, this.$dialogOpen$delegate, downloading,
                        this.$updateState$delegate, this.$error$delegate, this.$failureMessage$delegate,
                        this.$progress$delegate, this.$pendingInstall$delegate, this.$updateInfo$delegate,
                        releaseClient, releaseStore, coroutineScope);
                $composer.l0(bitmapLease);
                remembered = bitmapLease;
            }
            // disabled while a download is running
            x0.o_2.i((va.a_2) remembered, null, !(Boolean) downloading.getValue(), null, null, null, ColorPalette.defaultValue, $composer, 805306368, 506);
        } else {
            $composer.V();
        }
        return ha.p_2.a;
    }
}
