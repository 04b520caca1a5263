/*
 * Holds the suspension state of MineruPdfConversionWorker.convertPageRange. Between suspensions it
 * keeps the task id, the current page, the page count and the attempt number. On resumption it
 * calls convertPageRange again with itself as the continuation.
 */
package app.pdf;

import com.alrevio.lumibooks.pdfconversion.MineruPdfConversionWorker;

import continuation.ContinuationImpl;

public final class MineruPageContinuation extends ContinuationImpl {
    public String taskId;
    public int page;
    public int pageCount;
    public int attempt;
    public Object result;
    public int label;
    public final MineruPdfConversionWorker worker;

    public MineruPageContinuation(MineruPdfConversionWorker worker, ContinuationImpl completion) {
        super(completion);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks this call as a resumption of the saved frame rather than a fresh
        // call.
        this.label |= Integer.MIN_VALUE;
        return this.worker.convertPageRange(null, 0, 0, this);
    }
}
