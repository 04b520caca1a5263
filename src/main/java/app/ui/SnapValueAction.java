/*
 * Runs one of two deferred actions and returns ha.p_2.a. Kind 0 coerces a nullable float into a
 * range, snaps it when step is positive, hands it to a callback, then runs onDone. Any other kind
 * sets a boolean state to true and launches BookProgressSyncTask in a coroutine scope.
 */
package app.ui;

import app.navigation.dialog.BookProgressSyncTask;

public final class SnapValueAction implements va.a_2 {
   public final int kind;
   public final Object valueOrScope;
   public final Object callbackOrState;
   public final Object rangeOrAnimatable;
   public final float step;
   public final va.a_2 onDone;

   public SnapValueAction(Object valueOrScope, Object callbackOrState, Object rangeOrAnimatable, float step, va.a_2 onDone, int kind) {
      this.kind = kind;
      this.valueOrScope = valueOrScope;
      this.callbackOrState = callbackOrState;
      this.rangeOrAnimatable = rangeOrAnimatable;
      this.step = step;
      this.onDone = onDone;
   }

   @Override
   public final Object a() {
      switch(this.kind) {
      case 0: {
         // A null value skips both the callback and onDone.
         Number value = (Float)this.valueOrScope;
         va.c_2 onValueChange = (va.c_2)this.callbackOrState;
         bb.a_2 range = (bb.a_2)this.rangeOrAnimatable;
         if (value != null) {
            Comparable coerced = nd.b_2.w(value.floatValue(), range);
            float start = range.a;
            float coercedValue = ((Number)coerced).floatValue();
            // The snapped value is coerced again because whole steps can overshoot the end: with
            // start 0, end 1, step 0.6 and value 0.95, nearest of 1.58 steps is 2, giving 1.2,
            // brought back to 1.
            float step = this.step;
            // With a positive step the value snaps to the nearest step counted from the range start.
            onValueChange.invoke(!(step <= 0.0F)
                  ? ((Number)nd.b_2.w(Float.valueOf(xa.a_2.N((coercedValue - start) / step) * step + start), range)).floatValue()
                  : coercedValue);
            this.onDone.a();
         }

         return ha.p_2.a;
      }
      default: {
         hb.x_2 scope = (hb.x_2)this.valueOrScope;
         b1.g1_2 state = (b1.g1_2)this.callbackOrState;
         n.c_2 animatable = (n.c_2)this.rangeOrAnimatable;
         // The state is set before the task is launched.
         state.setValue(Boolean.TRUE);
         hb.a0_2.x(scope, null, null, new BookProgressSyncTask(animatable, this.step, this.onDone, null, 4), 3);
         return ha.p_2.a;
      }
      }
   }
}
