/*
 * Supplies the pointer-input body for a draggable panel. It builds start, end and delta callbacks
 * over one shared offset state and passes them to r.d3_2.e inside the pointer scope. It returns
 * the suspension marker while that call suspends, and unit once it completes.
 */
package app.ui;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

public final class DragGestureHandler implements PointerInputEventHandler {
    public final b1.m1_2 $offset$delegate;
    public final float $panelWidth;
    public final va.c_2 $reorder;

    public DragGestureHandler(float f, b1.m1_2 mutableFloatState, va.c_2 function1) {
        this.$offset$delegate = mutableFloatState;
        this.$panelWidth = f;
        this.$reorder = function1;
    }

    @Override
    public final Object invoke(l2.z_2 pointerScope, la.c_2 continuation) {
        b1.m1_2 offset;
        // Start (0) and end (1) act on the same offset state that the delta callback moves, using
        // the panel width and the reorder callback.
        DragStateCallback dragStart = new DragStateCallback(offset = this.$offset$delegate, 0);
        DragStateCallback dragEnd = new DragStateCallback(offset, 1);
        DragDeltaCallback drag = new DragDeltaCallback(this.$panelWidth, offset, this.$reorder);
        n.y1_2 canDrag = new n.y1_2(27);
        float threshold = r.l0_2.a;
        Object e = r.d3_2.e(pointerScope, new r.f0_2(canDrag, dragStart, dragEnd, drag, null), continuation);
        ma.a_2 suspended = ma.a_2.COROUTINE_SUSPENDED;
        ha.p_2 unit = ha.p_2.a;
        if (e != suspended) {
            e = unit;
        }
        if (e == suspended) {
            return e;
        }
        return unit;
    }
}
