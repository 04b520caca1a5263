/*
 * Runs one of nine one-shot updates of a MutableState, but only when a captured flag is true; the
 * variant fixed at construction picks the update. Variant 0 always writes true, and variants 3 and
 * 4 write null. Every other variant writes true only when the state does not already hold true.
 * invoke builds a fresh instance through create and runs its body at once, so no branch suspends
 * and each returns Unit. When the flag is false, nothing is written.
 */
package app.ui.composables;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.reader.ReaderMenuKt;
import app.reader.TtsSectionContent;

import runtime.MutableState;

public final class FlagStateCoroutine extends SuspendLambda implements Function2 {

    /**
     * Copied in when the instance is built, so a launch acts on the value the flag had at that
     * moment.
     */
    public final boolean flag;
    public final MutableState visibleState;
    public final int variant;

    /**
     * The 2 passed to the superclass is the lambda's arity: a scope and a continuation.
     */
    public FlagStateCoroutine(boolean flag, MutableState visibleState, Continuation continuation, int variant) {
        super(2, continuation);
        this.variant = variant;
        this.flag = flag;
        this.visibleState = visibleState;
    }

    /**
     * Returns a new instance with the same flag, state and variant, bound to the new continuation.
     * Any variant outside 0 to 7 becomes 8, which invokeSuspend handles in its default branch, as
     * it does every value above 7.
     */
    @Override
    public final Continuation create(Object value, Continuation continuation) {
        switch (this.variant) {
            case 0:
                return new FlagStateCoroutine(this.flag, this.visibleState, continuation, 0);
            case 1:
                return new FlagStateCoroutine(this.flag, this.visibleState, continuation, 1);
            case 2:
                return new FlagStateCoroutine(this.flag, this.visibleState, continuation, 2);
            case 3:
                return new FlagStateCoroutine(this.flag, this.visibleState, continuation, 3);
            case 4:
                return new FlagStateCoroutine(this.flag, this.visibleState, continuation, 4);
            case 5:
                return new FlagStateCoroutine(this.flag, this.visibleState, continuation, 5);
            case 6:
                return new FlagStateCoroutine(this.flag, this.visibleState, continuation, 6);
            case 7:
                return new FlagStateCoroutine(this.flag, this.visibleState, continuation, 7);
            default:
                return new FlagStateCoroutine(this.flag, this.visibleState, continuation, 8);
        }
    }

