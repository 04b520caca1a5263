/*
 * When invoked, starts a RefreshJob in the captured scope, but only if visibleState holds true at
 * that moment. The job receives onRun, listState, enabled, both animatables and visibleState
 * itself, so it works on the same state objects as the caller. Both operator values behave the
 * same.
 */
package app.library;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import app.coroutine.a2_2;

public final class ObserveEffectAction implements Function0 {
    public final int operator;
    public final hb.x_2 scope;
    public final b1.g1_2 visibleState;
    public final Function1 onRun;
    public final a2_2 listState;
    public final boolean enabled;
    public final n.c_2 colorAnimatable;
    public final n.c_2 scaleAnimatable;

    /**
     * Parameter order differs from field order: visibleState comes before scope, and listState and
     * onRun come after the two animatables.
     */
    public ObserveEffectAction(int i, b1.g1_2 visibleState, hb.x_2 scope, n.c_2 colorAnimatable, n.c_2 scaleAnimatable, a2_2 listState, Function1 onRun, boolean enabled) {
        this.operator = i;
        this.scope = scope;
        this.visibleState = visibleState;
        this.onRun = onRun;
        this.listState = listState;
        this.enabled = enabled;
        this.colorAnimatable = colorAnimatable;
        this.scaleAnimatable = scaleAnimatable;
    }

    @Override
    public final Object invoke() {
        switch (this.operator) {
            case 0: {
                b1.g1_2 visibleState = this.visibleState;
                // Read when invoke runs, not when this object is built; a false value at that
                // moment skips the launch and just returns Unit.
                if ((Boolean) visibleState.getValue()) {
                    RefreshJob job = new RefreshJob(null, this.onRun, this.listState, this.enabled, this.colorAnimatable, this.scaleAnimatable, visibleState, null);
                    hb.a0_2.x(this.scope, null, null, job, 3);
                }
                return Unit.INSTANCE;
            }
            default: {
                b1.g1_2 visibleState2 = this.visibleState;
                if ((Boolean) visibleState2.getValue()) {
                    RefreshJob job2 = new RefreshJob(null, this.onRun, this.listState, this.enabled, this.colorAnimatable, this.scaleAnimatable, visibleState2, null);
                    hb.a0_2.x(this.scope, null, null, job2, 3);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
