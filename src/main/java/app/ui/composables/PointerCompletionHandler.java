/*
 * Pointer input handler, shared as a single stateless instance, that waits for a tap in the given
 * scope and reacts to it through a ReaderLambdaFactory built with code 24.
 */
package app.ui.composables;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import gestures.PointerTapKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import pointer.PointerInputScope;

import app.reader.ReaderLambdaFactory;

public final class PointerCompletionHandler implements PointerInputEventHandler {

    public static final PointerCompletionHandler INSTANCE = new PointerCompletionHandler();

    @Override
    public final Object invoke(PointerInputScope scope, Continuation continuation) {
        Object tapResult = PointerTapKt.awaitTap(scope, null, new ReaderLambdaFactory(24), continuation, 7);
        // awaitTap returns the COROUTINE_SUSPENDED marker when it has to wait. Passing that marker
        // back lets the caller resume later; any other result is reported as Unit.
        if (tapResult == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return tapResult;
        }
        return Unit.INSTANCE;
    }
}
