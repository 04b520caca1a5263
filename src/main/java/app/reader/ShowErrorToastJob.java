/*
 * Shows a pending text-to-speech error once. When run, it reads the current error message from the
 * TTS state; if there is one, it shows it as a long Toast and then asks the view model to dismiss
 * the error. It never suspends. invoke builds a fresh copy through create, runs invokeSuspend at
 * once and returns Unit; both kinds do the same work.
 */
package app.reader;

import android.content.Context;
import android.widget.Toast;

import androidx.compose.runtime.State;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ShowErrorToastJob extends SuspendLambda implements Function2<Object, Object, Object> {
   public final int kind;
   public final Context context;
   public final ReaderViewModel viewModel;
   public final State<ReaderTtsState> ttsState;

   public ShowErrorToastJob(Context context, ReaderViewModel viewModel, State<ReaderTtsState> ttsState, Continuation completion, int kind) {
      // Arity 2 matches invoke, which takes a coroutine scope and a completion.
      super(2, completion);
      this.kind = kind;
      this.context = context;
      this.viewModel = viewModel;
      this.ttsState = ttsState;
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      int kind = this.kind;
      CoroutineScope coroutineScope = (CoroutineScope) scope;
      Continuation continuation = (Continuation) completion;
      switch (kind) {
         case 0: {
            ShowErrorToastJob job = (ShowErrorToastJob) this.create(coroutineScope, continuation);
            Unit unit = Unit.INSTANCE;
            job.invokeSuspend(unit);
            return unit;
         }
         default: {
            ShowErrorToastJob job = (ShowErrorToastJob) this.create(coroutineScope, continuation);
            Unit unit = Unit.INSTANCE;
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
      State<ReaderTtsState> ttsState = this.ttsState;
      Unit unit = Unit.INSTANCE;
      switch (kind) {
         case 0: {
            CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            // throwOnFailure rethrows when the incoming result holds a failure, so a failed resume
            // ends the job before any toast appears.
            ResultKt.throwOnFailure(it);
            // The state is read when the job runs, not when it is built, so the message shown is
            // the latest one.
            String errorMessage = ttsState.getValue().getErrorMessage();
            if (errorMessage != null) {
               // Toast.LENGTH_LONG has the value 1. dismissError is called only when a message was
               // shown, so a null message leaves the view model untouched.
               Toast.makeText(context, errorMessage, 1).show();
               viewModel.dismissError();
            }

            return unit;
         }
         default: {
            CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultKt.throwOnFailure(it);
            // Matches kind 0.
            String errorMessage = ttsState.getValue().getErrorMessage();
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
