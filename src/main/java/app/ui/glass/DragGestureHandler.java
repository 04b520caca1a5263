/*
 * Pointer-input handler that hands its captured drag data (the track and thumb widths, the value
 * range, the enabled flag, the shared GlassDragState and four b1.g1_2 holders) to a new
 * DragSettleSuspend block. That block is run through d3_2.e with the pointer scope and the
 * caller's continuation.
 */
package app.ui.glass;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import app.animation.d3_2;

public final class DragGestureHandler implements PointerInputEventHandler {
    public final float trackWidth;
    public final GlassDragState dragState;
    public final boolean enabled;
    public final bb.a_2 valueRange;
    public final float thumbWidth;
    public final b1.g1_2 offsetState;
    public final b1.g1_2 pressedState;
    public final b1.g1_2 valueState;
    public final b1.g1_2 draggingState;

    public DragGestureHandler(float f, GlassDragState dragState, boolean z, bb.a_2 range, float f2, b1.g1_2 mutableState, b1.g1_2 mutableState2, b1.g1_2 mutableState3, b1.g1_2 mutableState4) {
        this.trackWidth = f;
        this.dragState = dragState;
        this.enabled = z;
        this.valueRange = range;
        this.thumbWidth = f2;
        this.offsetState = mutableState;
        this.pressedState = mutableState2;
        this.valueState = mutableState3;
        this.draggingState = mutableState4;
    }

    @Override
    public final Object invoke(l2.z_2 scope, la.c_2 continuation) {
        Object awaitDrag = d3_2.e(scope, new DragSettleSuspend(this.trackWidth, this.dragState, this.enabled, this.valueRange, this.thumbWidth, this.offsetState, this.pressedState, this.valueState, this.draggingState, null), continuation);
        // If d3_2.e suspended, its COROUTINE_SUSPENDED marker is returned unchanged so that the
        // caller suspends as well; any other result is replaced by ha.p_2.a.
        return awaitDrag == ma.a_2.COROUTINE_SUSPENDED ? awaitDrag : ha.p_2.a;
    }
}
