/*
 * Pointer input handler that hands its captured values to r.l0_2.f as four callbacks: an s.i_2
 * built from touchSlop, scrollState and both drag states, two ResetFlagCallback objects of kinds 7
 * and 8 over onDragEnd, and a DragResizeHandler given the timestamp, threshold and velocity
 * values.
 */
package app.library.ui;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import ha.Unit;
import la.Continuation;
import ma.CoroutineSingletons;

public final class PointerGestureHandler implements PointerInputEventHandler {
    public final float touchSlop;
    public final g2.a_2 scrollState;
    public final b1.g1_2 onDragStart;
    public final b1.g1_2 onDragEnd;
    public final long downTimestamp;
    public final float dragThreshold;
    public final float flingVelocity;
    public final b1.g1_2 onTap;

    public PointerGestureHandler(float f, g2.a_2 scrollState, b1.g1_2 mutableState, b1.g1_2 mutableState2, long j, float f2, float f3, b1.g1_2 mutableState3) {
        this.touchSlop = f;
        this.scrollState = scrollState;
        this.onDragStart = mutableState;
        this.onDragEnd = mutableState2;
        this.downTimestamp = j;
        this.dragThreshold = f2;
        this.flingVelocity = f3;
        this.onTap = mutableState3;
    }

    @Override
    public final Object invoke(l2.z_2 pointerInputScope, Continuation continuation) {
        Object objF = r.l0_2.f(pointerInputScope, new s.i_2(this.touchSlop, this.scrollState, this.onDragStart, this.onDragEnd, 2), new ResetFlagCallback(7, this.onDragEnd), new ResetFlagCallback(8, this.onDragEnd), new DragResizeHandler(this.downTimestamp, this.dragThreshold, this.flingVelocity, this.onDragEnd, this.onDragStart, this.onTap), continuation);
        // Follows the coroutine protocol: the suspension marker is passed back unchanged so the
        // caller resumes later, and any finished result is reported as Unit.
        return objF == CoroutineSingletons.COROUTINE_SUSPENDED ? objF : Unit.INSTANCE;
    }
}
