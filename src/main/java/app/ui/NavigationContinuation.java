/*
 * Continuation object that records a resumed value and hands control back to
 * SettingsViewModel.handleResult, with itself as the continuation.
 */
package app.ui;

public final class NavigationContinuation extends na.c_2 {
    public Object result;
    public int resultState;
    public final SettingsViewModel owner;

    public NavigationContinuation(SettingsViewModel settingsViewModel, na.c_2 continuation) {
        super(continuation);
        this.owner = settingsViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of resultState, leaving its lower bits unchanged.
        this.resultState |= Integer.MIN_VALUE;
        return this.owner.handleResult(null, this);
    }
}