    /**
     * The scope is only handed to create. Every branch runs the new instance's body with Unit as
     * its result and returns Unit once the body is done.
     */
    @Override
    public final Object invoke(Object p1, Object p2) {
        int variant = this.variant;
        CoroutineScope coroutineScope = (CoroutineScope) p1;
        Continuation continuation = (Continuation) p2;
        switch (variant) {
            case 0:
                {
                    FlagStateCoroutine coroutine = (FlagStateCoroutine) create(coroutineScope, continuation);
                    Unit unit = Unit.INSTANCE;
                    coroutine.invokeSuspend(unit);
                    return unit;
                }
            case 1:
                {
                    FlagStateCoroutine coroutine = (FlagStateCoroutine) create(coroutineScope, continuation);
                    Unit unit = Unit.INSTANCE;
                    coroutine.invokeSuspend(unit);
                    return unit;
                }
            case 2:
                {
                    FlagStateCoroutine coroutine = (FlagStateCoroutine) create(coroutineScope, continuation);
                    Unit unit = Unit.INSTANCE;
                    coroutine.invokeSuspend(unit);
                    return unit;
                }
            case 3:
                {
                    FlagStateCoroutine coroutine = (FlagStateCoroutine) create(coroutineScope, continuation);
                    Unit unit = Unit.INSTANCE;
                    coroutine.invokeSuspend(unit);
                    return unit;
                }
            case 4:
                {
                    FlagStateCoroutine coroutine = (FlagStateCoroutine) create(coroutineScope, continuation);
                    Unit unit = Unit.INSTANCE;
                    coroutine.invokeSuspend(unit);
                    return unit;
                }
            case 5:
                {
                    FlagStateCoroutine coroutine = (FlagStateCoroutine) create(coroutineScope, continuation);
                    Unit unit = Unit.INSTANCE;
                    coroutine.invokeSuspend(unit);
                    return unit;
                }
            case 6:
                {
                    FlagStateCoroutine coroutine = (FlagStateCoroutine) create(coroutineScope, continuation);
                    Unit unit = Unit.INSTANCE;
                    coroutine.invokeSuspend(unit);
                    return unit;
                }
            case 7:
                {
                    FlagStateCoroutine coroutine = (FlagStateCoroutine) create(coroutineScope, continuation);
                    Unit unit = Unit.INSTANCE;
                    coroutine.invokeSuspend(unit);
                    return unit;
                }
            default:
                {
                    FlagStateCoroutine coroutine = (FlagStateCoroutine) create(coroutineScope, continuation);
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
        boolean flag = this.flag;
        MutableState mutableState = this.visibleState;
        switch (variant) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Rethrows only when the result is a failure; invoke always passes Unit.
                ResultKt.throwOnFailure(result);
                // Unlike the guarded branches, this one writes true without reading the state
                // first, so it works even when the state holds null or a non-Boolean value.
                if (flag) {
                    float spacing = DefaultSpacing.Spacing;
                    mutableState.setValue(Boolean.TRUE);
                }
                break;
            case 1:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                if (flag) {
                    int imageLoadLimit = ReaderMenuKt.ImageLoadLimit;
                    // The read casts the value to Boolean and unboxes it, so the state must hold a
                    // non-null Boolean or this throws. When the value is already true, the write
                    // is skipped.
                    if (!((Boolean) mutableState.getValue()).booleanValue()) {
                        mutableState.setValue(Boolean.TRUE);
                    }
                }
                break;
            case 2:
                CoroutineSingletons coroutineSingletons3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                if (flag) {
                    int imageLoadLimit2 = ReaderMenuKt.ImageLoadLimit;
                    // Same guard as variant 1: false becomes true, and true is left as it is.
                    if (!((Boolean) mutableState.getValue()).booleanValue()) {
                        mutableState.setValue(Boolean.TRUE);
                    }
                }
                break;
            case 3:
                CoroutineSingletons coroutineSingletons4 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                if (flag) {
                    int imageLoadLimit3 = ReaderMenuKt.ImageLoadLimit;
                    // Clears the state to null, replacing any earlier value without reading it.
                    mutableState.setValue(null);
                }
                break;
            case 4:
                CoroutineSingletons coroutineSingletons5 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                if (flag) {
                    // Same clearing as variant 3.
                    mutableState.setValue(null);
                }
                break;
            case 5:
                CoroutineSingletons coroutineSingletons6 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                if (flag) {
                    int imageLoadLimit4 = ReaderMenuKt.ImageLoadLimit;
                    // Same guarded write of true as variants 1 and 2.
                    if (!((Boolean) mutableState.getValue()).booleanValue()) {
                        mutableState.setValue(Boolean.TRUE);
                    }
                }
                break;
            case 6:
                CoroutineSingletons coroutineSingletons7 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                if (flag) {
                    int imageLoadLimit5 = ReaderMenuKt.ImageLoadLimit;
                    // Same guarded write of true as variant 5.
                    if (!((Boolean) mutableState.getValue()).booleanValue()) {
                        mutableState.setValue(Boolean.TRUE);
                    }
                }
                break;
            case 7:
                CoroutineSingletons coroutineSingletons8 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                if (flag) {
                    int index = TtsSectionContent.INDEX;
                    // Same guarded write: only a stored false is replaced by true.
                    if (!((Boolean) mutableState.getValue()).booleanValue()) {
                        mutableState.setValue(Boolean.TRUE);
                    }
                }
                break;
            default:
                CoroutineSingletons coroutineSingletons9 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                if (flag) {
                    int index2 = TtsSectionContent.INDEX;
                    // Same as variant 7. This branch is reached for 8 and for any other variant
                    // outside 0 to 7.
                    if (!((Boolean) mutableState.getValue()).booleanValue()) {
                        mutableState.setValue(Boolean.TRUE);
                    }
                }
                break;
        }
        return unit;
    }
}
