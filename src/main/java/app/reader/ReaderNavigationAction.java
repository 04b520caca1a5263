/*
 * Composable callback that renders PdfReaderScreen with the title, back and select callbacks and
 * view model captured at construction.
 */
package app.reader;

public final class ReaderNavigationAction implements va.e_2 {
   public final int kind;
   public final String title;
   public final va.a_2 onBack;
   public final va.c_2 onSelect;
   public final ReaderViewModel viewModel;

   /**
    * Arguments are kept by reference, so the screen receives the same view model instance on every
    * invocation.
    */
   public ReaderNavigationAction(String title, va.a_2 onBack, va.c_2 onSelect, ReaderViewModel viewModel, int flags, int kind) {
      this.kind = kind;
      this.title = title;
      this.onBack = onBack;
      this.onSelect = onSelect;
      this.viewModel = viewModel;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      // Kind 0 and every other value make the same call with the same changed flags, so kind does
      // not change what is drawn.
      switch (this.kind) {
         case 0: {
            b1.l0_2 composer = (b1.l0_2) composerArg;
            int changed = b1.t_2.L(4097);
            PdfReaderUiKt.PdfReaderScreen(this.title, this.onBack, this.onSelect, this.viewModel, composer, changed);
            break;
         }
         default: {
            b1.l0_2 composer = (b1.l0_2) composerArg;
            int changed = b1.t_2.L(4097);
            PdfReaderUiKt.PdfReaderScreen(this.title, this.onBack, this.onSelect, this.viewModel, composer, changed);
            break;
         }
      }

      return ha.p_2.a;
   }
}
