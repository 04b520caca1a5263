/*
 * Replays BookScreens.screenFrame with values captured at construction: three float measurements,
 * a list state, a dismiss callback, a modifier, content and a change mask. This lets the call run
 * again with only a composer.
 */
package app.library;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import app.coroutine.a2_2;

public final class ScreenFrameLambda implements Function2 {
    public final float topPadding;
    public final float contentPadding;
    public final float contentHeight;
    public final a2_2 listState;
    public final Function0 onDismiss;
    public final r1.q_2 modifier;
    public final l1.g_2 content;
    public final int changed;

    public ScreenFrameLambda(float f, float f2, float f3, a2_2 listState, Function0 onDismiss, r1.q_2 modifier, l1.g_2 content, int $changed) {
        this.topPadding = f;
        this.contentPadding = f2;
        this.contentHeight = f3;
        this.listState = listState;
        this.onDismiss = onDismiss;
        this.modifier = modifier;
        this.content = content;
        this.changed = $changed;
    }

    @Override
    public final Object invoke(Object composer, Object num) {
        b1.l0_2 $composer = (b1.l0_2) composer;
        // Sets the lowest bit of the stored mask before L, so a stored 6 becomes 7 and an odd
        // value is unchanged.
        BookScreens.screenFrame(this.topPadding, this.contentPadding, this.contentHeight, this.listState, this.onDismiss, this.modifier, this.content, $composer, b1.t_2.L(this.changed | 1));
        return Unit.INSTANCE;
    }
}
