/*
 * Pointer input handler that waits for a tap and wraps the given onClick in a CallbackAdapter. The
 * adapter's code depends on the variant: 2, 9 and 14 for variants 0, 1 and 2, and 15 for any other
 * value. Each branch passes the suspension marker from awaitTap back unchanged so the caller can
 * resume, and otherwise returns Unit.
 */
package app.ui.composables;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import gestures.PointerTapKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function0;

import pointer.PointerInputScope;

import app.ui.CallbackAdapter;

public final class PointerTapHandler implements PointerInputEventHandler {

    /**
     * Only passed to the adapter; this class never calls it directly.
     */
    public final Function0 onClick;
    public final int variant;

    public PointerTapHandler(int variant, Function0 onClick) {
        this.variant = variant;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(PointerInputScope scope, Continuation continuation) {
        switch (this.variant) {
            case 0:
                Object tapResult = PointerTapKt.awaitTap(scope, null, new CallbackAdapter(2, this.onClick), continuation, 7);
                return tapResult == CoroutineSingletons.COROUTINE_SUSPENDED ? tapResult : Unit.INSTANCE;
            case 1:
                Object tapResult2 = PointerTapKt.awaitTap(scope, null, new CallbackAdapter(9, this.onClick), continuation, 7);
                return tapResult2 == CoroutineSingletons.COROUTINE_SUSPENDED ? tapResult2 : Unit.INSTANCE;
            case 2:
                Object tapResult3 = PointerTapKt.awaitTap(scope, null, new CallbackAdapter(14, this.onClick), continuation, 7);
                return tapResult3 == CoroutineSingletons.COROUTINE_SUSPENDED ? tapResult3 : Unit.INSTANCE;
            // Every variant other than 0, 1 and 2, including negative ones, takes this branch.
            default:
                Object tapResult4 = PointerTapKt.awaitTap(scope, null, new CallbackAdapter(15, this.onClick), continuation, 7);
                return tapResult4 == CoroutineSingletons.COROUTINE_SUSPENDED ? tapResult4 : Unit.INSTANCE;
        }
    }
}
