/*
 * Zero-argument callback that, when invoked, calls PdfReaderUiKt.dispatchNavigationEvent with
 * everything it captured: the reader, the change and done callbacks, the scope, the state, the
 * animate flag, the Animatable and the extra callback. It always returns Unit.
 */
package app.reader;

import b1.MutableState;
import dispatch.CoroutineScope;
import ha.Unit;
import n.Animatable;
import va.Function0;
import va.Function1;

public final class ReaderAction implements Function0 {

    public final int kind;

    public final Function0 callback;
    public final ReaderCallback reader;
    public final Function1 onChange;
    public final Function0 onDone;
    public final CoroutineScope scope;
    public final MutableState state;
    public final Animatable extra;
    public final boolean animate;

    /**
     * The last constructor argument sets kind and the next-to-last sets callback, which differs
     * from the order of the field declarations.
     */
    public ReaderAction(ReaderCallback reader, Function1 function1, Function0 function0, CoroutineScope coroutineScope, MutableState mutableState, boolean z, Animatable animatable, Function0 function02, int i) {
        this.kind = i;
        this.reader = reader;
        this.onChange = function1;
        this.onDone = function0;
        this.scope = coroutineScope;
        this.state = mutableState;
        this.animate = z;
        this.extra = animatable;
        this.callback = function02;
    }

    @Override
    public final Object invoke() {
        // Both cases pass an identical argument list, so the value of kind does not change the
        // outcome.
        switch (this.kind) {
            case 0:
                PdfReaderUiKt.dispatchNavigationEvent(this.reader, this.onChange, this.onDone, this.scope, this.state, this.animate, this.extra, this.callback);
                return Unit.INSTANCE;
            default:
                PdfReaderUiKt.dispatchNavigationEvent(this.reader, this.onChange, this.onDone, this.scope, this.state, this.animate, this.extra, this.callback);
                return Unit.INSTANCE;
        }
    }
}
