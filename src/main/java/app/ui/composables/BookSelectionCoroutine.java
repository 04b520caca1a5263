/*
 * Reconciles a selection held in a MutableState with a list of books, in one of two ways fixed by
 * the variant given at construction. Variant 0 resets the state to WelcomePage.INTRODUCTION when
 * its current value is not an element of the list. Any other variant adds the id of every book to
 * a Set kept in the state. invoke builds a fresh copy through create and runs its body at once, so
 * each launch finishes in one step without suspending and returns Unit.
 */
package app.ui.composables;

import com.alrevio.lumibooks.domain.model.Book;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import runtime.MutableState;

public final class BookSelectionCoroutine extends SuspendLambda implements Function2 {

    public final List books;
    public final MutableState selectedIds;
    public final int variant;

    public BookSelectionCoroutine(List books, MutableState selectedIds, Continuation continuation, int variant) {
        super(2, continuation);
        this.variant = variant;
        this.books = books;
        this.selectedIds = selectedIds;
    }

    /**
     * Copies the captured list, state and variant into a new instance bound to the given
     * continuation. Any variant other than 0 becomes 1, which invokeSuspend handles through its
     * default branch.
     */
    @Override
    public final Continuation create(Object value, Continuation continuation) {
        switch (this.variant) {
            case 0:
                return new BookSelectionCoroutine(this.books, this.selectedIds, continuation, 0);
            default:
                return new BookSelectionCoroutine(this.books, this.selectedIds, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int variant = this.variant;
        CoroutineScope coroutineScope = (CoroutineScope) p1;
        Continuation continuation = (Continuation) p2;
        switch (variant) {
            case 0:
                {
                    BookSelectionCoroutine coroutine = (BookSelectionCoroutine) create(coroutineScope, continuation);
                    Unit unit = Unit.INSTANCE;
                    coroutine.invokeSuspend(unit);
                    return unit;
                }
            default:
                {
                    BookSelectionCoroutine coroutine = (BookSelectionCoroutine) create(coroutineScope, continuation);
                    Unit unit = Unit.INSTANCE;
                    coroutine.invokeSuspend(unit);
                    return unit;
                }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        int variant = this.variant;
        Unit unit = Unit.INSTANCE;
        MutableState mutableState = this.selectedIds;
        List list = this.books;
        switch (variant) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Rethrows only when the resumed result is a failure; invoke always passes Unit
                // here.
                ResultKt.throwOnFailure(result);
                float spacing = DefaultSpacing.Spacing;
                // contains compares by equals, so an empty list always triggers the reset.
                if (!list.contains(mutableState.getValue())) {
                    mutableState.setValue(WelcomePage.INTRODUCTION);
                }
                break;
            default:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                // A LinkedHashSet drops duplicate ids and keeps the books' order.
                Collection ids = new LinkedHashSet();
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    ids.add(((Book) it.next()).getId());
                }
                // union keeps the current set's elements first and adds only new ids: a state of
                // {a} and books with ids b, a, b give {a, b}. The state must already hold a Set,
                // or the cast throws.
                mutableState.setValue(CollectionsKt.union((Set) mutableState.getValue(), ids));
                break;
        }
        return unit;
    }
}
