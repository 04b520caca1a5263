/*
 * Applies one incoming value to the reader view model's state, with the body chosen by variant:
 * variants 0 to 3 put a playback state, text, error message or time into a new copy of ttsState;
 * variant 4 turns a speech segment into a sentence position or clears it; any other variant
 * forwards a load result to loadResults. create makes a fresh instance of the same variant holding
 * the incoming value, and invoke runs its body straight away and returns Unit. No body suspends,
 * so each update happens during the invoke call.
 */
package app.reader;

import app.pdf.LoadResult;
import app.tts.PlaybackState2;
import app.tts.SpeechSegment;
import app.tts.TtsPageContent;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class StateUpdateCoroutine extends SuspendLambda implements Function2 {
   /**
    * Set by create before the body runs; each body casts it to the type its variant expects.
    */
   public Object value;
   public final int variant;
   public final ReaderViewModel viewModel;

   public StateUpdateCoroutine(ReaderViewModel viewModel, Continuation completion, int variant) {
      super(2, completion);
      this.variant = variant;
      this.viewModel = viewModel;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      // Every variant of 5 or more is rebuilt as 5, which still reaches the default branch of
      // invokeSuspend.
      switch(this.variant) {
      case 0: {
         StateUpdateCoroutine coroutine = new StateUpdateCoroutine(this.viewModel, completion, 0);
         coroutine.value = value;
         return coroutine;
      }
      case 1: {
         StateUpdateCoroutine coroutine = new StateUpdateCoroutine(this.viewModel, completion, 1);
         coroutine.value = value;
         return coroutine;
      }
      case 2: {
         StateUpdateCoroutine coroutine = new StateUpdateCoroutine(this.viewModel, completion, 2);
         coroutine.value = value;
         return coroutine;
      }
      case 3: {
         StateUpdateCoroutine coroutine = new StateUpdateCoroutine(this.viewModel, completion, 3);
         coroutine.value = value;
         return coroutine;
      }
      case 4: {
         StateUpdateCoroutine coroutine = new StateUpdateCoroutine(this.viewModel, completion, 4);
         coroutine.value = value;
         return coroutine;
      }
      default: {
         StateUpdateCoroutine coroutine = new StateUpdateCoroutine(this.viewModel, completion, 5);
         coroutine.value = value;
         return coroutine;
      }
      }
   }

   @Override
   public final Object invoke(Object first, Object second) {
      switch(this.variant) {
      case 0: {
         // Each cast checks the incoming value first, so a non-null value of another type fails
         // before any state changes.
         StateUpdateCoroutine coroutine = (StateUpdateCoroutine)this.create((PlaybackState2)first, (Continuation)second);
         // The body never suspends, so ignoring its return value and returning Unit is enough.
         coroutine.invokeSuspend(Unit.INSTANCE);
         return Unit.INSTANCE;
      }
      case 1: {
         StateUpdateCoroutine coroutine = (StateUpdateCoroutine)this.create((String)first, (Continuation)second);
         coroutine.invokeSuspend(Unit.INSTANCE);
         return Unit.INSTANCE;
      }
      case 2: {
         StateUpdateCoroutine coroutine = (StateUpdateCoroutine)this.create((Throwable)first, (Continuation)second);
         coroutine.invokeSuspend(Unit.INSTANCE);
         return Unit.INSTANCE;
      }
      case 3: {
         StateUpdateCoroutine coroutine = (StateUpdateCoroutine)this.create((Long)first, (Continuation)second);
         coroutine.invokeSuspend(Unit.INSTANCE);
         return Unit.INSTANCE;
      }
      case 4: {
         StateUpdateCoroutine coroutine = (StateUpdateCoroutine)this.create((SpeechSegment)first, (Continuation)second);
         coroutine.invokeSuspend(Unit.INSTANCE);
         return Unit.INSTANCE;
      }
      default: {
         StateUpdateCoroutine coroutine = (StateUpdateCoroutine)this.create((LoadResult)first, (Continuation)second);
         coroutine.invokeSuspend(Unit.INSTANCE);
         return Unit.INSTANCE;
      }
      }
   }

   @Override
   public final Object invokeSuspend(Object result) {
      Unit unit = Unit.INSTANCE;
      ReaderViewModel viewModel = this.viewModel;
      switch(this.variant) {
      case 0: {
         PlaybackState2 playbackState = (PlaybackState2)this.value;
         CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
         e6.s_2.K(result);
         // Cases 0 to 3 follow one pattern: read ttsState, build a copy carrying the new value,
         // then write it back with k.
         kb.e1_2 ttsState = viewModel.ttsState;
         ReaderTtsState updated = ReaderTtsState.copy$default((ReaderTtsState)ttsState.getValue(), playbackState, 0.0F, null, null, null, 30);
         ttsState.k(null, updated);
         return unit;
      }
      case 1: {
         String text = (String)this.value;
         CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
         e6.s_2.K(result);
         kb.e1_2 ttsState = viewModel.ttsState;
         ReaderTtsState updated = ReaderTtsState.copy$default((ReaderTtsState)ttsState.getValue(), null, 0.0F, text, null, null, 27);
         ttsState.k(null, updated);
         return unit;
      }
      case 2: {
         Throwable error = (Throwable)this.value;
         CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
         e6.s_2.K(result);
         kb.e1_2 ttsState = viewModel.ttsState;
         // The Throwable is not stored; ReaderViewModel.errorMessageOf turns it into the message
         // kept in the state.
         ReaderTtsState updated = ReaderTtsState.copy$default((ReaderTtsState)ttsState.getValue(), null, 0.0F, null, ReaderViewModel.errorMessageOf(viewModel, error), null, 23);
         ttsState.k(null, updated);
         return unit;
      }
      case 3: {
         // Casting keeps a null time as null, so it is passed into the copy without failing.
         Long time = (Long)this.value;
         CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
         e6.s_2.K(result);
         kb.e1_2 ttsState = viewModel.ttsState;
         ReaderTtsState updated = ReaderTtsState.copy$default((ReaderTtsState)ttsState.getValue(), null, 0.0F, null, null, time, 15);
         ttsState.k(null, updated);
         return unit;
      }
      case 4: {
         SpeechSegment segment = (SpeechSegment)this.value;
         CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
         e6.s_2.K(result);
         kb.e1_2 ttsPosition = viewModel.ttsPosition;
         // The chapter index comes from the page content the TTS engine holds now, not from the
         // segment.
         TtsPageContent pageContent = (TtsPageContent)viewModel.ttsEngine.contentSource.pageContent.getValue();
         // A position needs both a segment and page content; if either is null the position holder
         // gets j(null) instead.
         if (segment != null && pageContent != null) {
            // For a segment from offset 120 to 180 while chapter 3 is loaded, the position is
            // built as chapter 3, start 120, end 180.
            TtsSentencePosition position = new TtsSentencePosition(pageContent.location.chapterIndex, segment.startOffset, segment.endOffset);
            ttsPosition.k(null, position);
         } else {
            ttsPosition.j(null);
         }
         return unit;
      }
      default: {
         LoadResult loadResult = (LoadResult)this.value;
         CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
         e6.s_2.K(result);
         // The load result goes to loadResults through j as received, with no check for null.
         viewModel.loadResults.j(loadResult);
         return unit;
      }
      }
   }
}
