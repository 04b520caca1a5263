/*
 * Saved state for PageTurnStyle.stepA between suspensions: the files, progress callback and name
 * it keeps, plus label and the latest result. invokeSuspend stores the result, sets the sign bit
 * of label and calls stepA again with only this object supplied.
 */
package app.book.importer;

import java.io.File;

import na.ContinuationImpl;

import va.Function2;

public final class ExportStepAContinuation extends ContinuationImpl {
	public final PageTurnStyle owner;
	public File cacheFile; public File file; public Function2 progress; public int label; public Object result; public String name; public File target;

	public ExportStepAContinuation(PageTurnStyle owner, ContinuationImpl $completion) { super($completion); this.owner = owner; }

	@Override public Object invokeSuspend(Object $result) {
		this.result = $result;
		this.label |= Integer.MIN_VALUE;
		return PageTurnStyle.stepA(owner, null, null, null, this);
	}
}
