/*
 * Calls DefaultSpacing.flagsContent with the two captured booleans and a changed value fixed at
 * updateChangedFlags(1), ignoring the second argument that the composer passes in.
 */
package app.ui.composables;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import runtime.ComposeRuntimeKt;
import runtime.Composer;

public final class FlagsContentLambda implements Function2 {

    public final boolean isEnabled;
    public final boolean isVisible;

    public FlagsContentLambda(int mask, boolean isEnabled, boolean isVisible) {
        this.isEnabled = isEnabled;
        this.isVisible = isVisible;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        int flags = ComposeRuntimeKt.updateChangedFlags(1);
        DefaultSpacing.flagsContent(this.isEnabled, this.isVisible, composer, flags);
        return Unit.INSTANCE;
    }
}
