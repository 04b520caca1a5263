/*
 * Suspend lambda over a long and two booleans. j copies its three arguments into a new instance
 * made with arity 4 and runs invokeSuspend at once. invokeSuspend wraps the three values, with the
 * long boxed, into one ha.n_2 object.
 */
package app.startup;

public final class ValueCombineSuspend extends na.i_2 implements va.g_2 {
    public boolean Z$0;
    public boolean Z$1;
    public long p1;

    public ValueCombineSuspend(int i, la.c_2 continuation) {
        super(i, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        long value = this.p1;
        boolean first = this.Z$0;
        boolean second = this.Z$1;
        ma.a_2 coroutineSuspended = ma.a_2.COROUTINE_SUSPENDED;
        e6.s_2.K(obj);
        // Field order sets argument order: p1, then Z$0, then Z$1. For example, j(7L, true, false,
        // c) builds the object from 7, true and false.
        return new ha.n_2(new Long(value), first, second);
    }

    @Override
    public final Object j(Object l, Object bool1, Object bool2, Object om) {
        long value = ((Number) l).longValue();
        boolean first = ((Boolean) bool1).booleanValue();
        boolean second = ((Boolean) bool2).booleanValue();
        la.c_2 continuation = (la.c_2) om;
        // A new instance on every call, so j never writes to the fields of the instance it is
        // called on.
        ValueCombineSuspend combine = new ValueCombineSuspend(4, continuation);
        combine.p1 = value;
        combine.Z$0 = first;
        combine.Z$1 = second;
        return combine.invokeSuspend(ha.p_2.a);
    }
}
