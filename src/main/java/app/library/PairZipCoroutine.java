/*
 * Pairs two lists into a kotlin.Pair inside a suspending three-argument function. invoke never
 * uses this object's own slots. Instead it builds a fresh instance with the same operator, loads
 * the two lists into L$0 and L$1, and runs invokeSuspend on it at once. That call returns the Pair
 * directly without suspending.
 */
package app.library;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

public final class PairZipCoroutine extends SuspendLambda implements Function3 {
    public List L$0;
    public List L$1;
    public final int $operator;

    public PairZipCoroutine(int i, int i2, Continuation continuation) {
        super(i, continuation);
        this.$operator = i2;
    }

    @Override
    public final Object invoke(Object first, Object second, Object completion) {
        int operator = this.$operator;
        List list = (List) first;
        List list2 = (List) second;
        Continuation continuation = (Continuation) completion;
        switch (operator) {
            case 0: {
                // 3 is passed as the arity to SuspendLambda, matching the three arguments of
                // invoke.
                PairZipCoroutine pairZipCoroutineVar = new PairZipCoroutine(3, 0, continuation);
                pairZipCoroutineVar.L$0 = list;
                pairZipCoroutineVar.L$1 = list2;
                return pairZipCoroutineVar.invokeSuspend(Unit.INSTANCE);
            }
            default: {
                PairZipCoroutine pairZipCoroutineVar2 = new PairZipCoroutine(3, 1, continuation);
                pairZipCoroutineVar2.L$0 = list;
                pairZipCoroutineVar2.L$1 = list2;
                return pairZipCoroutineVar2.invokeSuspend(Unit.INSTANCE);
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.$operator) {
            case 0: {
                List whenFolders = this.L$0;
                List whenSorted = this.L$1;
                CoroutineSingletons result2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Called with the incoming result before the Pair is built; after that, both
                // operator values return the same pair of their two lists.
                e6.s_2.K(result);
                return new Pair(whenFolders, whenSorted);
            }
            default: {
                List folders = this.L$0;
                List links = this.L$1;
                CoroutineSingletons result3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                e6.s_2.K(result);
                return new Pair(folders, links);
            }
        }
    }
}
