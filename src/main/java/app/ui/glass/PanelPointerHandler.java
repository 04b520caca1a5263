/*
 * Pointer input handler that, on each invocation, builds a new SheetDragHandler from the pager
 * state and the five callbacks and runs it through d3_2.e in the given PointerInputScope.
 */
package app.ui.glass;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import l2.PointerInputScope;
import la.Continuation;
import ma.CoroutineSingletons;
import ha.Unit;
import app.animation.d3_2;
import va.Function0;
import va.Function1;

public final class PanelPointerHandler implements PointerInputEventHandler {
    public final Function1 ease;
    public final Function1 easing;
    public final Function1 easingSpec;
    public final PagerState end;
    public final Function0 onFinish;
    public final Function1 start;

    public PanelPointerHandler(PagerState pagerState, Function1 ease, Function1 easing, Function1 easingSpec, Function1 start, Function0 onFinish) {
        this.end = pagerState;
        this.ease = ease;
        this.easing = easing;
        this.easingSpec = easingSpec;
        this.start = start;
        this.onFinish = onFinish;
    }

    @Override
    public final Object invoke(PointerInputScope pointerInputScope, Continuation continuation) {
        // The trailing null fills the handler's continuation slot; a fresh handler is built per
        // invocation, so the handler object itself is not reused between runs.
        Object result = d3_2.e(pointerInputScope, new SheetDragHandler(this.end, this.ease, this.easing, this.easingSpec, this.start, this.onFinish, null), continuation);
        // A suspended result is returned as is; otherwise completion is reported as Unit.INSTANCE.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
