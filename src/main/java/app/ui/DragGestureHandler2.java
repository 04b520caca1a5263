/*
 * Installs drag handling on a pointer scope, with four callbacks built around the shared drag,
 * value and limit states; step and onChange go only to the DragSettleAction callback.
 */
package app.ui;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import app.dispatch.DispatchingLambda;

public final class DragGestureHandler2 implements PointerInputEventHandler {
    public final boolean enabled;
    public final o3.c_2 onChange;
    public final float step;
    public final b1.g1_2 dragState;
    public final b1.m1_2 valueState;
    public final b1.g1_2 limitState;

    public DragGestureHandler2(boolean enabled, b1.g1_2 dragState, b1.m1_2 valueState, b1.g1_2 limitState, float step, o3.c_2 onChange) {
        this.enabled = enabled;
        this.dragState = dragState;
        this.valueState = valueState;
        this.limitState = limitState;
        this.step = step;
        this.onChange = onChange;
    }

    @Override
    public final Object invoke(l2.z_2 pointerInputScope, la.c_2 continuation) {
        ha.p_2 unit = ha.p_2.a;
        // The detector is set up only when enabled is false; with enabled true, invoke returns
        // unit without touching the scope.
        if (!enabled) {
            float ignored = r.l0_2.a;
            Object scroll = r.d3_2.e(pointerInputScope, new r.e0_2(new PageFetchAction(dragState, valueState, limitState, 5), new BookUiState(6, valueState), new DragSettleAction(step, valueState, onChange, limitState), new DispatchingLambda(8, valueState, limitState), null, 1), continuation);
            // A finished result is folded into unit, so the caller sees either
            // COROUTINE_SUSPENDED, which must be passed back up to keep the suspension, or unit.
            if (scroll != ma.a_2.COROUTINE_SUSPENDED) {
                scroll = unit;
            }
            if (scroll == ma.a_2.COROUTINE_SUSPENDED) {
                return scroll;
            }
        }
        return unit;
    }
}
