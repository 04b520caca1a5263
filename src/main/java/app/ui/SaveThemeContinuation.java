/*
 * Holds the view model and the result passed in, then re-enters saveTheme with this object as its
 * continuation.
 */
package app.ui;

public final class SaveThemeContinuation extends na.c_2 {
    public int label;
    public Object result;
    public final SettingsViewModel this$0;

    public SaveThemeContinuation(SettingsViewModel settingsViewModel, na.c_2 $completion) {
        super($completion);
        this.this$0 = settingsViewModel;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        label |= Integer.MIN_VALUE;
        return this.this$0.saveTheme(null, this);
    }
}
