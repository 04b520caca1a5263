/*
 * A suspendable effect that shows the pending folder message from the UI state as an Android
 * toast, then asks the view model to clear it. Each run reads HomeUiState.folderMessage from the
 * captured MutableState. A null message does nothing; otherwise Toast.makeText shows it and
 * LibraryViewModel.clearFolderMessage is called. create makes a new copy with the same Context,
 * view model, state and variant, and invoke runs that copy with Unit.
 */
package app.library.ui;

import android.content.Context;
import android.widget.Toast;
import app.library.HomeUiState;
import app.library.LibraryViewModel;
import b1.MutableState;
import ha.Unit;
import dispatch.CoroutineScope;
import la.Continuation;
import ma.CoroutineSingletons;
import na.SuspendLambda;
import va.Function2;

public final class ToastMessageEffect extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final Context context;
    public final MutableState layoutMode$delegate;
    /**
     * The LibraryViewModel whose clearFolderMessage runs after each toast is shown.
     */
    public final LibraryViewModel switchDrawer;
    // Selects which of the shared bodies runs; variant 0 shows a long toast.
    public final int variant;

    public ToastMessageEffect(Context context, LibraryViewModel libraryViewModel, MutableState mutableState, Continuation continuation, int i2) {
        super(2, continuation);
        this.variant = i2;
        this.context = context;
        switchDrawer = libraryViewModel;
        layoutMode$delegate = mutableState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // A variant outside 0 and 1 is copied as 2, which still takes the short-toast path, so a
        // variant of 7 behaves like 2.
        switch (variant) {
            case 0:
                return new ToastMessageEffect(context, switchDrawer, layoutMode$delegate, continuation, 0);
            case 1:
                return new ToastMessageEffect(context, switchDrawer, layoutMode$delegate, continuation, 1);
        }
        return new ToastMessageEffect(context, switchDrawer, layoutMode$delegate, continuation, 2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (variant) {
            case 0:
                return ((ToastMessageEffect) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((ToastMessageEffect) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }
        return ((ToastMessageEffect) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        MutableState mutableState = layoutMode$delegate;
        switch (variant) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                e6.s_2.K(obj);
                // The state must hold a HomeUiState, or this cast throws. The message is read once
                // per run, so a message set after this read is not shown by this run.
                String str = ((HomeUiState) mutableState.getValue()).folderMessage;
                if (str != null) {
                    // Only this branch passes duration 1 (Toast.LENGTH_LONG). The text is held in
                    // a local variable, so calling clearFolderMessage right afterwards cannot
                    // change what this toast shows.
                    Toast.makeText(context, str, 1).show();
                    switchDrawer.clearFolderMessage();
                }
                return Unit.INSTANCE;
            case 1:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                e6.s_2.K(obj);
                String str2 = ((HomeUiState) mutableState.getValue()).folderMessage;
                if (str2 != null) {
                    Toast.makeText(context, str2, 0).show();
                    switchDrawer.clearFolderMessage();
                }
                return Unit.INSTANCE;
        }
        CoroutineSingletons coroutineSingletons3 = CoroutineSingletons.COROUTINE_SUSPENDED;
        e6.s_2.K(obj);
        String str3 = ((HomeUiState) mutableState.getValue()).folderMessage;
        if (str3 != null) {
            Toast.makeText(context, str3, 0).show();
            switchDrawer.clearFolderMessage();
        }
        return Unit.INSTANCE;
    }
}
