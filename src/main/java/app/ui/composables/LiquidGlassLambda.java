/*
 * Forwards captured visibility flags and the skip, continue and open callbacks to
 * DefaultSpacing.liquidGlassContent when called with a composer. The changed argument passed on is
 * always updateChangedFlags(7), and the second argument of invoke is not read.
 */
package app.ui.composables;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import runtime.ComposeRuntimeKt;
import runtime.Composer;

public final class LiquidGlassLambda implements Function2 {

    public final boolean isLiquidGlass;
    public final boolean showSkip;
    public final Function0 onSkip;
    public final boolean showContinue;
    public final Function0 onContinue;
    public final Function0 onOpen;

    /**
     * The callbacks are stored by reference and are only passed to liquidGlassContent; this class
     * never calls them itself.
     */
    public LiquidGlassLambda(boolean isLiquidGlass, boolean showSkip, boolean showContinue, Function0 onSkip, Function0 onContinue, Function0 onOpen, int mask) {
        WelcomeStyle welcomeStyle = WelcomeStyle.LIQUID_GLASS;
        this.isLiquidGlass = isLiquidGlass;
        this.showSkip = showSkip;
        this.showContinue = showContinue;
        this.onSkip = onSkip;
        this.onContinue = onContinue;
        this.onOpen = onOpen;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        WelcomeStyle welcomeStyle = WelcomeStyle.LIQUID_GLASS;
        Composer composer = (Composer) p1;
        int flags = ComposeRuntimeKt.updateChangedFlags(7);
        DefaultSpacing.liquidGlassContent(this.isLiquidGlass, this.showSkip, this.showContinue, this.onSkip, this.onContinue, this.onOpen, composer, flags);
        return Unit.INSTANCE;
    }
}
