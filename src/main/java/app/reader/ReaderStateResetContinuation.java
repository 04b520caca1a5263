/*
 * Suspend lambda that resets reader state in one pass. It calls i(null) on the value held in
 * $jobHolder, if there is one, then sets the page, selection, content and overlay states to null,
 * sets loading to false and moves the page indicator to 0 through ReaderMenuKt.setIndicatorValue.
 * Nothing suspends, so invoke runs a fresh copy from create to completion.
 */
package app.reader;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ReaderStateResetContinuation extends SuspendLambda implements Function2 {
    public final MutableState<?> $overlayState;
    public final MutableState<Boolean> $loadingState;
    public final MutableState<hb.c1_2> $jobHolder;
    public final MutableState<Object> $pageState;
    public final MutableState<Object> $selectionState;
    public final MutableState<Object> $contentState;
    public final b1.m1_2 $pageAnimator;
    public final boolean $hasOverlay;

    public ReaderStateResetContinuation(boolean hasOverlay, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5, MutableState mutableState6, b1.m1_2 pageAnimator, Continuation continuation) {
        super(2, continuation);
        this.$hasOverlay = hasOverlay;
        this.$overlayState = mutableState;
        this.$loadingState = mutableState2;
        this.$jobHolder = mutableState3;
        this.$pageState = mutableState4;
        this.$selectionState = mutableState5;
        this.$contentState = mutableState6;
        this.$pageAnimator = pageAnimator;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each copy shares the same MutableState and animator objects, so a reset from any copy
        // acts on the same UI state.
        return new ReaderStateResetContinuation(this.$hasOverlay, this.$overlayState, this.$loadingState, this.$jobHolder, this.$pageState, this.$selectionState, this.$contentState, this.$pageAnimator, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((ReaderStateResetContinuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        e6.s_2.K(obj);
        // When $hasOverlay is false the reset always runs; when it is true, loading is read with
        // booleanValue, so that state must hold a non-null Boolean.
        if (this.$hasOverlay) {
            // Nothing to reset while there is neither an overlay nor a pending load
            if (this.$overlayState.getValue() == null && !this.$loadingState.getValue().booleanValue()) {
                return Unit.INSTANCE;
            }
        }
        // The value in $jobHolder is read and used but left in place; only the other five states
        // are reset.
        hb.c1_2 job = this.$jobHolder.getValue();
        if (job != null) {
            job.i(null);
        }
        this.$pageState.setValue(null);
        this.$selectionState.setValue(null);
        this.$contentState.setValue(null);
        this.$overlayState.setValue(null);
        this.$loadingState.setValue(Boolean.FALSE);
        // The indicator is reset last, after every state has been cleared.
        ReaderMenuKt.setIndicatorValue(this.$pageAnimator, 0.0f);
        return Unit.INSTANCE;
    }
}
