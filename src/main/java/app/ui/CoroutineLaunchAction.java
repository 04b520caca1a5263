/*
 * Runs one of seven view-model actions, chosen by the kind fixed at construction. Kind 4 clears
 * the pending value directly. Every other kind passes hb.a0_2.x the object that
 * androidx.lifecycle.n0_2.i returns for the view model, together with a newly built task object.
 * Every path returns Unit.
 */
package app.ui;

public final class CoroutineLaunchAction implements va.Function0 {
    public final int kind;
    public final SettingsViewModel viewModel;

    public CoroutineLaunchAction(SettingsViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        // Any kind outside 0 to 5 falls to the default branch, so kind 6 and every larger or
        // negative value builds SettingsTask with 6.
        int kind = this.kind;
        ha.Unit unit = ha.Unit.INSTANCE;
        SettingsViewModel viewModel = this.viewModel;
        switch (kind) {
            case 0:
                {
                    a5.a_2 scope = androidx.lifecycle.n0_2.i(viewModel);
                    ob.e_2 dispatcher = hb.k0_2.a;
                    // Kinds 0 and 1 differ only in the boolean given to SettingsSaveCoroutine2,
                    // false here and true for kind 1. Kinds 0 to 2 pass ob.d_2.j and a trailing 2
                    // to hb.a0_2.x, while kinds 3, 5 and the default pass null and 3.
                    hb.a0_2.x(scope, ob.d_2.j, null, new SettingsSaveCoroutine2(viewModel, false, null, 1), 2);
                    return unit;
                }
            case 1:
                {
                    a5.a_2 scope = androidx.lifecycle.n0_2.i(viewModel);
                    ob.e_2 dispatcher = hb.k0_2.a;
                    hb.a0_2.x(scope, ob.d_2.j, null, new SettingsSaveCoroutine2(viewModel, true, null, 1), 2);
                    return unit;
                }
            case 2:
                {
                    a5.a_2 scope = androidx.lifecycle.n0_2.i(viewModel);
                    ob.e_2 dispatcher = hb.k0_2.a;
                    hb.a0_2.x(scope, ob.d_2.j, null, new SettingsCoroutine(viewModel, null, 22), 2);
                    return unit;
                }
            case 3:
                {
                    hb.a0_2.x(androidx.lifecycle.n0_2.i(viewModel), null, null, new SettingsTask(viewModel, null, 1), 3);
                    return unit;
                }
            case 4:
                // This is the only kind that changes the view model synchronously; nothing is
                // handed to hb.a0_2.x.
                viewModel.setPending(null);
                return unit;
            case 5:
                {
                    hb.a0_2.x(androidx.lifecycle.n0_2.i(viewModel), null, null, new SettingsCoroutine(viewModel, null, 23), 3);
                    return unit;
                }
            default:
                {
                    hb.a0_2.x(androidx.lifecycle.n0_2.i(viewModel), null, null, new SettingsTask(viewModel, null, 6), 3);
                    return unit;
                }
        }
    }
}
