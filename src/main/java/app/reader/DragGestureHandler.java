/*
 * Pointer input handler that, on each invocation, packs its eleven stored values into a new
 * DragGestureLambda and passes it to r.d3_2.e together with the pointer scope and continuation.
 * The handler keeps no state of its own. The offset, drag-start and dragging holders, the scroll
 * state and the callbacks are handed over by reference, so the lambda works on the same holders
 * the caller created.
 */
package app.reader;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

public final class DragGestureHandler implements PointerInputEventHandler {

    public final b1.g1_2 offsetState;
    public final b1.g1_2 dragStartState;
    public final b1.g1_2 draggingState;
    public final SliderOrientation orientation;
    public final va.e_2 onDrag;
    public final a0.t0_2 scrollState;
    public final va.c_2 onDragEnd;
    public final hb.x_2 scope;
    public final boolean enabled;
    public final int index;
    public final int count;

    public DragGestureHandler(b1.g1_2 offsetState, b1.g1_2 dragStartState, b1.g1_2 draggingState, SliderOrientation orientation, va.e_2 onDrag, a0.t0_2 scrollState, va.c_2 onDragEnd, hb.x_2 scope, boolean enabled, int index, int count) {
        this.offsetState = offsetState;
        this.dragStartState = dragStartState;
        this.draggingState = draggingState;
        this.orientation = orientation;
        this.onDrag = onDrag;
        this.scrollState = scrollState;
        this.onDragEnd = onDragEnd;
        this.scope = scope;
        this.enabled = enabled;
        this.index = index;
        this.count = count;
    }

    @Override
    public final Object invoke(l2.z_2 pointerInputScope, la.c_2 continuation) {
        Object result = r.d3_2.e(pointerInputScope, new DragGestureLambda(this.offsetState, this.dragStartState, this.draggingState, this.orientation, this.onDrag, this.scrollState, this.onDragEnd, this.scope, this.enabled, this.index, this.count, null), continuation);
        // A suspended result is returned unchanged so the caller can resume later; any other
        // result is replaced by ha.p_2.a.
        return result == ma.a_2.COROUTINE_SUSPENDED ? result : ha.p_2.a;
    }
}
