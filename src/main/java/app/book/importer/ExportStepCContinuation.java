/*
 * Saved state for the instance method stepC: callback, transform, block, offset, index and count
 * survive each suspension. invokeSuspend keeps the result, sets the sign bit of label and calls
 * stepC on owner, passing null for every argument except this continuation.
 */
package app.book.importer;

import na.ContinuationImpl;

import va.Function0;
import va.Function1;
import va.Function2;

public final class ExportStepCContinuation extends ContinuationImpl {
	public final PageTurnStyle owner;
	public Function2 callback; public Function1 transform; public int label; public Object result; public Function0 block; public long offset; public int index; public int count;

	public ExportStepCContinuation(PageTurnStyle owner, ContinuationImpl $completion) { super($completion); this.owner = owner; }

	@Override public Object invokeSuspend(Object $result) {
		this.result = $result;
		this.label |= Integer.MIN_VALUE;
		return this.owner.stepC(null, null, null, this);
	}
}
