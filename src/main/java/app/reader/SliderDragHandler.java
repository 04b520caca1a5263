/*
 * Pointer input handler that starts a SliderDragLambda through r.d3_2.e only while the slider's
 * total is positive and its position is below that total. Otherwise it returns ha.p_2.a at once
 * and no drag is tracked. The lambda shares the handler's state holders, scope, item index, drag
 * offset and layout state.
 */
package app.reader;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

public final class SliderDragHandler implements PointerInputEventHandler {

    public final b1.g1_2 totalState;
    public final b1.g1_2 positionState;
    public final hb.x_2 scope;
    public final int itemIndex;
    public final b1.m1_2 dragOffset;
    public final b1.g1_2 activeState;
    public final x.y_2 layoutState;

    public SliderDragHandler(b1.g1_2 totalState, b1.g1_2 positionState, hb.x_2 scope, int itemIndex, b1.m1_2 dragOffset, b1.g1_2 activeState, x.y_2 layoutState) {
        this.totalState = totalState;
        this.positionState = positionState;
        this.scope = scope;
        this.itemIndex = itemIndex;
        this.dragOffset = dragOffset;
        this.activeState = activeState;
        this.layoutState = layoutState;
    }

    @Override
    public final Object invoke(l2.z_2 pointerInputScope, la.c_2 continuation) {
        b1.g1_2 total = this.totalState;
        // Only listen for drags while there is a range and the position lies inside it
        if (!(((Number) total.getValue()).floatValue() <= 0.0F)) {
            b1.g1_2 position = this.positionState;
            // Example: total 10 with position 3 starts tracking, while position 10 or more, or a
            // total of 0, skips it. Both holders are read again each time invoke runs.
            if (!(((Number) position.getValue()).floatValue() >= ((Number) total.getValue()).floatValue())) {
                Object result = r.d3_2.e(pointerInputScope, new SliderDragLambda(this.scope, this.itemIndex, total, position, this.dragOffset, this.activeState, this.layoutState, null), continuation);
                if (result == ma.a_2.COROUTINE_SUSPENDED) {
                    return result;
                }
            }
        }
        return ha.p_2.a;
    }
}
