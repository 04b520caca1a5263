/*
 * Saved state for PageTurnStyle.stepB: the same fields as the step A holder plus a key string. On
 * resume invokeSuspend records the result, sets the sign bit of label and re-enters stepB, passing
 * null for every argument except this continuation.
 */
package app.book.importer;

import java.io.File;

import na.ContinuationImpl;

import va.Function2;

public final class ExportStepBContinuation extends ContinuationImpl {
	public final PageTurnStyle owner;
	public File cacheFile; public File file; public Function2 progress; public int label; public Object result; public String name; public File target; public String key;

	public ExportStepBContinuation(PageTurnStyle owner, ContinuationImpl $completion) { super($completion); this.owner = owner; }

	@Override public Object invokeSuspend(Object $result) {
		this.result = $result;
		this.label |= Integer.MIN_VALUE;
		return PageTurnStyle.stepB(owner, null, null, null, null, this);
	}
}
