/*
 * Resumption state for owner.b. On resume it stores the result, sets label's sign bit (the usual
 * Kotlin marker of a resumed call) and calls owner.b again with itself.
 */
package app.imagefetch;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchContinuation extends ContinuationImpl {
   public int label;
   public Object result;
   public final y6.l_2 owner;

   public FetchContinuation(y6.l_2 owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.b(null, this);
   }
}
