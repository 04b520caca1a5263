/*
 * Pointer-input handler for paging. It builds four action objects from the captured navigator,
 * pager state, page index, scope, threshold and offset state. It bundles them into one r.e0_2 and
 * passes that, with the pointer scope, to r.d3_2.e. The page index and pager state objects are
 * shared by several of these actions. The call's result is returned as is when it is the
 * suspension marker and as Unit otherwise.
 */
package app.reader;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.input.pointer.PointerInputScope;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;

public final class PageGestureHandler implements PointerInputEventHandler {
    public final n.c_2 navigator;
    public final b1.m1_2 pagerState;
    public final MutableState pageIndex;
    public final CoroutineScope scope;
    public final float threshold;
    public final MutableState offsetState$delegate;
    public final o3.c_2 gestureState;

    public PageGestureHandler(n.c_2 navigator, b1.m1_2 pagerState, MutableState pageIndex, CoroutineScope scope, float threshold, MutableState offsetState, o3.c_2 gestureState) {
        this.navigator = navigator;
        this.pagerState = pagerState;
        this.pageIndex = pageIndex;
        this.scope = scope;
        this.threshold = threshold;
        this.offsetState$delegate = offsetState;
        this.gestureState = gestureState;
    }

    @Override
    public Object invoke(PointerInputScope p1, Continuation p2) {
        n.c_2 navigator = this.navigator;
        b1.m1_2 pagerState = this.pagerState;
        MutableState pageIndex = this.pageIndex;
        // Gets the navigator, pager state and page index with variant 11; it is the first entry of
        // the bundle.
        app.library.BookActionLambda actionLambda = new app.library.BookActionLambda(navigator, pagerState, pageIndex, 11);
        CoroutineScope scope = this.scope;
        float threshold = this.threshold;
        MutableState offsetState = this.offsetState$delegate;
        // Both ReaderInitAction objects get identical inputs and differ only in variant, 0 and 1.
        // They fill the third and fourth entries of the bundle.
        ReaderInitAction initAction = new ReaderInitAction(scope, pageIndex, navigator, threshold, pagerState, offsetState, 0);
        ReaderInitAction initAction1 = new ReaderInitAction(scope, pageIndex, navigator, threshold, pagerState, offsetState, 1);
        // Takes the threshold and pager state together with gestureState, and fills the second
        // entry.
        app.ui.ReaderActionLambda gestureAction = new app.ui.ReaderActionLambda(threshold, pagerState, this.gestureState);
        float animationValue = r.l0_2.a;
        // Fresh action objects are built on each invoke; the bundle also receives null and 1 as
        // its last two arguments.
        Object result = r.d3_2.e(p1, new r.e0_2(actionLambda, gestureAction, initAction, initAction1, null, 1), p2);
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        Unit unit = Unit.INSTANCE;
        if (result != suspended) {
            result = unit;
        }
        return result == suspended ? result : unit;
    }
}
