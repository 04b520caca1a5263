/*
 * Resumption state for owner.a. On resume it keeps the result, sets label's sign bit and calls
 * owner.a again with itself, while label and the other fields hold its progress.
 */
package app.imagefetch;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadContinuation extends ContinuationImpl {
   public int label;
   // state kept across suspension points
   public y6.l_2 fetcher;
   public w6.f_2 source;
   public Object sourceKey;
   public Object result;
   public final y6.l_2 owner;

   public LoadContinuation(y6.l_2 owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.a(this);
   }
}
