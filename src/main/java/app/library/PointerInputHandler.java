/*
 * Pointer input handler that waits for taps in the given pointer scope through
 * TapGestures.detectTaps. Each tap is given to a new PointerGestureLambda built from the same
 * eight captured values. If detectTaps suspends, the suspension marker is passed up; otherwise it
 * returns Unit.
 */
package app.library;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import animation.Animatable;
import app.animation.TapGestures;
import app.coroutine.MenuItemSpec;
import dispatch.CoroutineScope;
import coroutines.Continuation;
import functions.Function0;
import functions.Function1;
import intrinsics.CoroutineSingletons;
import lang.Unit;
import pointer.PointerInputScope;
import runtime.MutableState;

public final class PointerInputHandler implements PointerInputEventHandler {
    public final Function0 onClick;
    public final MutableState active;
    public final CoroutineScope coroutineScope;
    public final Function1 onAction;
    public final MenuItemSpec menuItemSpec;
    public final boolean enabled;
    public final Animatable firstAnimatable;
    public final Animatable secondAnimatable;

    public PointerInputHandler(Function0 onClick, MutableState active, CoroutineScope coroutineScope, Function1 onAction, MenuItemSpec menuItemSpec, boolean enabled, Animatable firstAnimatable, Animatable secondAnimatable) {
        this.onClick = onClick;
        this.active = active;
        this.coroutineScope = coroutineScope;
        this.onAction = onAction;
        this.menuItemSpec = menuItemSpec;
        this.enabled = enabled;
        this.firstAnimatable = firstAnimatable;
        this.secondAnimatable = secondAnimatable;
    }

    @Override
    public final Object invoke(PointerInputScope scope, Continuation continuation) {
        // The listener is built once per invoke, so each time the pointer input restarts it gets a
        // listener holding the same captured values.
        Object result = TapGestures.detectTaps(scope, null, new PointerGestureLambda(this.onClick, this.active, this.coroutineScope, this.onAction, this.menuItemSpec, this.enabled, this.firstAnimatable, this.secondAnimatable), continuation, 7);
        // Returning COROUTINE_SUSPENDED tells the caller the tap detection is still running and
        // will resume through the continuation.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
