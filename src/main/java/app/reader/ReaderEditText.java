/*
 * EditText that only adds public fields for a listener, a flag, index ranges and a highlight. Each
 * stays at its Java default until something sets it.
 */
package app.reader;

import android.content.Context;
import android.widget.EditText;

public final class ReaderEditText extends EditText {
   public va.f_2 listener;
   public boolean active;
   public int startIndex;
   public int endIndex;
   public int anchorStart;
   public int anchorEnd;
   public HighlightSpan highlight;

   public ReaderEditText(Context context) {
      super(context);
   }
}
