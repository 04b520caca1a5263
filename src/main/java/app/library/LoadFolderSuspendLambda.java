/*
 * Suspend lambda that looks up a folder in the view model's store. create binds a fresh copy to a
 * continuation, invoke does create and then invokeSuspend, and invokeSuspend rethrows a failed
 * resumption result before returning BookSections.find for the captured folder. Both variants take
 * the same path.
 */
package app.library;

import dispatch.CoroutineScope;
import coroutines.Continuation;
import functions.Function2;
import lambdas.SuspendLambda;
import lang.Unit;
import results.ResultUtils;
import sections.BookSections;

public final class LoadFolderSuspendLambda extends SuspendLambda implements Function2 {

    public final int variant;
    public final BookViewModel viewModel;
    public final String folder;

    /**
     * The arity 2 given to the superclass matches the two arguments invoke receives: the coroutine
     * scope and the continuation.
     */
    public LoadFolderSuspendLambda(BookViewModel bookViewModel, String folder, Continuation continuation, int variant) {
        super(2, continuation);
        this.variant = variant;
        this.viewModel = bookViewModel;
        this.folder = folder;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.variant) {
            case 0:
                return new LoadFolderSuspendLambda(this.viewModel, this.folder, continuation, 0);
        }
        return new LoadFolderSuspendLambda(this.viewModel, this.folder, continuation, 1);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                // Unit is passed as the first resumption value; no suspension happens in
                // invokeSuspend, so the lookup result is returned directly.
                return ((LoadFolderSuspendLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }
        return ((LoadFolderSuspendLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int variant = this.variant;
        String folder = this.folder;
        BookViewModel bookViewModel = this.viewModel;
        switch (variant) {
            case 0:
                // If the value it was resumed with is a failure, the failure's exception is thrown
                // here and find is not reached.
                ResultUtils.throwOnFailure(obj);
                return BookSections.find(bookViewModel.store, folder);
            default:
                ResultUtils.throwOnFailure(obj);
                return BookSections.find(bookViewModel.store, folder);
        }
    }
}
