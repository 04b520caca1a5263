/*
 * A pointer-input handler that holds a DrawingScope, a drawing tool, an item list, an index, two
 * mutable states, update and finish callbacks and a key. Each time Compose runs it on a
 * PointerInputScope, it builds a HighlightUpdater from these values and waits on the gesture
 * through ScrollAnimator.awaitGesture. Apart from the DrawingScope, the target type and the
 * argument order, it matches ReaderGestureHandler.
 */
package app.reader;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.input.pointer.PointerInputScope;
import app.animation.ScrollAnimator;
import app.pdf.annotation.DrawingScope;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function1;
import java.util.List;

public final class ReaderPointerInputHandler2 implements PointerInputEventHandler {
    public final DrawingScope drawingScope;
    public final DrawTool drawTool;
    public final List items;
    public final int index;
    public final MutableState primaryState;
    public final MutableState secondaryState;
    public final Function1 onUpdate;
    public final Function1 onFinish;
    public final String key;

    /**
     * Each argument is stored unchanged and passed, in this same order, to every new
     * HighlightUpdater.
     */
    public ReaderPointerInputHandler2(DrawingScope drawingScope, DrawTool drawTool, List items, int index, MutableState primaryState, MutableState secondaryState, Function1 onUpdate, Function1 onFinish, String key) {
        this.drawingScope = drawingScope;
        this.drawTool = drawTool;
        this.items = items;
        this.index = index;
        this.primaryState = primaryState;
        this.secondaryState = secondaryState;
        this.onUpdate = onUpdate;
        this.onFinish = onFinish;
        this.key = key;
    }

    @Override // androidx.compose.ui.input.pointer.PointerInputEventHandler
    public final Object invoke(PointerInputScope pointerInputScope, Continuation continuation) {
        // A new HighlightUpdater is created on each invocation, so no state from a previous run of
        // the pointer-input block is reused.
        Object result = ScrollAnimator.awaitGesture(pointerInputScope, new HighlightUpdater(this.drawingScope, this.drawTool, this.items, this.index, this.primaryState, this.secondaryState, this.onUpdate, this.onFinish, this.key, null), continuation);
        // The suspension marker is returned as is so the coroutine stays suspended; any other
        // result ends the handler with Unit.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
