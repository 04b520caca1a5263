package app.reader;

import android.content.Context;
import android.widget.Toast;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Coroutine that shows the pending TTS error as a long toast, then clears it.
 */
public final class ShowErrorToastJob extends SuspendLambda implements va.e_2 {
   public final int kind;
   public final Context context;
   public final ReaderViewModel viewModel;
   public final b1.g1_2 ttsState;

   public ShowErrorToastJob(Context context, ReaderViewModel viewModel, b1.g1_2 ttsState, Continuation completion, int kind) {
      super(2, completion);
      this.kind = kind;
      this.context = context;
      this.viewModel = viewModel;
      this.ttsState = ttsState;
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      int kind = this.kind;
      hb.x_2 coroutineScope = (hb.x_2) scope;
      Continuation continuation = (Continuation) completion;
      switch (kind) {
         case 0: {
            // Both kinds start a fresh copy and run it at once, always returning Unit.
            ShowErrorToastJob job = (ShowErrorToastJob) this.create(coroutineScope, continuation);
            ha.p_2 unit = ha.p_2.a;
            job.invokeSuspend(unit);
            return unit;
         }
         default: {
            ShowErrorToastJob job = (ShowErrorToastJob) this.create(coroutineScope, continuation);
            ha.p_2 unit = ha.p_2.a;
            job.invokeSuspend(unit);
            return unit;
         }
      }
   }

   @Override
   public final Object invokeSuspend(Object it) {
      int kind = this.kind;
      ReaderViewModel viewModel = this.viewModel;
      Context context = this.context;
      // The toast and the dismiss call only happen when an error message is set.
      b1.y2_2 ttsState = this.ttsState;
      ha.p_2 unit = ha.p_2.a;
      switch (kind) {
         case 0: {
            CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            e6.s_2.K(it);
            String errorMessage = ((ReaderTtsState) ttsState.getValue()).errorMessage;
            if (errorMessage != null) {
               // Duration 1 is Toast.LENGTH_LONG.
               Toast.makeText(context, errorMessage, 1).show();
               // Clearing the error after showing it stops the same toast from coming back.
               viewModel.dismissError();
            }

            return unit;
         }
         default: {
            CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            e6.s_2.K(it);
            // Reads ImageLoadLimit but never uses it; otherwise matches kind 0.
            int limit = ReaderMenuKt.ImageLoadLimit;
            String errorMessage = ((ReaderTtsState) ttsState.getValue()).errorMessage;
            if (errorMessage != null) {
               Toast.makeText(context, errorMessage, 1).show();
               viewModel.dismissError();
            }

            return unit;
         }
      }
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      switch (this.kind) {
         case 0:
            return new ShowErrorToastJob(this.context, this.viewModel, this.ttsState, completion, 0);
         default:
            return new ShowErrorToastJob(this.context, this.viewModel, this.ttsState, completion, 1);
      }
   }
}
