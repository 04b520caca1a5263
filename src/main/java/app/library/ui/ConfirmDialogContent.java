/*
 * Builds the confirm button of a dialog. invoke() reads the confirm string resource and either
 * reuses a cached SubmitSelectionAction or creates one from the context, the five state holders,
 * settings, onConfirm and viewModel. It then passes that action to AppDialogsKt.TextButton as the
 * button's click action.
 */
package app.library.ui;

import android.content.Context;

import com.alrevio.lumibooks.R;
import app.ui.glass.AppDialogsKt;
import app.library.LibraryViewModel;

public final class ConfirmDialogContent implements va.e_2 {
    public final LibraryViewModel viewModel;
    public final va.c_2 onConfirm;
    public final Context context;
    public final PendingBookMove settings;
    public final b1.g1_2 titleState;
    public final b1.g1_2 folderState;
    public final b1.g1_2 sortState;
    public final b1.g1_2 selectionState;
    public final b1.g1_2 pageState;

    /**
     * Two parameters are renamed on storage: keywordState is stored as selectionState and
     * descriptionState as pageState. They reach SubmitSelectionAction in that position.
     */
    public ConfirmDialogContent(Context context, b1.g1_2 titleState, b1.g1_2 folderState, b1.g1_2 sortState, b1.g1_2 keywordState, b1.g1_2 descriptionState, PendingBookMove settings, va.c_2 onConfirm, LibraryViewModel viewModel) {
        this.viewModel = viewModel;
        this.onConfirm = onConfirm;
        this.context = context;
        this.settings = settings;
        this.titleState = titleState;
        this.folderState = folderState;
        this.sortState = sortState;
        this.selectionState = keywordState;
        this.pageState = descriptionState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        b1.l0_2 composer = (b1.l0_2) obj;
        int $dirty = (Integer) obj2;
        // When composer.S returns false nothing is built; composer.V() runs and ha.p_2.a is
        // returned.
        if (!composer.S($dirty & 1, ($dirty & 3) != 2)) {
            composer.V();
            return ha.p_2.a;
        }
        String buttonText = t1.b_2.u(R.string.confirm, composer);
        // Bitwise | makes all four composer checks run even after one reports true. The five state
        // holders are not among the checked values.
        boolean $this$cache$iv = composer.h(this.viewModel) | composer.f(this.onConfirm) | composer.h(this.context) | composer.h(this.settings);
        Object it$iv = composer.P();
        // A new action is built when any check above is true, or when composer.P() returns the
        // b1.n_2.a marker; otherwise the object from composer.P() is reused.
        if ($this$cache$iv || it$iv == b1.n_2.a) {
            SubmitSelectionAction submitSelectionAction = new SubmitSelectionAction(this.context, this.titleState, this.folderState, this.sortState, this.selectionState, this.pageState, this.settings, this.onConfirm, this.viewModel);
            it$iv = submitSelectionAction;
            composer.l0(submitSelectionAction);
        }
        AppDialogsKt.TextButton(buttonText, (va.a_2) it$iv, null, false, null, 0L, composer, 0, 124);
        return ha.p_2.a;
    }
}
