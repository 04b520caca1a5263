/*
 * Renders DefaultSpacing.glassBackground from two captured colours and a modifier when called with
 * a composer. The changed argument is always updateChangedFlags(7), whatever the caller passes as
 * the second argument.
 */
package app.ui.composables;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import modifier.Modifier;

import runtime.ComposeRuntimeKt;
import runtime.Composer;

public final class GlassBackgroundLambda implements Function2 {

    /**
     * The colours are held as packed long values and passed through unchanged.
     */
    public final long bottomColor;
    public final Modifier modifier;
    public final long topColor;

    public GlassBackgroundLambda(long topColor, long bottomColor, Modifier modifier, int mask) {
        WelcomeStyle welcomeStyle = WelcomeStyle.LIQUID_GLASS;
        this.topColor = topColor;
        this.bottomColor = bottomColor;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        WelcomeStyle welcomeStyle = WelcomeStyle.LIQUID_GLASS;
        Composer composer = (Composer) p1;
        int flags = ComposeRuntimeKt.updateChangedFlags(7);
        DefaultSpacing.glassBackground(this.topColor, this.bottomColor, this.modifier, composer, flags);
        return Unit.INSTANCE;
    }
}
