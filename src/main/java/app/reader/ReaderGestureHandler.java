/*
 * A pointer-input handler that holds a drawing tool, an item list, an index, a key, two mutable
 * states and update and finish callbacks. Each time Compose runs it on a PointerInputScope, it
 * builds an InkStrokeTracker from these values and waits on the gesture through
 * ScrollAnimator.awaitGesture. The handler keeps no gesture state of its own; all per-gesture work
 * happens in the tracker.
 */
package app.reader;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.input.pointer.PointerInputScope;
import app.animation.ScrollAnimator;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function1;
import java.util.List;

public final class ReaderGestureHandler implements PointerInputEventHandler {
    public final DrawTool drawTool;
    public final List items;
    public final Function1 onUpdate;
    public final int index;
    public final String key;
    public final MutableState primaryState;
    public final MutableState secondaryState;
    public final Function1 onFinish;

    /**
     * Every argument is stored unchanged and later passed, in a different order, to the
     * InkStrokeTracker constructor.
     */
    public ReaderGestureHandler(DrawTool drawTool, List items, Function1 onUpdate, int index, String key, MutableState primaryState, MutableState secondaryState, Function1 onFinish) {
        this.drawTool = drawTool;
        this.items = items;
        this.onUpdate = onUpdate;
        this.index = index;
        this.key = key;
        this.primaryState = primaryState;
        this.secondaryState = secondaryState;
        this.onFinish = onFinish;
    }

    @Override // androidx.compose.ui.input.pointer.PointerInputEventHandler
    public final Object invoke(PointerInputScope pointerInputScope, Continuation continuation) {
        // A new tracker is built on every invocation, so no tracking state carries over when
        // pointer input restarts.
        Object result = ScrollAnimator.awaitGesture(pointerInputScope, new InkStrokeTracker(this.drawTool, this.items, this.onUpdate, this.index, this.key, this.primaryState, this.secondaryState, this.onFinish, null), continuation);
        // The suspension marker is passed up so the caller waits on the gesture; any other result
        // ends the handler with Unit.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
