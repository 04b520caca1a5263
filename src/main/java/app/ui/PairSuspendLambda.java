/*
 * Returns two values as a Pair without ever suspending. Each invoke builds a new instance that
 * holds the two values and the caller's continuation, then runs invokeSuspend on it at once, so
 * the first and second fields never carry values from one call to the next. Kinds 0 and 1 pair a
 * list with a string; any other kind pairs a playback state with a page content.
 */
package app.ui;

import java.util.List;

import app.tts.PlaybackState2;
import app.tts.TtsPageContent;
import continuations.Continuation;
import core.Pair;
import core.Unit;
import coroutines.SuspendLambda;
import functions.Function3;
import intrinsics.CoroutineSingletons;
import results.ResultUtils;

// Suspend lambda that combines its first two arguments into a Pair.
public final class PairSuspendLambda extends SuspendLambda implements Function3 {
    public Object first;
    public Object second;
    /**
     * Decides both the argument casts in invoke and the branch in invokeSuspend. The new instance
     * copies the kind, so the two always agree.
     */
    public final int kind;

    public PairSuspendLambda(int arity, int kind, Continuation continuation) {
        super(arity, continuation);
        this.kind = kind;
    }

    /**
     * The third argument must be the Continuation. value1 and value2 are cast to the kind's types,
     * so wrong types throw ClassCastException before any instance is made.
     */
    @Override
    public final Object invoke(Object value1, Object value2, Object value3) {
        switch (this.kind) {
            case 0:
                List tocEntries = (List) value1;
                String activeTocTitle = (String) value2;
                Continuation continuation = (Continuation) value3;
                PairSuspendLambda lambda = new PairSuspendLambda(3, 0, continuation);
                lambda.first = tocEntries;
                lambda.second = activeTocTitle;
                return lambda.invokeSuspend(Unit.instance);
            case 1:
                List tocEntries2 = (List) value1;
                String activeTocTitle2 = (String) value2;
                Continuation continuation2 = (Continuation) value3;
                PairSuspendLambda lambda2 = new PairSuspendLambda(3, 1, continuation2);
                lambda2.first = tocEntries2;
                lambda2.second = activeTocTitle2;
                return lambda2.invokeSuspend(Unit.instance);
            default:
                PlaybackState2 state = (PlaybackState2) value1;
                TtsPageContent page = (TtsPageContent) value2;
                Continuation continuation3 = (Continuation) value3;
                PairSuspendLambda lambda3 = new PairSuspendLambda(3, 2, continuation3);
                lambda3.first = state;
                lambda3.second = page;
                return lambda3.invokeSuspend(Unit.instance);
        }
    }

    /**
     * Kinds 0 and 1 share one branch, since both hold a list and a string.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.kind) {
            case 0:
            case 1:
                List list = (List) this.first;
                String str = (String) this.second;
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Rethrows if result holds a failure. invoke always passes Unit, so on that path
                // the Pair is returned.
                ResultUtils.throwIfFailure(result);
                return new Pair(list, str);
            default:
                PlaybackState2 state = (PlaybackState2) this.first;
                TtsPageContent page = (TtsPageContent) this.second;
                CoroutineSingletons suspended2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultUtils.throwIfFailure(result);
                return new Pair(state, page);
        }
    }
}
