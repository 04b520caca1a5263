/*
 * Shows a one-shot message from the text editor state as a toast and then clears it, using one of
 * two bodies chosen by variant. Variant 0 reports lastReplaceCount with a short toast; any other
 * variant shows errorMessage with a long one. Both read the message from the uiState holder but
 * write the cleared copy to service.stateFlow, so uiState only stops carrying the message if it
 * reflects that flow. create copies the captured context, service and holder into a fresh
 * instance, and invoke runs its body straight away.
 */
package app.reader;

import android.content.Context;
import android.widget.Toast;

import com.alrevio.lumibooks.R;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ReplaceToastCoroutine extends SuspendLambda implements Function2 {
   public final int variant;
   public final ImportService service;
   public final b1.g1_2 uiState;
   public final Context context;

   public ReplaceToastCoroutine(Context context, ImportService service, b1.g1_2 uiState, Continuation completion, int variant) {
      super(2, completion);
      this.variant = variant;
      this.context = context;
      this.service = service;
      this.uiState = uiState;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      // The value argument is ignored because neither body uses the scope; every variant other
      // than 0 is rebuilt as 1.
      switch(this.variant) {
      case 0:
         return new ReplaceToastCoroutine(this.context, this.service, this.uiState, completion, 0);
      default:
         return new ReplaceToastCoroutine(this.context, this.service, this.uiState, completion, 1);
      }
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      switch(this.variant) {
      case 0: {
         ReplaceToastCoroutine coroutine = (ReplaceToastCoroutine)this.create((hb.x_2)scope, (Continuation)completion);
         // The return value of invokeSuspend is dropped and Unit returned; this holds because
         // neither body returns anything but Unit.
         coroutine.invokeSuspend(Unit.INSTANCE);
         return Unit.INSTANCE;
      }
      default: {
         ReplaceToastCoroutine coroutine = (ReplaceToastCoroutine)this.create((hb.x_2)scope, (Continuation)completion);
         coroutine.invokeSuspend(Unit.INSTANCE);
         return Unit.INSTANCE;
      }
      }
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ImportService service = this.service;
      Context context = this.context;
      b1.y2_2 state = this.uiState;
      Unit unit = Unit.INSTANCE;
      switch(this.variant) {
      case 0: {
         CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
         e6.s_2.K(result);
         Integer replaceCount = ((TxtEditorUiState)state.getValue()).lastReplaceCount;
         // With no count nothing is shown and the state is not written.
         if (replaceCount != null) {
            // The count fills the format argument of the replaced-count string.
            Toast.makeText(context, context.getString(R.string.txt_editor_replaced_count, replaceCount), Toast.LENGTH_SHORT).show();
            kb.e1_2 stateFlow = service.stateFlow;
            // Keeps every field except the replace count, which is cleared.
            stateFlow.k(null, TxtEditorUiState.copy$default((TxtEditorUiState)stateFlow.getValue(), false, false, null, 0, null, 0, 0, 0, 0, null, null, null, null, false, false, 0.0F, false, null, 0, 0, null, null, null, 58720255));
         }

         return unit;
      }
      default: {
         CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
         e6.s_2.K(result);
         String errorMessage = ((TxtEditorUiState)state.getValue()).errorMessage;
         // With no message, no toast is shown and the state is left unchanged.
         if (errorMessage != null) {
            Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
            kb.e1_2 stateFlow = service.stateFlow;
            // Keeps every field except the error message, which is cleared.
            stateFlow.k(null, TxtEditorUiState.copy$default((TxtEditorUiState)stateFlow.getValue(), false, false, null, 0, null, 0, 0, 0, 0, null, null, null, null, false, false, 0.0F, false, null, 0, 0, null, null, null, 33554431));
         }

         return unit;
      }
      }
   }
}
