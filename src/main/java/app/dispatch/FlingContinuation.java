/*
 * Holds the state of a resumable call to owner.a. invokeSuspend records the incoming result, sets
 * label's top bit, then re-enters owner.a with itself.
 */
package app.dispatch;

public final class FlingContinuation extends na.c_2 {

    public Object result;
    public int label;
    public final b1_2 owner;

    public FlingContinuation(b1_2 owner, na.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override // na.c_2
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.a(null, 0.0f, this);
    }
}
