/*
 * Holds the pending state of a call to DefaultChannelList.process. When resumed, it stores the
 * result, sets the sign bit of label, and calls process again with a null first argument.
 */
package app.reader;

public final class ProgressContinuation extends na.c_2 {
    public x.p_2 L$0;
    public int I$0;
    public float L$1;
    public Object result;
    public int label;
    public final DefaultChannelList this$0;

    public ProgressContinuation(DefaultChannelList defaultChannelList, la.c_2 continuation) {
        super(continuation);
        this.this$0 = defaultChannelList;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.process(null, this);
    }
}
