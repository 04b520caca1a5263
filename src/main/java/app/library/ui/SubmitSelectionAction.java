/*
 * Carries out a pending book move as a no-argument action. It first clears the pending-move state.
 * It then calls LibraryViewModel.moveBooks with the captured book ids, the captured target folder,
 * true, and an ActionLambda built from the move, onMoved, the Context and four states.
 */
package app.library.ui;

import android.content.Context;
import app.library.LibraryViewModel;
import b1.MutableState;
import ha.Unit;
import va.Function0;
import va.Function1;

public final class SubmitSelectionAction implements Function0 {
    public final MutableState currentName$delegate;
    public final Context context;
    public final MutableState selectionMode$delegate;
    public final MutableState selectedBooks$delegate;
    public final MutableState folderDialog$delegate;
    public final PendingBookMove pendingMove;
    public final Function1 onMoved;
    public final MutableState pendingMove$delegate;
    public final LibraryViewModel viewModel$delegate;

    public SubmitSelectionAction(Context context, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5, PendingBookMove pendingBookMove, Function1 function1, LibraryViewModel libraryViewModel) {
        // The PendingBookMove is kept in a plain field, so clearing pendingMove$delegate in invoke
        // does not lose the ids or the folder that moveBooks needs.
        this.pendingMove = pendingBookMove;
        this.pendingMove$delegate = mutableState;
        this.viewModel$delegate = libraryViewModel;
        this.onMoved = function1;
        this.context = context;
        this.currentName$delegate = mutableState2;
        this.selectionMode$delegate = mutableState3;
        this.selectedBooks$delegate = mutableState4;
        this.folderDialog$delegate = mutableState5;
    }

    @Override
    public final Object invoke() {
        // The state is cleared before moveBooks is called, so it already holds null while
        // moveBooks runs. The value true is passed unchanged as moveBooks' third argument.
        this.pendingMove$delegate.setValue(null);
        PendingBookMove pendingBookMove = this.pendingMove;
        this.viewModel$delegate.moveBooks(pendingBookMove.bookIds, pendingBookMove.targetFolderId, true, new ActionLambda(pendingBookMove, this.onMoved, this.context, this.currentName$delegate, this.selectionMode$delegate, this.selectedBooks$delegate, this.folderDialog$delegate));
        return Unit.INSTANCE;
    }
}
