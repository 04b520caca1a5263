/*
 * Stateless pointer-input handler shared through one static instance. It passes the pointer scope,
 * a null first action and a ReaderLambdaFactory of variant 24 to r.b3_2.d. It returns the
 * suspension marker as is and Unit otherwise.
 */
package app.reader;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.input.pointer.PointerInputScope;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class PointerTapHandler implements PointerInputEventHandler {
    public static final PointerTapHandler INSTANCE = new PointerTapHandler();

    @Override
    public java.lang.Object invoke(PointerInputScope p1, Continuation p2) {
        Object m = r.b3_2.d(p1, null, new app.reader.ReaderLambdaFactory(24), p2, 7);
        return m == CoroutineSingletons.COROUTINE_SUSPENDED
                ? m
                : Unit.INSTANCE;
    }
}
