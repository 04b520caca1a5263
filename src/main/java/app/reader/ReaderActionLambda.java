/*
 * Gathers many small reader callbacks into one no-argument function whose behaviour is chosen by
 * variant, with subject, state and extra cast to whatever that variant needs. Several cases put a
 * chosen item into a holder and raise a dialog flag, or lower a flag and pass an enum choice on;
 * others set the window brightness, ask for the notification permission, pick one of two callbacks
 * by search result, or count down a counter. The three constructors differ only in parameter
 * order, so each argument must land in the field its variant reads.
 */
package app.reader;

import android.content.Context;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;
import app.content.ContentEntry;
import app.content.ContentMode;
import app.ui.Counter;
import com.alrevio.lumibooks.domain.model.Bookmark;
import com.alrevio.lumibooks.domain.model.Note;
import com.alrevio.lumibooks.domain.model.ReaderCornerContent;
import com.alrevio.lumibooks.domain.model.ReaderEdgeTapMode;
import com.alrevio.lumibooks.domain.model.ReaderTextAlignment;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ReaderActionLambda implements Function0 {
   /**
    * Chooses the case in invoke; 0 to 10 each have a case and every other value falls to the
    * counter case.
    */
   public final int variant;
   public final Object subject;
   public final Object state;
   public final Object extra;

   public ReaderActionLambda(Object subject, b1.g1_2 state, b1.g1_2 extra, int variant) {
      this.variant = variant;
      this.subject = subject;
      this.state = state;
      this.extra = extra;
   }

   @Override
   public final Object invoke() {
      switch(this.variant) {
      // Nothing is written or reported when the mode is already the selected one, so repeating a
      // selection never calls onSelect again.
      case 0: {
         ContentMode mode = (ContentMode)this.subject;
         Function1 onSelect = (Function1)this.extra;
         b1.g1_2 selected = (b1.g1_2)this.state;
         if (mode != selected.getValue()) {
            selected.setValue(mode);
            onSelect.invoke(mode);
         }
         return Unit.INSTANCE;
      }
      case 1: {
         Note note = (Note)this.subject;
         b1.g1_2 selectedNote = (b1.g1_2)this.state;
         b1.g1_2 dialogVisible = (b1.g1_2)this.extra;
         selectedNote.setValue(note);
         dialogVisible.setValue(Boolean.TRUE);
         break;
      }
      case 2: {
         Bookmark bookmark = (Bookmark)this.subject;
         b1.g1_2 selectedBookmark = (b1.g1_2)this.state;
         b1.g1_2 dialogVisible = (b1.g1_2)this.extra;
         selectedBookmark.setValue(bookmark);
         dialogVisible.setValue(Boolean.TRUE);
         break;
      }
      case 3: {
         ContentEntry entry = (ContentEntry)this.subject;
         b1.g1_2 selectedEntry = (b1.g1_2)this.state;
         b1.g1_2 dialogVisible = (b1.g1_2)this.extra;
         // Entries with a negative index are ignored: neither the selection nor the dialog flag
         // changes.
         if (entry.index >= 0) {
            selectedEntry.setValue(entry);
            dialogVisible.setValue(Boolean.TRUE);
         }
         return Unit.INSTANCE;
      }
      case 4: {
         Window window = (Window)this.subject;
         b1.m1_2 defaultBrightness = (b1.m1_2)this.extra;
         b1.y2_2 uiState = (b1.g1_2)this.state;
         if (window != null) {
            float brightness = ((ReaderUiState)uiState.getValue()).brightness;
            // The attributes are changed and then written back, because edits to the returned
            // LayoutParams take effect only through setAttributes; a null window skips this
            // entirely.
            WindowManager.LayoutParams attributes = window.getAttributes();
            // A negative brightness falls back to the stored default value.
            attributes.screenBrightness = brightness < 0.0F ? defaultBrightness.h() : nd.b_2.r(brightness, 0.01F, 1.0F);
            window.setAttributes(attributes);
         }
         return Unit.INSTANCE;
      }
      case 5: {
         Context context = (Context)this.subject;
         Function0 onProceed = (Function0)this.extra;
         c.l_2 permissionLauncher = (c.l_2)this.state;
         int sdkVersion = Build.VERSION.SDK_INT;
         Unit unit = Unit.INSTANCE;
         // The permission request is made only on API 33 or later and only when t3.p_2.c returns
         // non-zero for it; otherwise onProceed runs at once.
         if (sdkVersion >= 33 && t3.p_2.c(context, "android.permission.POST_NOTIFICATIONS") != 0) {
            Object outcome;
            try {
               // A launch that returns normally leaves outcome as Unit, so onProceed is not called
               // here.
               permissionLauncher.s0("android.permission.POST_NOTIFICATIONS");
               outcome = unit;
            } catch (Throwable e) {
               outcome = e6.s_2.i(e);
            }
            // Proceed anyway when the permission request could not be launched.
            if (ha.k_2.a(outcome) != null) {
               onProceed.invoke();
            }
         } else {
            onProceed.invoke();
         }
         return unit;
      }
      case 6: {
         // Cases 6 to 8 differ only in the enum they carry: each clears the flag in state before
         // passing the choice to onSelect.
         Function1 onSelect = (Function1)this.extra;
         ReaderEdgeTapMode mode = (ReaderEdgeTapMode)this.subject;
         ((b1.g1_2)this.state).setValue(Boolean.FALSE);
         onSelect.invoke(mode);
         break;
      }
      case 7: {
         Function1 onSelect = (Function1)this.extra;
         ReaderTextAlignment alignment = (ReaderTextAlignment)this.subject;
         ((b1.g1_2)this.state).setValue(Boolean.FALSE);
         onSelect.invoke(alignment);
         break;
      }
      case 8: {
         Function1 onSelect = (Function1)this.extra;
         ReaderCornerContent content = (ReaderCornerContent)this.subject;
         ((b1.g1_2)this.state).setValue(Boolean.FALSE);
         onSelect.invoke(content);
         break;
      }
      case 9: {
         Integer number = (Integer)this.subject;
         Function1 onSubmit = (Function1)this.extra;
         String text = (String)this.state;
         // The text is submitted only when subject is null; any number present skips the callback.
         if (number == null) {
            onSubmit.invoke(text);
         }
         return Unit.INSTANCE;
      }
      case 10: {
         TxtEditorUiState editorState = (TxtEditorUiState)this.subject;
         Function0 onMatches = (Function0)this.extra;
         Function0 onNoMatches = (Function0)this.state;
         // A null query and a query with zero matches both lead to onNoMatches.
         if (editorState.searchQuery != null && editorState.matchCount > 0) {
            onMatches.invoke();
         } else {
            onNoMatches.invoke();
         }
         return Unit.INSTANCE;
      }
      default: {
         // Counts down without going below zero, then hands extra and the counter to entries.d: a
         // count of 3 becomes 2, a count of 0 stays 0.
         b1.w0_2 entries = (b1.w0_2)this.subject;
         Counter counter = (Counter)this.state;
         int count = counter.count;
         if (count > 0) {
            count--;
            counter.count = count;
         }
         entries.d(this.extra, counter);
         break;
      }
      }

      return Unit.INSTANCE;
   }

   public ReaderActionLambda(Object subject, Object extra, Object state, int variant) {
      this.variant = variant;
      this.subject = subject;
      this.extra = extra;
      this.state = state;
   }

   public ReaderActionLambda(Function1 extra, Enum subject, b1.g1_2 state, int variant) {
      this.variant = variant;
      this.extra = extra;
      this.subject = subject;
      this.state = state;
   }
}
