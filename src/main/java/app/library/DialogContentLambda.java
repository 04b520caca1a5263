/*
 * Replays one of two value dialogs: variant 0 calls BookScreens.OptionDialog and any other variant
 * calls TtsSectionContent.ValueDialog, each with the captured int value, callback and action.
 */
package app.library;

import app.reader.TtsSectionContent;
import functions.Function0;
import functions.Function1;
import functions.Function2;
import lang.Unit;
import runtime.ComposeRuntimeKt;
import runtime.ComposerImpl;

public final class DialogContentLambda implements Function2 {

    public final int variant;
    public final int value;
    public final Function1 callback;
    public final Function0 action;

    /**
     * The changed argument is not stored; invoke uses fixed flag values instead.
     */
    public DialogContentLambda(int value, Function1 callback, Function0 action, int changed, int variant) {
        this.variant = variant;
        this.value = value;
        this.callback = callback;
        this.action = action;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ComposerImpl composer = (ComposerImpl) obj;
        ((Number) obj2).intValue();
        switch (this.variant) {
            case 0:
                int flags = ComposeRuntimeKt.updateChangedFlags(1);
                BookScreens.OptionDialog(this.value, this.callback, this.action, composer, flags);
                break;
            default:
                // This branch passes a fixed 385 rather than 1 to updateChangedFlags.
                int flags2 = ComposeRuntimeKt.updateChangedFlags(385);
                TtsSectionContent.ValueDialog(this.value, this.callback, this.action, composer, flags2);
                break;
        }
        return Unit.INSTANCE;
    }
}
