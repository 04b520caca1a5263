/*
 * A no-argument action over an UpdateCheckDisplay and a SettingsViewModel. Kind 0 launches a
 * SettingsSaveCoroutine for each pending terms or privacy update, and any other kind dismisses the
 * update check unless the update is forced.
 */
package app.ui;

public final class SyncTriggerAction implements va.a_2 {
    public final int kind;
    public final UpdateCheckDisplay state;
    public final SettingsViewModel scope;

    public SyncTriggerAction(UpdateCheckDisplay updateCheckDisplay, SettingsViewModel settingsViewModel, int i) {
        this.kind = i;
        this.state = updateCheckDisplay;
        this.scope = settingsViewModel;
    }

    @Override
    public final Object a() {
        switch (this.kind) {
            case 0:
                UpdateCheckDisplay updateCheckDisplay = this.state;
                boolean z = updateCheckDisplay.hasTermsUpdate;
                SettingsViewModel settingsViewModel = this.scope;
                // Terms and privacy are checked separately, so one call can launch both. Terms
                // pass termsVersion with variant 1 and privacy passes privacyVersion with variant
                // 0. Each launch goes through hb.a0_2.x on the scope from
                // androidx.lifecycle.n0_2.i(settingsViewModel).
                if (z) {
                    int i = updateCheckDisplay.termsVersion;
                    hb.a0_2.x(androidx.lifecycle.n0_2.i(settingsViewModel), null, null, new SettingsSaveCoroutine(settingsViewModel, i, null, 1), 3);
                }
                if (updateCheckDisplay.hasPrivacyUpdate) {
                    int i2 = updateCheckDisplay.privacyVersion;
                    hb.a0_2.x(androidx.lifecycle.n0_2.i(settingsViewModel), null, null, new SettingsSaveCoroutine(settingsViewModel, i2, null, 0), 3);
                }
                return ha.p_2.a;
            default:
                // When isForceUpdate is set, the action returns without calling
                // dismissUpdateCheck, so a forced update cannot be dismissed here.
                if (!this.state.isForceUpdate) {
                    this.scope.dismissUpdateCheck();
                }
                return ha.p_2.a;
        }
    }
}
