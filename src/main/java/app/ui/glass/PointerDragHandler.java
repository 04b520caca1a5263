/*
 * Pointer input handler that, each time it is invoked, starts a new PagerDragLoop over the pager
 * state, the endAnim flag, the startAnim value and the two b1.g1_2 holders, and runs it through
 * d3_2.e.
 */
package app.ui.glass;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import l2.PointerInputScope;
import la.Continuation;
import ma.CoroutineSingletons;
import ha.Unit;
import app.animation.d3_2;

public final class PointerDragHandler implements PointerInputEventHandler {
    public final boolean endAnim;
    public final b1.g1_2 input;
    public final PagerState range;
    public final float startAnim;
    public final b1.g1_2 state;

    public PointerDragHandler(PagerState pagerState, boolean endAnim, float startAnim, b1.g1_2 input, b1.g1_2 state) {
        this.range = pagerState;
        this.endAnim = endAnim;
        this.startAnim = startAnim;
        this.input = input;
        this.state = state;
    }

    @Override
    public final Object invoke(PointerInputScope pointerInputScope, Continuation continuation) {
        // COROUTINE_SUSPENDED is passed back unchanged so the caller suspends; otherwise
        // Unit.INSTANCE is returned.
        Object result = d3_2.e(pointerInputScope, new PagerDragLoop(this.range, this.endAnim, this.startAnim, this.input, this.state, null), continuation);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
