/*
 * Pointer-input handler for text selection. On each invoke it builds a GestureZoomPanHandler from
 * the captured drawing scope, coroutine scope and three states. It passes that handler, with the
 * pointer scope, to r.d3_2.e. It returns the suspension marker as is and Unit otherwise, and keeps
 * no state beyond the captured references.
 */
package app.reader;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.input.pointer.PointerInputScope;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;

public final class SelectionGestureHandler implements PointerInputEventHandler {
    public final app.pdf.annotation.DrawingScope selector;
    public final CoroutineScope scope;
    public final MutableState selectionState$delegate;
    public final MutableState pageState$delegate;
    public final MutableState searchState$delegate;

    public SelectionGestureHandler(app.pdf.annotation.DrawingScope selector,
                                   CoroutineScope scope,
                                   MutableState selectionState,
                                   MutableState pageState,
                                   MutableState searchState) {
        this.selector = selector;
        this.scope = scope;
        this.selectionState$delegate = selectionState;
        this.pageState$delegate = pageState;
        this.searchState$delegate = searchState;
    }

    @Override
    public Object invoke(PointerInputScope pointerScope, Continuation completion) {
        // Locals are read in a different order from the one in which they are passed. The handler
        // takes selector, scope, selection, page, search, then null, so keep that argument order
        // when editing.
        MutableState searchState = this.searchState$delegate;
        app.pdf.annotation.DrawingScope selectorCopy = this.selector;
        CoroutineScope scopeCopy = this.scope;
        MutableState selectionState = this.selectionState$delegate;
        MutableState pageState = this.pageState$delegate;
        // A new GestureZoomPanHandler is made per invoke, so each pointer-input session gets its
        // own instance over the same shared states.
        Object result = r.d3_2.e(pointerScope,
                new GestureZoomPanHandler(selectorCopy, scopeCopy, selectionState, pageState, searchState, null),
                completion);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED
                ? result
                : Unit.INSTANCE;
    }
}
