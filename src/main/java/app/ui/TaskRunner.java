/*
 * Wraps a single call to w1.u_2.a on a stored holder as a two-argument suspend body. invoke asks
 * create for a fresh instance bound to the given continuation and runs its invokeSuspend with
 * ha.p_2.a. invoke then returns ha.p_2.a, whatever invokeSuspend returned. The four modes run
 * identical code and differ only in the mode value a copy carries.
 */
package app.ui;

public final class TaskRunner extends na.i_2 implements va.e_2 {
    /**
     * Copied into every instance that create builds; any value outside 0 to 2 becomes 3.
     */
    public final int mode;
    public final w1.u_2 holder;

    public TaskRunner(w1.u_2 holder, la.c_2 continuation, int mode) {
        super(2, continuation);
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final la.c_2 create(Object value, la.c_2 continuation) {
        switch (mode) {
            case 0:
                return new TaskRunner(this.holder, continuation, 0);
            case 1:
                return new TaskRunner(this.holder, continuation, 1);
            case 2:
                return new TaskRunner(this.holder, continuation, 2);
            default:
                return new TaskRunner(this.holder, continuation, 3);
        }
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        switch (mode) {
            case 0:
                TaskRunner runner = (TaskRunner) create((hb.x_2) scope, (la.c_2) continuation);
                ha.p_2 unit = ha.p_2.a;
                // The result of invokeSuspend is dropped, so callers of invoke always get
                // ha.p_2.a.
                runner.invokeSuspend(unit);
                return unit;
            case 1:
                runner = (TaskRunner) create((hb.x_2) scope, (la.c_2) continuation);
                unit = ha.p_2.a;
                runner.invokeSuspend(unit);
                return unit;
            case 2:
                runner = (TaskRunner) create((hb.x_2) scope, (la.c_2) continuation);
                unit = ha.p_2.a;
                runner.invokeSuspend(unit);
                return unit;
            default:
                runner = (TaskRunner) create((hb.x_2) scope, (la.c_2) continuation);
                unit = ha.p_2.a;
                runner.invokeSuspend(unit);
                return unit;
        }
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        int mode = this.mode;
        ha.p_2 unit = ha.p_2.a;
        w1.u_2 holder = this.holder;
        switch (mode) {
            case 0:
                ma.a_2 coroutineSingletons = ma.a_2.COROUTINE_SUSPENDED;
                // In every branch the outcome goes to e6.s_2.K first, and the holder call follows.
                e6.s_2.K(outcome);
                w1.u_2.a(holder);
                return unit;
            case 1:
                coroutineSingletons = ma.a_2.COROUTINE_SUSPENDED;
                e6.s_2.K(outcome);
                w1.u_2.a(holder);
                return unit;
            case 2:
                coroutineSingletons = ma.a_2.COROUTINE_SUSPENDED;
                e6.s_2.K(outcome);
                w1.u_2.a(holder);
                return unit;
            default:
                coroutineSingletons = ma.a_2.COROUTINE_SUSPENDED;
                e6.s_2.K(outcome);
                w1.u_2.a(holder);
                return unit;
        }
    }
}
