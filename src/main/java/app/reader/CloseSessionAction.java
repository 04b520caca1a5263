/*
 * Callback that closes the PdfDocument the state currently holds and does nothing if it is null;
 * both kind values run the same steps.
 */
package app.reader;

public final class CloseSessionAction implements b1.d0_2 {
   public final int kind;
   public final b1.g1_2 state;

   public CloseSessionAction(int i, b1.g1_2 mutableState) {
      this.kind = i;
      this.state = mutableState;
   }

   @Override
   public final void a() {
      int i = this.kind;
      b1.g1_2 state = this.state;
      switch (i) {
         case 0: {
            // The document is read when a() runs, not when the action is built, so whatever the
            // state holds at that moment is what gets closed.
            PdfDocument document = (PdfDocument) state.getValue();
            if (document != null) {
               document.close();
               return;
            }
            return;
         }
         default: {
            PdfDocument document = (PdfDocument) state.getValue();
            if (document != null) {
               document.close();
               return;
            }
            return;
         }
      }
   }
}
