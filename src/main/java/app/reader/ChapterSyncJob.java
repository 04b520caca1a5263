/*
 * Runs one of two coroutine bodies, chosen by kind. Kind 0 passes the chapter list to
 * BookDocument.syncChapters with false and returns that result. Any other kind preloads slot 0 of
 * a PaginationController with the previous position, but only while slot 1 still shows the page
 * given as the argument. invoke first calls create to get a fresh instance with the same target,
 * argument and kind, then runs invokeSuspend on it.
 */
package app.reader;

import app.book.toc.BookDocument;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import app.reader2.PaginationController;
import app.reader2.SlotState;

public final class ChapterSyncJob extends SuspendLambda implements va.e_2 {
   // 0: chapter sync on a document, 1: preload of the previous page slot
   public final int kind;
   public final Object target;
   public final Object argument;

   public ChapterSyncJob(Object target, Object argument, Continuation completion, int kind) {
      // Arity 2 matches invoke, which takes a scope and a completion continuation.
      super(2, completion);
      this.kind = kind;
      this.target = target;
      this.argument = argument;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      switch (this.kind) {
         case 0:
            return new ChapterSyncJob((BookDocument) this.target, (List) this.argument, completion, 0);
         default:
            return new ChapterSyncJob((PaginationController) this.target, (SlotState) this.argument, completion, 1);
      }
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      int kind = this.kind;
      hb.x_2 coroutineScope = (hb.x_2) scope;
      Continuation continuation = (Continuation) completion;
      switch (kind) {
         case 0:
            return ((ChapterSyncJob) this.create(coroutineScope, continuation)).invokeSuspend(ha.p_2.a);
         // The result of invokeSuspend is dropped and ha.p_2.a is returned, which is what
         // invokeSuspend gives for this kind anyway.
         default: {
            ChapterSyncJob job = (ChapterSyncJob) this.create(coroutineScope, continuation);
            ha.p_2 unit = ha.p_2.a;
            job.invokeSuspend(unit);
            return unit;
         }
      }
   }

   @Override
   public final Object invokeSuspend(Object it) {
      int kind = this.kind;
      Object argument = this.argument;
      Object target = this.target;
      switch (kind) {
         case 0: {
            CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            e6.s_2.K(it);
            return ((BookDocument) target).syncChapters((List) argument, false);
         }
         default: {
            CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            e6.s_2.K(it);
            PaginationController controller = (PaginationController) target;
            SlotState[] slots = controller.slots;
            SlotState current = slots[1];
            if (current.isLoaded) {
               int chapterIndex = current.chapterIndex;
               SlotState expected = (SlotState) argument;
               // Preloading needs all three conditions: slot 1 loaded, slot 1 still at the
               // snapshot's chapter and page, and slot 0 empty. Example: the snapshot is chapter 3
               // page 5 and slot 1 is at 3/5; if previousPosition gives 3/4, then 3/4 is loaded
               // into slot 0. If slot 1 has moved on to 3/6, nothing happens.
               if (chapterIndex == expected.chapterIndex && current.pageIndex == expected.pageIndex && !slots[0].isLoaded) {
                  ha.h_2 previousPos = controller.previousPosition();
                  int chapterIdx = ((Number) previousPos.h).intValue();
                  int pageIdx = ((Number) previousPos.i).intValue();
                  // A negative chapter or page index from previousPosition skips the load, so
                  // loadSlot only ever receives non-negative indices.
                  if (chapterIdx >= 0 && pageIdx >= 0) {
                     controller.loadSlot(0, chapterIdx, pageIdx);
                  }
               }
            }

            return ha.p_2.a;
         }
      }
   }
}
