/*
 * Pointer input handler that, on each invocation, builds a new PageTurnCoroutine from its stored
 * state, callbacks, lists and offsets, and runs it through r.d3_2.e on the given pointer scope.
 */
package app.ui;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import java.util.List;

public final class PointerGestureHandler implements PointerInputEventHandler {
    public final o3.c_2 state;
    public final va.c_2 onEvent;
    public final va.a_2 onClick;
    public final List items;
    public final Object extra;
    public final float offsetX;
    public final float offsetY;

    public PointerGestureHandler(o3.c_2 state, va.c_2 onEvent, va.a_2 onClick, List items, List extra, float offsetX, float offsetY) {
        this.state = state;
        this.onEvent = onEvent;
        this.onClick = onClick;
        this.items = items;
        this.extra = extra;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    public final Object invoke(l2.z_2 pointerInputScope, la.c_2 continuation) {
        float offsetY = this.offsetY;
        // extra is stored as Object, but the constructor accepts only a List, so this cast holds.
        Object result = r.d3_2.e(pointerInputScope, new PageTurnCoroutine(this.state, this.onEvent, this.onClick, this.items, (List) this.extra, this.offsetX, offsetY, null), continuation);
        // If r.d3_2.e suspends, its COROUTINE_SUSPENDED marker is passed up unchanged; any other
        // outcome is reported as ha.p_2.a.
        return result == ma.a_2.COROUTINE_SUSPENDED ? result : ha.p_2.a;
    }
}
