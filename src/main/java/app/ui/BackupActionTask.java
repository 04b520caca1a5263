/*
 * Runs one of several no-argument actions chosen by mode, all sharing a context, a state holder
 * and a launcher. Modes 0 and 1 both delegate to StorageScreenKt.startBackup. Modes 2 and 3 call
 * picker.s0 with a wildcard filter or null, and on a caught error store an import_failed message
 * in state. Any other mode sets state to true and passes picker an intent for the write-settings
 * screen, showing a toast if that call throws.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.alrevio.lumibooks.R;

public final class BackupActionTask implements va.a_2 {
    /**
     * The three-argument constructor sets 4, which lands in the default branch.
     */
    public final int mode;
    /**
     * Depending on mode, s0 receives a filter array, null, or the settings intent.
     */
    public final c.l_2 picker;
    public final Context context;
    /**
     * Depending on mode, it receives a formatted error string or Boolean.TRUE.
     */
    public final b1.g1_2 state;

    public BackupActionTask(int mode, Context context, b1.g1_2 state, c.l_2 picker) {
        this.mode = mode;
        this.picker = picker;
        this.context = context;
        this.state = state;
    }

    @Override
    public final Object a() {
        Object outcome;
        int mode = this.mode;
        ha.p_2 unit = ha.p_2.a;
        b1.g1_2 state = this.state;
        Context context = this.context;
        c.l_2 picker = this.picker;
        switch (mode) {
            case 0:
                StorageScreenKt.startBackup(context, state, picker);
                return unit;
            case 1:
                StorageScreenKt.startBackup(context, state, picker);
                return unit;
            case 2:
                // A thrown error is caught, so it never escapes a(). The caught Throwable goes
                // through e6.s_2.i, and a non-null result from ha.k_2.a selects the error path.
                try {
                    picker.s0(new String[]{"*/*"});
                    outcome = unit;
                } catch (Throwable error) {
                    outcome = e6.s_2.i(error);
                }
                // A failed launch is shown through the state as an error message
                Throwable importFailure = ha.k_2.a(outcome);
                if (importFailure != null) {
                    String message = importFailure.getMessage();
                    // An exception with no message is formatted as an empty string rather than
                    // null.
                    if (message == null) {
                        message = "";
                    }
                    String errorText = context.getString(R.string.import_failed, message);
                    state.setValue(errorText);
                }
                return unit;
            case 3:
                try {
                    // Mode 3 passes null instead of a filter array; failures produce the same
                    // import_failed text as mode 2.
                    picker.s0(null);
                    outcome = unit;
                } catch (Throwable error) {
                    outcome = e6.s_2.i(error);
                }
                Throwable openFailure = ha.k_2.a(outcome);
                if (openFailure != null) {
                    String openMessage = openFailure.getMessage();
                    if (openMessage == null) {
                        openMessage = "";
                    }
                    String openErrorText = context.getString(R.string.import_failed, openMessage);
                    state.setValue(openErrorText);
                }
                return unit;
            default:
                // The flag is set before the launch, so it stays true even when the launch throws
                // and only the toast appears.
                state.setValue(Boolean.TRUE);
                // The package: URI points the settings screen at this app's own package name.
                Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS", Uri.parse("package:" + context.getPackageName()));
                Object launchOutcome;
                try {
                    picker.s0(intent);
                    launchOutcome = unit;
                } catch (Throwable error) {
                    launchOutcome = e6.s_2.i(error);
                }
                if (ha.k_2.a(launchOutcome) == null) {
                    return unit;
                }
                // Duration 1 is Toast.LENGTH_LONG.
                Toast.makeText(context, R.string.screen_sleep_timeout_permission_required, 1).show();
                return unit;
        }
    }

    public BackupActionTask(Context context, b1.g1_2 state, c.l_2 picker) {
        this.mode = 4;
        this.context = context;
        this.state = state;
        this.picker = picker;
    }

    public BackupActionTask(v.t_2 scope, c.l_2 picker, Context context, b1.g1_2 state, int mode) {
        this.mode = mode;
        this.picker = picker;
        this.context = context;
        this.state = state;
    }
}
