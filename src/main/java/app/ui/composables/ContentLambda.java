/*
 * Re-invokes DefaultSpacing.settingsContent with the captured text, click callback, state flags
 * and modifier, as a callback that receives a composer. Both variants make the same call.
 */
package app.ui.composables;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import modifier.Modifier;

import runtime.ComposeRuntimeKt;
import runtime.Composer;

public final class ContentLambda implements Function2 {

    public final String text;
    public final boolean isLoading;
    public final Modifier modifier;
    public final boolean isEnabled;
    public final boolean isSecondary;
    public final boolean isPrimary;
    public final Function0 onClick;
    public final int variant;
    public final int flags;

    public ContentLambda(String text, Function0 onClick, boolean isPrimary, boolean isSecondary, boolean isEnabled, boolean isLoading, Modifier modifier, int flags, int variant) {
        this.variant = variant;
        this.text = text;
        this.onClick = onClick;
        this.isPrimary = isPrimary;
        this.isSecondary = isSecondary;
        this.isEnabled = isEnabled;
        this.isLoading = isLoading;
        this.modifier = modifier;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) p1;
                // The lowest bit is set on the stored flags before updateChangedFlags, and the
                // result becomes the changed argument of settingsContent. The second argument
                // passed to invoke is not read.
                int changedFlags = ComposeRuntimeKt.updateChangedFlags(this.flags | 1);
                DefaultSpacing.settingsContent(this.text, this.onClick, this.isPrimary, this.isSecondary, this.isEnabled, this.isLoading, this.modifier, composer, changedFlags);
                break;
            default:
                Composer composer2 = (Composer) p1;
                int changedFlags2 = ComposeRuntimeKt.updateChangedFlags(this.flags | 1);
                DefaultSpacing.settingsContent(this.text, this.onClick, this.isPrimary, this.isSecondary, this.isEnabled, this.isLoading, this.modifier, composer2, changedFlags2);
                break;
        }
        return Unit.INSTANCE;
    }
}
