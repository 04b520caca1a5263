/*
 * Click handler that prepares several UI states and then starts a DiagnosticReportJob in the
 * captured CoroutineScope. It passes false for isSyncing through ColorPalette.setFlag, sets
 * successState to TRUE and clears resultState to null. It then builds the job from the client, the
 * store, the URL, username and password states, the context, and the enabled, busy, result and
 * success states. The same MutableState objects it has just reset are handed to the job.
 */
package app.ui;

import android.content.Context;
import b1.MutableState;
import h8.JobScope;
import h8.ReportClient;
import dispatch.CoroutineScope;
import ha.Unit;
import va.Function0;

// Resets the sync state and launches the sync job in the given scope.
public final class StartSyncAction implements Function0 {
    public final Context context;
    public final MutableState busyState;
    public final MutableState enabledState;
    public final ReportClient client;
    public final MutableState isSyncing;
    public final JobScope store;
    public final MutableState successState;
    public final MutableState resultState;
    public final MutableState usernameState;
    public final MutableState passwordState;
    public final MutableState urlState;
    public final CoroutineScope scope;

    /**
     * The constructor's parameter order differs from the field order. Callers must pass states in
     * this exact sequence, since all of them share the MutableState type.
     */
    public StartSyncAction(Context context, MutableState isSyncing, MutableState successState, MutableState resultState, MutableState urlState, MutableState usernameState, MutableState passwordState, MutableState enabledState, MutableState busyState, JobScope store, ReportClient client, CoroutineScope scope) {
        this.isSyncing = isSyncing;
        this.scope = scope;
        this.successState = successState;
        this.resultState = resultState;
        this.client = client;
        this.store = store;
        this.urlState = urlState;
        this.usernameState = usernameState;
        this.passwordState = passwordState;
        this.context = context;
        this.enabledState = enabledState;
        this.busyState = busyState;
    }

    @Override
    public final Object invoke() {
        // The resets run before the launch, so no earlier result is visible when the job is
        // created.
        ColorPalette.setFlag(isSyncing, false);
        Boolean bool = Boolean.TRUE;
        successState.setValue(bool);
        resultState.setValue(null);
        // The final null is passed as the job's last constructor argument.
        DiagnosticReportJob diagnosticReportJob = new DiagnosticReportJob(client, store, urlState, usernameState, passwordState, this.context, enabledState, busyState, resultState, successState, null);
        // The value returned by the launch call is discarded, and invoke returns Unit right after.
        hb.a0_2.x(this.scope, null, null, diagnosticReportJob, 3);
        return Unit.INSTANCE;
    }
}
