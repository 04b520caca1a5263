/*
 * Coroutine body that parses a book's file through a BookDocument and returns the parse result as
 * the coroutine's value. The variant field picks a branch in create, invoke and invokeSuspend, but
 * every branch does the same work. create copies the captured parser and book into a fresh
 * instance with the same variant. invoke builds that instance and runs invokeSuspend with Unit,
 * and invokeSuspend calls parse on the book's file path. The parse happens in a single step, with
 * no resume points in the body.
 */
package app.reader;

import app.book.toc.BookDocument;
import com.alrevio.lumibooks.domain.model.Book;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class BookParseCoroutine extends SuspendLambda implements Function2 {
    /**
     * Selects the branch in create, invoke and invokeSuspend; any value other than 0, 1 or 2 falls
     * through to the default branch.
     */
    public final int variant;
    public final BookDocument $bookParser;
    public final Book $book;

    public BookParseCoroutine(BookDocument bookDocument, Book book, Continuation continuation, int i) {
        // The arity 2 given to super matches the (scope, continuation) pair that invoke receives.
        super(2, continuation);
        variant = i;
        $bookParser = bookDocument;
        $book = book;
    }

    /**
     * The first argument is ignored; only the continuation is attached to the new instance.
     * Variant 1 breaks out of the switch and is rebuilt after it. Any value other than 0, 1 or 2
     * is rebuilt as 3, so variant 7 becomes 3.
     */
    public final Continuation create(Object obj, Continuation continuation) {
        switch (variant) {
            case 0:
                return new BookParseCoroutine($bookParser, $book, continuation, 0);
            case 1:
                break;
            case 2:
                return new BookParseCoroutine($bookParser, $book, continuation, 2);
            default:
                return new BookParseCoroutine($bookParser, $book, continuation, 3);
        }
        return new BookParseCoroutine($bookParser, $book, continuation, 1);
    }

    public final Object invoke(Object obj, Object obj2) {
        Continuation continuation = (Continuation) obj2;
        CoroutineScope scope = (CoroutineScope) obj;
        switch (variant) {
            case 0:
                return ((BookParseCoroutine) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((BookParseCoroutine) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
            case 2:
                return ((BookParseCoroutine) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((BookParseCoroutine) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
        }
    }

    public final Object invokeSuspend(Object obj) {
        switch (variant) {
            case 0:
                CoroutineSingletons singletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                e6.s_2.K(obj);
                // The parse result is returned directly as the coroutine's value, so whoever
                // awaits this block receives what parse yields for the book's file path.
                return $bookParser.parse($book.getFilePath());
            case 1:
                CoroutineSingletons singletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                e6.s_2.K(obj);
                return $bookParser.parse($book.getFilePath());
            case 2:
                CoroutineSingletons singletons3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                e6.s_2.K(obj);
                return $bookParser.parse($book.getFilePath());
            default:
                CoroutineSingletons singletons4 = CoroutineSingletons.COROUTINE_SUSPENDED;
                e6.s_2.K(obj);
                return $bookParser.parse($book.getFilePath());
        }
    }
}
