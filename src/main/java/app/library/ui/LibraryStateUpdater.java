/*
 * Coroutine body that writes a received list into one field of the BookNotesUiState held in the
 * view model's mutableState. Mode 0 replaces the second field and mode 1 the third. create builds
 * a fresh instance with the same mode and view model and parks the list in books, which
 * invokeSuspend then reads. invokeSuspend always returns Unit, so one pass completes the update.
 */
package app.library.ui;

import ha.Unit;
import java.util.List;
import la.Continuation;
import ma.CoroutineSingletons;
import na.SuspendLambda;
import va.Function2;

public final class LibraryStateUpdater extends SuspendLambda implements Function2 {
    public Object books;
    public final int mode;
    public final BookDetailViewModel viewModel;

    public LibraryStateUpdater(BookDetailViewModel bookDetailViewModel, Continuation continuation, int i) {
        super(2, continuation);
        this.mode = i;
        this.viewModel = bookDetailViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.mode) {
            case 0:
                LibraryStateUpdater libraryStateUpdater = new LibraryStateUpdater(this.viewModel, continuation, 0);
                libraryStateUpdater.books = obj;
                return libraryStateUpdater;
            default:
                LibraryStateUpdater libraryStateUpdater2 = new LibraryStateUpdater(this.viewModel, continuation, 1);
                libraryStateUpdater2.books = obj;
                return libraryStateUpdater2;
        }
    }

    @Override // va.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.mode;
        List list = (List) obj;
        Continuation continuation = (Continuation) obj2;
        switch (i) {
            case 0:
                // invoke runs invokeSuspend on the fresh instance directly and discards its
                // result, returning Unit either way.
                LibraryStateUpdater libraryStateUpdater = (LibraryStateUpdater) create(list, continuation);
                Unit unit = Unit.INSTANCE;
                libraryStateUpdater.invokeSuspend(unit);
                return unit;
            default:
                LibraryStateUpdater libraryStateUpdater2 = (LibraryStateUpdater) create(list, continuation);
                Unit unit2 = Unit.INSTANCE;
                libraryStateUpdater2.invokeSuspend(unit2);
                return unit2;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.mode;
        Unit unit = Unit.INSTANCE;
        BookDetailViewModel bookDetailViewModel = this.viewModel;
        switch (i) {
            case 0:
                List list = (List) this.books;
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                e6.s_2.K(obj);
                kb.e1_2 mutableStateFlow = bookDetailViewModel.mutableState;
                // copy$default takes a bit mask of the fields to keep: 29 is binary 11101, so only
                // bit 1 is clear and only the list in the second slot replaces a value, while the
                // other fields are copied from the flow's present state.
                BookNotesUiState bookNotesUiState = BookNotesUiState.copy$default((BookNotesUiState) mutableStateFlow.getValue(), null, list, null, false, 29);
                // getClass() makes a null flow throw NullPointerException before the new state is
                // passed to k.
                mutableStateFlow.getClass();
                mutableStateFlow.k(null, bookNotesUiState);
                break;
            default:
                List list2 = (List) this.books;
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                e6.s_2.K(obj);
                kb.e1_2 mutableStateFlow2 = bookDetailViewModel.mutableState;
                // Mask 27 is binary 11011, which clears bit 2 instead, so here the list replaces
                // the third field.
                BookNotesUiState bookNotesUiState2 = BookNotesUiState.copy$default((BookNotesUiState) mutableStateFlow2.getValue(), null, null, list2, false, 27);
                mutableStateFlow2.getClass();
                mutableStateFlow2.k(null, bookNotesUiState2);
                break;
        }
        return unit;
    }
}
