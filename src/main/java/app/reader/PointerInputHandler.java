/*
 * Compose pointer-input handler whose kind chooses one of two gesture loops, both fed the same
 * pair of MutableState holders. Its invoke result follows the coroutine convention: it returns
 * COROUTINE_SUSPENDED while the loop is suspended and Unit once it completes.
 */
package app.reader;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import b1.MutableState;
import ha.Unit;
import androidx.compose.ui.input.pointer.PointerInputScope;
import kotlin.coroutines.Continuation;
import ma.CoroutineSingletons;
import app.animation.b3_2;
import app.animation.d3_2;
import app.animation.i3_2;

public final class PointerInputHandler implements PointerInputEventHandler {

    public final int kind;

    public final MutableState onTap;
    public final MutableState onDrag;

    public PointerInputHandler(int i, MutableState mutableState, MutableState mutableState2) {
        this.kind = i;
        this.onTap = mutableState;
        this.onDrag = mutableState2;
    }

    @Override
    public final Object invoke(PointerInputScope pointerInputScope, Continuation continuation) {
        switch (this.kind) {
            case 0: {
                // Kind 0 wraps both states in a single ReaderLazyItem of kind 0 and runs it within
                // the pointer scope.
                ReaderLazyItem readerLazyItem = new ReaderLazyItem(0, this.onTap, this.onDrag);
                Object result = d3_2.e(pointerInputScope, new i3_2(readerLazyItem, null), continuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            }
            default: {
                MutableState mutableState = this.onTap;
                // Any other kind gives each state its own StateUpdater, kinds 3 and 4, so the two
                // holders are updated through separate callbacks.
                Object result = b3_2.d(pointerInputScope, new StateUpdater(3, mutableState), new StateUpdater(4, this.onDrag), continuation, 5);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
        }
    }
}
