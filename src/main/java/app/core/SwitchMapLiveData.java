/*
 * Sends an InputEvent to one of two kinds of target, chosen by kind. Kind 0 treats target as an
 * EventTarget whose handler maps the event; any other kind treats it as an EventController that
 * maps the event itself. Both paths first convert the event with BookIdSets.fromEvent and then map
 * it. t dispatches the mapped value and returns the dispatch result, while z applies the mapped
 * value and always returns null.
 */
package app.core;

import androidx.lifecycle.p_2;

import events.EventController;
import events.EventHandler;
import events.EventResult;
import events.EventTarget;
import events.InputEvent;

import mapping.BookIdSets;

public final class SwitchMapLiveData extends p_2 {

    /**
     * Chooses the cast applied to target: 0 means EventTarget and every other value means
     * EventController. A target of the other type fails with ClassCastException on the first call.
     */
    public final int kind;

    public final Object target;

    public SwitchMapLiveData(int kind, Object target) {
        super(4);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final int t(InputEvent event) {
        switch (this.kind) {
            case 0:
                EventTarget eventTarget = (EventTarget) this.target;
                // Maps through the handler field but dispatches on the EventTarget itself.
                return eventTarget.dispatch(eventTarget.handler.map(BookIdSets.fromEvent(event)));
            default:
                EventController controller = (EventController) this.target;
                return controller.dispatch(controller.map(BookIdSets.fromEvent(event)));
        }
    }

    @Override
    public final EventResult z(InputEvent event) {
        switch (this.kind) {
            case 0:
                EventHandler handler = ((EventTarget) this.target).handler;
                handler.apply(handler.map(BookIdSets.fromEvent(event)));
                return null;
            default:
                EventController controller = (EventController) this.target;
                controller.apply(controller.map(BookIdSets.fromEvent(event)));
                return null;
        }
    }
}
