/*
 * Handles pointer input in one of two ways, chosen on each call by whether the selection holder
 * currently has a value. With no value, r.b3_2.d runs with a StateUpdater tied to the tap state;
 * with a value, a new InkStrokeTracker built from the controller, the density and every held
 * holder goes to r.d3_2.e. A suspended outcome from either call is returned as is so the coroutine
 * can resume later; otherwise invoke completes with Unit.
 */
package app.reader;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class PointerInputHandler2 implements PointerInputEventHandler {
   public final b1.g1_2 selection;
   public final b1.g1_2 tapState;
   public final SelectionController controller;
   public final b1.g1_2 handleOffset;
   public final o3.c_2 density;
   public final b1.g1_2 dragOffset;
   public final b1.m1_2 scrollDelta;

   public PointerInputHandler2(b1.g1_2 selection, b1.g1_2 tapState, SelectionController controller, b1.g1_2 handleOffset, o3.c_2 density, b1.g1_2 dragOffset, b1.m1_2 scrollDelta) {
      this.selection = selection;
      this.tapState = tapState;
      this.controller = controller;
      this.handleOffset = handleOffset;
      this.density = density;
      this.dragOffset = dragOffset;
      this.scrollDelta = scrollDelta;
   }

   @Override
   public final Object invoke(l2.z_2 scope, Continuation completion) {
      b1.g1_2 selection = this.selection;
      b1.g1_2 tapState = this.tapState;
      if(selection.getValue() == null) {
         // No active selection: only taps are handled.
         Object outcome = r.b3_2.d(scope, null, new StateUpdater(7, tapState), completion, 7);
         if(outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
         }
      } else {
         Object outcome = r.d3_2.e(scope, new InkStrokeTracker(this.controller, this.handleOffset, this.density, tapState, this.dragOffset, this.scrollDelta, selection, null), completion);
         if(outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
         }
      }

      return Unit.INSTANCE;
   }
}
