/*
 * A coroutine body that passes enabled to prefs.F once, with no suspension point. invoke builds a
 * fresh instance through create, bound to the given continuation, then runs invokeSuspend on it
 * with ha.p_2.a and returns that value. Both kinds behave the same way. create maps kind 0 to 0
 * and any other kind to 1.
 */
package app.ui;

public final class SetFlagSuspendLambda extends na.i_2 implements va.e_2 {
    public final int kind;
    public final n.l0_2 prefs;
    public final boolean enabled;

    public SetFlagSuspendLambda(n.l0_2 prefs, boolean enabled, la.c_2 continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.prefs = prefs;
        this.enabled = enabled;
    }

    @Override
    public final la.c_2 create(Object obj, la.c_2 continuation) {
        switch (this.kind) {
            case 0:
                return new SetFlagSuspendLambda(prefs, enabled, continuation, 0);
            default:
                return new SetFlagSuspendLambda(prefs, enabled, continuation, 1);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ma.a_2 coroutineSingletons = ma.a_2.COROUTINE_SUSPENDED;
        switch (this.kind) {
            case 0:
                // e6.s_2.K receives the incoming result before the flag is written. This method
                // always returns ha.p_2.a after one prefs.F call and never returns the suspended
                // marker.
                e6.s_2.K(obj);
                prefs.F(enabled);
                return ha.p_2.a;
            default:
                e6.s_2.K(obj);
                prefs.F(enabled);
                return ha.p_2.a;
        }
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        hb.x_2 scope = (hb.x_2) p0;
        la.c_2 continuation = (la.c_2) p1;
        switch (this.kind) {
            case 0:
                {
                    // create receives the scope but does not keep it; the new instance holds only
                    // prefs, enabled, the new continuation and the kind.
                    SetFlagSuspendLambda lambda = (SetFlagSuspendLambda) create(scope, continuation);
                    ha.p_2 unit = ha.p_2.a;
                    lambda.invokeSuspend(unit);
                    return unit;
                }
            default:
                {
                    SetFlagSuspendLambda lambda = (SetFlagSuspendLambda) create(scope, continuation);
                    ha.p_2 unit = ha.p_2.a;
                    lambda.invokeSuspend(unit);
                    return unit;
                }
        }
    }
}
