/*
 * Extends na.c_2 with a retry count, result and label for k7.o_2. On invokeSuspend it stores the
 * value, sets the label's top bit and calls owner.a(0, 0, this).
 */
package app.reader;

public final class PageLoadContinuation extends na.c_2 {
    public int retryCount;
    public Object result;
    public int resumeLabel;
    public final k7.o_2 owner;

    public PageLoadContinuation(k7.o_2 owner, na.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        resumeLabel |= 0x80000000;
        return owner.a(0, 0, this);
    }
}
