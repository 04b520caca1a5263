/*
 * Coroutine body with seven variants chosen by caseIndex, all tied to one SettingsViewModel.
 * Variant 0 calls the view model's reset, and variants 1 to 6 show a short toast with a fixed
 * string resource through its context. create copies the action for a new continuation; invoke
 * makes such a copy and runs its invokeSuspend at once with ha.p_2.a. invokeSuspend then does the
 * work without suspending, passing the result only to e6.s_2.K.
 */
package app.ui;

import android.widget.Toast;

import com.alrevio.lumibooks.R;

public final class ToastSuspendAction extends na.i_2 implements va.e_2 {
    public final int caseIndex;
    /**
     * Used only for its context and its reset method, and shared by every copy made in create.
     */
    public final SettingsViewModel viewModel;

    public ToastSuspendAction(SettingsViewModel settingsViewModel, la.c_2 continuation, int caseIndex) {
        super(2, continuation);
        this.caseIndex = caseIndex;
        this.viewModel = settingsViewModel;
    }

    @Override
    public final la.c_2 create(Object value, la.c_2 continuation) {
        // Each copy keeps the same viewModel. A caseIndex above 6 or below 0 comes back as 6,
        // which still reaches the default branch of invokeSuspend, so behaviour is unchanged.
        switch (this.caseIndex) {
            case 0:
                return new ToastSuspendAction(this.viewModel, continuation, 0);
            case 1:
                return new ToastSuspendAction(this.viewModel, continuation, 1);
            case 2:
                return new ToastSuspendAction(this.viewModel, continuation, 2);
            case 3:
                return new ToastSuspendAction(this.viewModel, continuation, 3);
            case 4:
                return new ToastSuspendAction(this.viewModel, continuation, 4);
            case 5:
                return new ToastSuspendAction(this.viewModel, continuation, 5);
            default:
                return new ToastSuspendAction(this.viewModel, continuation, 6);
        }
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        int i = this.caseIndex;
        hb.x_2 coroutineScope = (hb.x_2) scope;
        la.c_2 continuation = (la.c_2) completion;
        // All seven branches do the same thing: build a fresh copy for the completion and run its
        // invokeSuspend with ha.p_2.a right away. The value it returns is discarded and ha.p_2.a
        // is returned, so the caller never sees a suspension.
        switch (i) {
            case 0:
                // The scope is passed to create, which does not use it.
                ToastSuspendAction toastSuspendAction = (ToastSuspendAction) create(coroutineScope, continuation);
                ha.p_2 unit = ha.p_2.a;
                toastSuspendAction.invokeSuspend(unit);
                return unit;
            case 1:
                ToastSuspendAction toastSuspendAction2 = (ToastSuspendAction) create(coroutineScope, continuation);
                ha.p_2 unit2 = ha.p_2.a;
                toastSuspendAction2.invokeSuspend(unit2);
                return unit2;
            case 2:
                ToastSuspendAction toastSuspendAction3 = (ToastSuspendAction) create(coroutineScope, continuation);
                ha.p_2 unit3 = ha.p_2.a;
                toastSuspendAction3.invokeSuspend(unit3);
                return unit3;
            case 3:
                ToastSuspendAction toastSuspendAction4 = (ToastSuspendAction) create(coroutineScope, continuation);
                ha.p_2 unit4 = ha.p_2.a;
                toastSuspendAction4.invokeSuspend(unit4);
                return unit4;
            case 4:
                ToastSuspendAction toastSuspendAction5 = (ToastSuspendAction) create(coroutineScope, continuation);
                ha.p_2 unit5 = ha.p_2.a;
                toastSuspendAction5.invokeSuspend(unit5);
                return unit5;
            case 5:
                ToastSuspendAction toastSuspendAction6 = (ToastSuspendAction) create(coroutineScope, continuation);
                ha.p_2 unit6 = ha.p_2.a;
                toastSuspendAction6.invokeSuspend(unit6);
                return unit6;
            default:
                ToastSuspendAction toastSuspendAction7 = (ToastSuspendAction) create(coroutineScope, continuation);
                ha.p_2 unit7 = ha.p_2.a;
                toastSuspendAction7.invokeSuspend(unit7);
                return unit7;
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        int i = this.caseIndex;
        ha.p_2 unit = ha.p_2.a;
        SettingsViewModel settingsViewModel = this.viewModel;
        switch (i) {
            case 0:
                ma.a_2 coroutineSingletons = ma.a_2.COROUTINE_SUSPENDED;
                e6.s_2.K(result);
                // Case 0 shows no toast; it only calls reset on the view model.
                settingsViewModel.reset();
                return unit;
            case 1:
                ma.a_2 coroutineSingletons2 = ma.a_2.COROUTINE_SUSPENDED;
                e6.s_2.K(result);
                // The duration 0 is Toast.LENGTH_SHORT, which every toast branch uses.
                Toast.makeText(settingsViewModel.context, R.string.all_data_cleared, 0).show();
                return unit;
            case 2:
                ma.a_2 coroutineSingletons3 = ma.a_2.COROUTINE_SUSPENDED;
                e6.s_2.K(result);
                Toast.makeText(settingsViewModel.context, R.string.cache_cleared, 0).show();
                return unit;
            case 3:
                ma.a_2 coroutineSingletons4 = ma.a_2.COROUTINE_SUSPENDED;
                e6.s_2.K(result);
                // Cases 3 and 4 differ only in the string resource shown, as do cases 5 and 6.
                Toast.makeText(settingsViewModel.context, R.string.external_tts_key_required, 0).show();
                return unit;
            case 4:
                ma.a_2 coroutineSingletons5 = ma.a_2.COROUTINE_SUSPENDED;
                e6.s_2.K(result);
                Toast.makeText(settingsViewModel.context, R.string.external_tts_required_fields, 0).show();
                return unit;
            case 5:
                ma.a_2 coroutineSingletons6 = ma.a_2.COROUTINE_SUSPENDED;
                e6.s_2.K(result);
                Toast.makeText(settingsViewModel.context, R.string.webdav_syncing, 0).show();
                return unit;
            // Any caseIndex outside 0 to 5 shows the webdav_required_fields message.
            default:
                ma.a_2 coroutineSingletons7 = ma.a_2.COROUTINE_SUSPENDED;
                e6.s_2.K(result);
                Toast.makeText(settingsViewModel.context, R.string.webdav_required_fields, 0).show();
                return unit;
        }
    }
}
