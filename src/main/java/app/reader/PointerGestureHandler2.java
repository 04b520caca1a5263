/*
 * Pointer input handler that, on each invocation, builds four gesture handlers over shared state
 * holders and runs them through r.d3_2.e in the given pointer scope. The holders from the fields
 * are handed to several handlers at once, so what one changes the others read; gestureState,
 * tapState, flingState and pressState reach all four. The call may suspend, and the result is
 * either the suspension marker or Unit.
 */
package app.reader;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.input.pointer.PointerInputScope;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function1;

import java.util.List;

public final class PointerGestureHandler2 implements PointerInputEventHandler {
    public final x.y_2 layoutState;
    public final g2.a_2 clipboard;
    public final b1.g1_2 gestureState;
    /**
     * Shared with the first three handlers but not with DragChangeHandler.
     */
    public final b1.g1_2 dragState;
    public final b1.g1_2 tapState;
    public final b1.m1_2 zoomState;
    public final b1.m1_2 flingState;
    public final b1.m1_2 pressState;
    public final b1.g1_2 scrollState;
    /**
     * Reaches only ReaderStateAction.
     */
    public final Function1 onGesture;
    /**
     * Only the o1.b_2 handler receives the segment list.
     */
    public final List segments;
    /**
     * touchSlop and density go only to DragChangeHandler, together with layoutState, zoomState and
     * scrollState.
     */
    public final float touchSlop;
    public final float density;

    public PointerGestureHandler2(x.y_2 layoutState, g2.a_2 clipboard, b1.g1_2 gestureState, b1.g1_2 dragState, b1.g1_2 tapState, b1.m1_2 zoomState, b1.m1_2 flingState, b1.m1_2 pressState, b1.g1_2 scrollState, Function1 onGesture, List segments, float touchSlop, float density) {
        this.layoutState = layoutState;
        this.clipboard = clipboard;
        this.gestureState = gestureState;
        this.dragState = dragState;
        this.tapState = tapState;
        this.zoomState = zoomState;
        this.flingState = flingState;
        this.pressState = pressState;
        this.scrollState = scrollState;
        this.onGesture = onGesture;
        this.segments = segments;
        this.touchSlop = touchSlop;
        this.density = density;
    }

    @Override
    public final Object invoke(PointerInputScope pointerScope, Continuation continuation) {
        b1.f2_2 gestureArgs = new b1.f2_2(this.layoutState, this.clipboard, this.gestureState, this.dragState, this.tapState, this.zoomState, this.flingState, this.pressState, this.scrollState, 4);
        ReaderStateAction readerStateAction = new ReaderStateAction(this.onGesture, this.tapState, this.scrollState, this.gestureState, this.flingState, this.pressState, this.dragState);
        o1.b_2 segmentHandler = new o1.b_2(this.segments, this.gestureState, this.tapState, this.flingState, this.pressState, this.dragState, 6);
        DragChangeHandler dragChangeHandler = new DragChangeHandler(this.layoutState, this.touchSlop, this.density, this.tapState, this.flingState, this.gestureState, this.zoomState, this.scrollState, this.pressState);
        float gestureConstant = r.l0_2.a;
        // New handler objects are created on every invocation, and only the state holders in the
        // fields carry over between calls. The four handlers are bundled in r.f0_2 in this order.
        Object result = r.d3_2.e(pointerScope, new r.f0_2(gestureArgs, readerStateAction, segmentHandler, dragChangeHandler, null), continuation);
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        Unit unit = Unit.INSTANCE;
        // Pass suspension through, otherwise complete with Unit
        if (result != suspended) {
            result = unit;
        }
        if (result == suspended) {
            return result;
        }
        return unit;
    }
}
