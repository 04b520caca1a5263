/*
 * Zero-argument thunk that, when a() is called, hands one int to a one-argument callback and
 * returns Unit. The int and the callback are fixed at construction, and classId only picks the
 * branch. Every branch except 5 passes the stored int unchanged, boxed as Integer, while branch 5
 * first maps it into the range 1 to 3.
 */
package app.ui;

import ha.Unit;
import va.Function1;

public final class IndexedCallbackThunk implements va.a_2 {
    public final int classId;
    public final Function1 $callback;
    public final int $value;

    /**
     * Argument order differs from field order: the first int becomes $value and the second becomes
     * classId.
     */
    public IndexedCallbackThunk(int i10, int i11, Function1 function1) {
        this.classId = i11;
        this.$callback = function1;
        this.$value = i10;
    }

    @Override
    public final Object a() {
        switch (this.classId) {
            case 0:
                // The int is boxed to Integer so it can be handed to the untyped invoke.
                Integer num = this.$value;
                this.$callback.invoke(num);
                return Unit.INSTANCE;
            case 1:
                Integer num2 = this.$value;
                this.$callback.invoke(num2);
                return Unit.INSTANCE;
            case 2:
                Integer num3 = this.$value;
                this.$callback.invoke(num3);
                return Unit.INSTANCE;
            case 3:
                Integer num4 = this.$value;
                this.$callback.invoke(num4);
                return Unit.INSTANCE;
            case 4:
                Integer num5 = this.$value;
                this.$callback.invoke(num5);
                return Unit.INSTANCE;
            // Maps the value cyclically: 0 gives 1, 1 gives 2, 2 gives 3, 3 gives 1 again; Java's
            // % keeps the sign, so -1 gives 0.
            case 5:
                Integer numValueOf = Integer.valueOf((this.$value % 3) + 1);
                this.$callback.invoke(numValueOf);
                return Unit.INSTANCE;
            case 6:
                Integer num6 = this.$value;
                this.$callback.invoke(num6);
                return Unit.INSTANCE;
            case 7:
                Integer num7 = this.$value;
                this.$callback.invoke(num7);
                return Unit.INSTANCE;
            case 8:
                Integer num8 = this.$value;
                this.$callback.invoke(num8);
                return Unit.INSTANCE;
            case 9:
                Integer num9 = this.$value;
                this.$callback.invoke(num9);
                return Unit.INSTANCE;
            case 10:
                Integer num10 = this.$value;
                this.$callback.invoke(num10);
                return Unit.INSTANCE;
            // Any classId outside 0 to 10, negative ones included, passes the value through like
            // the numbered cases.
            default:
                Integer num11 = this.$value;
                this.$callback.invoke(num11);
                return Unit.INSTANCE;
        }
    }
}
