/*
 * Handles one detected tap. If the shared active state is true, it launches a RefreshJob in the
 * coroutine scope with the action callback, menu spec, enabled flag, both animatables and the
 * state itself. Otherwise it runs onClick. It returns at once, and the launched job runs on its
 * own in that scope.
 */
package app.library;

import animation.Animatable;
import app.coroutine.MenuItemSpec;
import dispatch.Async;
import dispatch.CoroutineScope;
import functions.Function0;
import functions.Function1;
import gesture.DragEvent;
import lang.Unit;
import runtime.MutableState;

public final class PointerGestureLambda implements Function1 {
    public final Function0 onClick;
    /**
     * Read on each tap to pick the branch, and handed to the launched job so the job can read or
     * change it.
     */
    public final MutableState active;
    public final CoroutineScope coroutineScope;
    public final Function1 onAction;
    public final MenuItemSpec menuItemSpec;
    public final boolean enabled;
    public final Animatable firstAnimatable;
    public final Animatable secondAnimatable;

    public PointerGestureLambda(Function0 onClick, MutableState active, CoroutineScope coroutineScope, Function1 onAction, MenuItemSpec menuItemSpec, boolean enabled, Animatable firstAnimatable, Animatable secondAnimatable) {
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
    public final Object invoke(Object obj) {
        DragEvent dragEvent = (DragEvent) obj;
        MutableState state = this.active;
        // The state is read when the tap happens, so a change made between taps takes effect on
        // the next one.
        if (((Boolean) state.getValue()).booleanValue()) {
            if (((Boolean) state.getValue()).booleanValue()) {
                // The job is started without waiting, so this callback returns before the job
                // finishes.
                Async.launch(this.coroutineScope, null, null, new RefreshJob(null, this.onAction, this.menuItemSpec, this.enabled, this.firstAnimatable, this.secondAnimatable, state, null), 3);
            }
        } else {
            this.onClick.invoke();
        }
        return Unit.INSTANCE;
    }
}
