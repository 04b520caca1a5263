/*
 * Draws one of two parts of the storage backup UI each time the composer invokes it. Kind 0 shows
 * a backup row with a cached upload icon, a divider and a restore row. Kind 1 shows a confirm
 * button in the danger color. In both kinds each click handler is rebuilt only when one of its
 * captured inputs reports a change or composer.P() returned b1.n_2.a. Otherwise the stored handler
 * is reused. The kind comes from which constructor was used.
 */
package app.ui;

import android.content.Context;

import com.alrevio.lumibooks.R;

import app.ui.glass.LiquidGlassDialogKt;

public final class BackupDialogAction implements va.e_2 {
    /**
     * The constructors set 0 for the backup and restore rows and 1 for the confirm button. Any
     * value other than 0 takes the button branch.
     */
    public final int kind;
    public final b1.g1_2 state;
    public final c.l_2 launcher;
    public final Context context;
    public final String label;

    public BackupDialogAction(b1.g1_2 state, c.l_2 launcher, Context context, String label) {
        this.kind = 1;
        this.state = state;
        this.launcher = launcher;
        this.context = context;
        this.label = label;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        ha.p_2 unit = ha.p_2.a;
        b1.g_2 empty = b1.n_2.a;
        switch (this.kind) {
            case 0: {
                b1.l0_2 composer = (b1.l0_2) composerArg;
                int changed = (Integer) flagsArg;
                // For changed = 2 the second argument to composer.S is false. A false result skips
                // the whole body and calls composer.V.
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    e2.f_2 uploadIcon = t0.e_2.k;
                    // The icon lives in the static t0.e_2.k. It is built on the first pass that
                    // finds it null, then reused by every later pass and every instance.
                    if (uploadIcon == null) {
                        // Builds the outlined upload icon once and caches it
                        e2.e_2 builder = new e2.e_2("Outlined.Upload", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                        int defaultFillType = e2.i0_2.a;
                        y1.w0_2 fill = new y1.w0_2(y1.v_2.b);
                        e2.g_2 path = new e2.g_2();
                        path.h(9.0F, 16.0F);
                        path.e(6.0F);
                        path.m(-6.0F);
                        path.e(4.0F);
                        path.g(-7.0F, -7.0F);
                        path.g(-7.0F, 7.0F);
                        path.e(4.0F);
                        path.m(6.0F);
                        path.a();
                        path.h(12.0F, 5.83F);
                        path.f(14.17F, 8.0F);
                        path.f(13.0F, 8.0F);
                        path.m(6.0F);
                        path.e(-2.0F);
                        path.f(11.0F, 8.0F);
                        od.p_2.q(path, 9.83F, 8.0F, 12.0F, 5.83F);
                        od.p_2.x(path, 5.0F, 18.0F, 14.0F, 2.0F);
                        path.f(5.0F, 20.0F);
                        path.a();
                        // The finished path is added to the builder with the fill above before the
                        // icon is built and stored.
                        e2.e_2.a(builder, path.a, fill, 1.0F, 2, 1.0F);
                        uploadIcon = builder.b();
                        t0.e_2.k = uploadIcon;
                    }
                    String backupText = t1.b_2.u(R.string.backup_data_action, composer);
                    c.l_2 picker = this.launcher;
                    boolean launcherChanged = composer.h(picker);
                    Context context = this.context;
                    // The checks are joined with the non-short-circuit |, so composer.h and
                    // composer.f run for every input on every pass, even after one returns true.
                    boolean contextChanged = launcherChanged | composer.h(context);
                    String label = this.label;
                    boolean backupChanged = contextChanged | composer.f(label);
                    Object backupAction = composer.P();
                    // A new CancelHandle capturing launcher, context and label is created and
                    // given to composer.l0 only when one of those three reported a change or
                    // composer.P() returned b1.n_2.a.
                    if (backupChanged || backupAction == empty) {
                        backupAction = new CancelHandle(picker, context, label, 1);
                        composer.l0(backupAction);
                    }
                    StorageScreenKt.ActionItem(uploadIcon, backupText, 0L, (va.a_2) backupAction, composer, 0);
                    // The divider separates the backup row from the restore row below it.
                    StorageScreenKt.ActionDivider(0, composer);
                    e2.f_2 restoreIcon = t0.c_2.e();
                    String restoreText = t1.b_2.u(R.string.restore_data_action, composer);
                    b1.g1_2 state = this.state;
                    boolean stateChanged = composer.f(state);
                    Object restoreAction = composer.P();
                    // The restore handler captures only state, so only composer.f(state) can force
                    // a new StateSetterAction with code 5.
                    if (stateChanged || restoreAction == empty) {
                        restoreAction = new StateSetterAction(5, state);
                        composer.l0(restoreAction);
                    }
                    StorageScreenKt.ActionItem(restoreIcon, restoreText, 0L, (va.a_2) restoreAction, composer, 0);
                } else {
                    composer.V();
                }
                return unit;
            }
            default: {
                b1.l0_2 composer = (b1.l0_2) composerArg;
                int changed = (Integer) flagsArg;
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    String confirmText = t1.b_2.u(R.string.restore_confirm_action, composer);
                    // The label and color are resolved through the composer on every pass; only
                    // the click handler is stored.
                    long confirmColor = StorageScreenKt.dangerColor(composer);
                    b1.g1_2 state = this.state;
                    boolean stateChanged = composer.f(state);
                    c.l_2 picker = this.launcher;
                    boolean launcherChanged = stateChanged | composer.h(picker);
                    Context context = this.context;
                    boolean contextChanged = launcherChanged | composer.h(context);
                    String label = this.label;
                    boolean labelChanged = contextChanged | composer.f(label);
                    Object confirmAction = composer.P();
                    // All four values captured by ActionContinuation feed this check, so a change
                    // in any one of them builds a new continuation.
                    if (labelChanged || confirmAction == empty) {
                        ActionContinuation continuation = new ActionContinuation(state, picker, context, label, 1);
                        composer.l0(continuation);
                        confirmAction = continuation;
                    }
                    // The color is wrapped in y1.v_2 before reaching DialogButton.
                    LiquidGlassDialogKt.DialogButton(confirmText, (va.a_2) confirmAction, null, false, new y1.v_2(confirmColor), 0L, composer, 0, 108);
                } else {
                    composer.V();
                }
                return unit;
            }
        }
    }

    /**
     * Fixes kind 0, the backup and restore rows.
     */
    public BackupDialogAction(c.l_2 launcher, Context context, String label, b1.g1_2 state) {
        this.kind = 0;
        this.launcher = launcher;
        this.context = context;
        this.label = label;
        this.state = state;
    }
}
