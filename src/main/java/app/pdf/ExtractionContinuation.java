/*
 * Holds the suspension state of ParsedBookIdResolver.resolve. On resumption it stores the result,
 * sets the sign bit of label and calls resolve again with a null first argument and itself as the
 * continuation.
 */
package app.pdf;

import continuation.ContinuationImpl;

public final class ExtractionContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ParsedBookIdResolver resolver;

    public ExtractionContinuation(ParsedBookIdResolver parsedBookIdResolver, ContinuationImpl completion) {
        super(completion);
        this.resolver = parsedBookIdResolver;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks this call as a resumption of the saved frame rather than a fresh
        // call.
        this.label |= Integer.MIN_VALUE;
        return this.resolver.resolve(null, this);
    }
}
