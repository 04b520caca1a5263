/*
 * Serves as the continuation object for FlowMapper.emit: each resumption saves the incoming
 * result, sets the resume flag on label and calls collector.emit again, passing itself as the
 * continuation and null as the value.
 */
package app.reader;

import app.background.FlowMapper;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {
   public int label;
   public Object result;
   public final FlowMapper collector;

   public EmitContinuation(FlowMapper collector, Continuation completion) {
      super(completion);
      this.collector = collector;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sign bit marks a resumption rather than a fresh call.
      this.label |= Integer.MIN_VALUE;
      return this.collector.emit(null, this);
   }
}
