/*
 * Turns a text value and a one-argument callback into a two-argument composable call, forwarding
 * them to one of three composables chosen by kind: 0, 1, or any other value.
 */
package app.ui;

import app.reader.ReaderMenuKt;
import core.Unit;
import functions.Function1;
import functions.Function2;
import runtime.ComposeRuntimeKt;
import runtime.Composer;

/**
 * kind 0 calls textAction, kind 1 calls textEntry, and every other value calls NoteTabs.
 */
public final class ComposeCallLambda implements Function2 {
    public final int kind;
    public final String text;
    public final Function1 content;

    public ComposeCallLambda(String text, Function1 content, int flags, int kind) {
        this.kind = kind;
        this.text = text;
        this.content = content;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        int kind = this.kind;
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).intValue();
        switch (kind) {
            case 0:
                // Each branch builds its flags from a constant rather than from changedObj: 1 for
                // the first two branches, and 49 (1 plus 48) for NoteTabs.
                int changedBit = ComposeRuntimeKt.updateChangedFlags(1);
                ColorPalette.textAction(this.text, this.content, composer, changedBit);
                break;
            case 1:
                int changedBit2 = ComposeRuntimeKt.updateChangedFlags(1);
                ColorPalette.textEntry(this.text, this.content, composer, changedBit2);
                break;
            default:
                int changedBit3 = ComposeRuntimeKt.updateChangedFlags(49);
                ReaderMenuKt.NoteTabs(this.text, this.content, composer, changedBit3);
                break;
        }
        return Unit.instance;
    }
}
