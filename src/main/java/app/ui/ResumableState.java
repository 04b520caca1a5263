/*
 * Continuation that carries many public mutable fields alongside SettingsViewModel.loadSuspend.
 * When resumed, it stores the result and calls loadSuspend again with itself.
 */
package app.ui;

import java.util.List;

public final class ResumableState extends na.c_2 {
    public long offset;
    public long total;
    public int index;
    public long elapsed;
    public long timeout;
    public int step;
    public qb.a_2 cursor;
    public List pending;
    public long lastSync;
    public long startTime;
    public long endTime;
    public Object lastResult;
    public int resumeState;
    public final SettingsViewModel owner;

    public ResumableState(SettingsViewModel settingsViewModel, na.c_2 continuation) {
        super(continuation);
        this.owner = settingsViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.lastResult = result;
        // Sets the sign bit of resumeState and keeps the lower bits, so a value of 2 becomes
        // 0x80000002.
        this.resumeState |= Integer.MIN_VALUE;
        return SettingsViewModel.loadSuspend(this.owner, this);
    }
}
