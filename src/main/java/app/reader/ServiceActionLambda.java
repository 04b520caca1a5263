/*
 * Suspend lambda over a ReaderViewModel that makes one of two view-model calls, picked by variant.
 * Variants 0, 1 and 4 call refresh and return its result, while 2, 3 and any other value call
 * commit and finish with ha.p_2.a. invoke always goes through create, which builds a fresh
 * instance with the same view model and the given continuation, and then runs invokeSuspend on
 * that new instance.
 */
package app.reader;

public final class ServiceActionLambda extends na.i_2 implements va.e_2 {

    /**
     * Fixed at construction; create keeps 0 to 4 as they are and turns any other value into 5.
     */
    public final int variant;
    public final ReaderViewModel viewModel;

    public ServiceActionLambda(ReaderViewModel viewModel, la.c_2 continuation, int variant) {
        super(2, continuation);
        this.variant = variant;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        hb.x_2 scope = (hb.x_2) obj;
        la.c_2 continuation = (la.c_2) obj2;
        switch (variant) {
            case 0:
                // Returns whatever invokeSuspend returns, so the value from refresh is passed
                // straight through to the caller.
                return ((ServiceActionLambda) create(scope, continuation)).invokeSuspend(ha.p_2.a);
            case 1:
                return ((ServiceActionLambda) create(scope, continuation)).invokeSuspend(ha.p_2.a);
            case 2: {
                ServiceActionLambda lambda = (ServiceActionLambda) create(scope, continuation);
                ha.p_2 unit = ha.p_2.a;
                // The return value of invokeSuspend is dropped and ha.p_2.a is returned; for the
                // commit variants that is the same value invokeSuspend already returns.
                lambda.invokeSuspend(unit);
                return unit;
            }
            case 3: {
                ServiceActionLambda lambda2 = (ServiceActionLambda) create(scope, continuation);
                ha.p_2 unit2 = ha.p_2.a;
                lambda2.invokeSuspend(unit2);
                return unit2;
            }
            case 4:
                return ((ServiceActionLambda) create(scope, continuation)).invokeSuspend(ha.p_2.a);
            default: {
                ServiceActionLambda lambda3 = (ServiceActionLambda) create(scope, continuation);
                ha.p_2 unit3 = ha.p_2.a;
                lambda3.invokeSuspend(unit3);
                return unit3;
            }
        }
    }

    @Override
    public final la.c_2 create(Object obj, la.c_2 continuation) {
        switch (this.variant) {
            case 0:
                return new ServiceActionLambda(this.viewModel, continuation, 0);
            case 1:
                return new ServiceActionLambda(this.viewModel, continuation, 1);
            case 2:
                return new ServiceActionLambda(this.viewModel, continuation, 2);
            case 3:
                return new ServiceActionLambda(this.viewModel, continuation, 3);
            case 4:
                return new ServiceActionLambda(this.viewModel, continuation, 4);
            default:
                // Example: a lambda built with variant 9 copies itself as variant 5, which still
                // takes the commit branch in invokeSuspend.
                return new ServiceActionLambda(this.viewModel, continuation, 5);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.variant) {
            case 0: {
                ma.a_2 coroutineSingletons = ma.a_2.COROUTINE_SUSPENDED;
                e6.s_2.K(obj);
                // This body has no suspension point of its own; the result of refresh becomes the
                // lambda's result directly.
                return this.viewModel.refresh();
            }
            case 1: {
                ma.a_2 coroutineSingletons2 = ma.a_2.COROUTINE_SUSPENDED;
                e6.s_2.K(obj);
                return this.viewModel.refresh();
            }
            case 2: {
                ma.a_2 coroutineSingletons3 = ma.a_2.COROUTINE_SUSPENDED;
                e6.s_2.K(obj);
                // The return value of commit is ignored, and the lambda completes with ha.p_2.a
                // after it.
                this.viewModel.commit();
                return ha.p_2.a;
            }
            case 3: {
                ma.a_2 coroutineSingletons4 = ma.a_2.COROUTINE_SUSPENDED;
                e6.s_2.K(obj);
                this.viewModel.commit();
                return ha.p_2.a;
            }
            case 4: {
                ma.a_2 coroutineSingletons5 = ma.a_2.COROUTINE_SUSPENDED;
                e6.s_2.K(obj);
                return this.viewModel.refresh();
            }
            default: {
                ma.a_2 coroutineSingletons6 = ma.a_2.COROUTINE_SUSPENDED;
                e6.s_2.K(obj);
                this.viewModel.commit();
                return ha.p_2.a;
            }
        }
    }
}
