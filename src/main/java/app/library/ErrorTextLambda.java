/*
 * Replays the error text block: invoke ignores its int argument and calls BookScreens.ErrorText
 * with the captured text, action, three flags, updated change bits and the defaults mask.
 */
package app.library;

import functions.Function0;
import functions.Function2;
import lang.Unit;
import runtime.ComposeRuntimeKt;
import runtime.ComposerImpl;

public final class ErrorTextLambda implements Function2 {

    public final String text;
    public final Function0 action;
    public final boolean primaryFlag;
    public final boolean secondaryFlag;
    public final boolean tertiaryFlag;
    public final int changed;
    /**
     * Passed through to ErrorText unchanged, separate from the change bits.
     */
    public final int defaults;

    public ErrorTextLambda(String text, Function0 action, boolean primaryFlag, boolean secondaryFlag, boolean tertiaryFlag, int changed, int defaults) {
        this.text = text;
        this.action = action;
        this.primaryFlag = primaryFlag;
        this.secondaryFlag = secondaryFlag;
        this.tertiaryFlag = tertiaryFlag;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ComposerImpl composer = (ComposerImpl) obj;
        ((Number) obj2).intValue();
        // The stored change bits get their lowest bit set first; for example, 0 becomes 1.
        int flags = ComposeRuntimeKt.updateChangedFlags(this.changed | 1);
        BookScreens.ErrorText(this.text, this.action, this.primaryFlag, this.secondaryFlag, this.tertiaryFlag, composer, flags, this.defaults);
        return Unit.INSTANCE;
    }
}
