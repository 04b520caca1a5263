/*
 * Captures a CharSequence and, when run, yields it unchanged in both variants. invoke takes a
 * Number and a continuation and builds a fresh copy through create, passing that continuation and
 * the same variant. It then runs invokeSuspend on the copy, so each call starts from a new object.
 * create builds the copy from the text and the continuation alone, so the number does not affect
 * the result.
 */
package app.ui;

/**
 * Suspend lambda that returns the captured text.
 */
public final class TextSuspendFunction extends na.i_2 implements va.e_2 {
    public final int variant;
    public final CharSequence text;

    public TextSuspendFunction(CharSequence text, la.c_2 continuation, int variant) {
        super(2, continuation);
        this.variant = variant;
        this.text = text;
    }

    @Override
    public final la.c_2 create(Object obj, la.c_2 continuation) {
        switch (this.variant) {
            case 0:
                // Each branch returns a new object with its own literal variant, 0 or 1, which
                // matches the variant of the object it was built from.
                return new TextSuspendFunction(this.text, continuation, 0);
            default:
                return new TextSuspendFunction(this.text, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        int intValue = ((Number) obj).intValue();
        la.c_2 continuation = (la.c_2) obj2;
        switch (variant) {
            case 0:
                // The cast to TextSuspendFunction holds because create always returns that type in
                // both branches.
                return ((TextSuspendFunction) create(Integer.valueOf(intValue), continuation)).invokeSuspend(ha.p_2.a);
            default:
                return ((TextSuspendFunction) create(Integer.valueOf(intValue), continuation)).invokeSuspend(ha.p_2.a);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int variant = this.variant;
        CharSequence text = this.text;
        switch (variant) {
            case 0: {
                ma.a_2 suspended = ma.a_2.COROUTINE_SUSPENDED;
                // This body never returns the suspended marker: after e6.s_2.K(obj) it returns
                // text directly, so the result is always the captured CharSequence.
                e6.s_2.K(obj);
                return text;
            }
            default: {
                ma.a_2 suspended = ma.a_2.COROUTINE_SUSPENDED;
                e6.s_2.K(obj);
                return text;
            }
        }
    }
}
