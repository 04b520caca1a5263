/*
 * Suspend lambda that fetches one page's text from a ReaderViewModel and stores it in a shared
 * cache map under the page index. Both values of $kind run the same steps, and create carries the
 * kind into every copy. invoke makes a fresh copy and runs it to completion, because the body
 * never suspends, and always returns Unit.
 */
package app.reader;

import java.util.Map;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ReaderTextFillCoroutine extends SuspendLambda implements Function2 {
    /**
     * Used as a java.util.Map from Integer page index to CharSequence text; every copy shares the
     * same map object.
     */
    public final p1.u_2 $itemCache;
    public final int $index;
    public final ReaderViewModel $viewModel;
    public final int $kind;

    /**
     * The argument order differs from the field order: index comes first, then kind, continuation,
     * cache and view model.
     */
    public ReaderTextFillCoroutine(int index, int value, Continuation continuation, p1.u_2 cache, ReaderViewModel readerViewModel) {
        super(2, continuation);
        this.$kind = value;
        this.$itemCache = cache;
        this.$viewModel = readerViewModel;
        this.$index = index;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        switch (this.$kind) {
            case 0: {
                p1.u_2 cache = this.$itemCache;
                return new ReaderTextFillCoroutine(this.$index, 0, continuation, cache, this.$viewModel);
            }
            default: {
                p1.u_2 cache = this.$itemCache;
                return new ReaderTextFillCoroutine(this.$index, 1, continuation, cache, this.$viewModel);
            }
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int value = this.$kind;
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation callback = (Continuation) obj2;
        switch (value) {
            case 0:
                ((ReaderTextFillCoroutine) create(coroutineScope, callback)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            default:
                ((ReaderTextFillCoroutine) create(coroutineScope, callback)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int value = this.$kind;
        Unit unit = Unit.INSTANCE;
        Map cacheMap = this.$itemCache;
        int index = this.$index;
        ReaderViewModel vm = this.$viewModel;
        switch (value) {
            case 0: {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                e6.s_2.K(obj);
                // e6.s_2.K runs first, so the text is fetched only when that call returns
                // normally.
                CharSequence pageText = vm.getPageText(index);
                // A null text leaves the map untouched, so any older entry for that index remains;
                // a non-null text for index 3 is stored under key 3 and replaces an earlier entry,
                // because boxed Integers compare by value.
                if (pageText != null) {
                    cacheMap.put(new Integer(index), pageText);
                }
                return unit;
            }
            default: {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                e6.s_2.K(obj);
                CharSequence pageText = vm.getPageText(index);
                if (pageText != null) {
                    cacheMap.put(new Integer(index), pageText);
                }
                return unit;
            }
        }
    }
}
