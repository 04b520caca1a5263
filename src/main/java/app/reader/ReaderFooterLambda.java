/*
 * Saves the arguments of ReaderMenuKt.NoteEditorSection and, when invoked, calls it again with
 * them and the given composer.
 */
package app.reader;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Restarts the note editor section composable with updated changed flags. */
public final class ReaderFooterLambda implements Function2 {
   public final int variant;
   public final ReaderViewModel viewModel;
   public final ReaderUiState uiState;
   public final long accentColor;
   public final int changed;

   public ReaderFooterLambda(ReaderUiState uiState, ReaderViewModel viewModel, long accentColor, int changed, int variant) {
      this.variant = variant;
      this.uiState = uiState;
      this.viewModel = viewModel;
      this.accentColor = accentColor;
      this.changed = changed;
   }

   @Override
   public final Object invoke(Object composer, Object flags) {
      // Both branches make the same call, so the variant has no effect on the result.
      switch(this.variant) {
      case 0: {
         // The flags argument to invoke is ignored; only the saved changed value, with its lowest
         // bit set, goes into b1.t_2.L.
         int updatedFlags = b1.t_2.L(this.changed | 1);
         app.reader.ReaderMenuKt.NoteEditorSection(this.uiState, this.viewModel, this.accentColor, (b1.l0_2)composer, updatedFlags);
         break;
      }
      default: {
         int updatedFlags = b1.t_2.L(this.changed | 1);
         app.reader.ReaderMenuKt.NoteEditorSection(this.uiState, this.viewModel, this.accentColor, (b1.l0_2)composer, updatedFlags);
         break;
      }
      }

      return Unit.INSTANCE;
   }
}
