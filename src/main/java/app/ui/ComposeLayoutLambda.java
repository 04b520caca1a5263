/*
 * Packs a size, a composable model and two int values into a composable call that renders
 * StorageScreenKt.showSection.
 */
package app.ui;

import core.Unit;
import functions.Function2;
import lambdas.ComposableLambda;
import runtime.ComposeRuntimeKt;
import runtime.Composer;

public final class ComposeLayoutLambda implements Function2 {
    public final float size;
    public final ComposableLambda model;
    public final int flags;
    public final int mask;

    public ComposeLayoutLambda(float size, ComposableLambda model, int flags, int mask) {
        this.size = size;
        this.model = model;
        this.flags = flags;
        this.mask = mask;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).intValue();
        // Bit 0 is always set before updateChangedFlags: for example, flags 6 becomes 7. The mask
        // is passed through unchanged as the last argument.
        int changed = ComposeRuntimeKt.updateChangedFlags(this.flags | 1);
        StorageScreenKt.showSection(this.size, this.model, composer, changed, this.mask);
        return Unit.instance;
    }
}
