/*
 * Saves the arguments of ReaderMenuKt.listSettingsPanel and, given a composer, calls it again with
 * them; both branches of invoke make the same call and the flags argument is not read.
 */
package app.reader;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Restarts the list settings panel composable. */
public final class ReaderToolbarLambda implements Function2 {
   public final int variant;
   public final boolean visible;
   public final boolean loading;
   public final String query;
   public final List items;
   public final boolean showAll;
   public final boolean editable;
   public final Function1 onQueryChange;
   public final Function0 onDismiss;
   /**
    * onQueryChange and onItemSelected share the Function1 type and onDismiss and onClear share
    * Function0, so each pair is kept apart by position alone.
    */
   public final Function1 onItemSelected;
   public final Function0 onClear;

   /**
    * The changed argument is accepted but not stored, so invoke always passes b1.t_2.L(1) rather
    * than the caller's value.
    */
   public ReaderToolbarLambda(boolean visible, boolean loading, String query, List items, boolean showAll, boolean editable, Function1 onQueryChange, Function0 onDismiss, Function1 onItemSelected, Function0 onClear, int changed, int variant) {
      this.variant = variant;
      this.visible = visible;
      this.loading = loading;
      this.query = query;
      this.items = items;
      this.showAll = showAll;
      this.editable = editable;
      this.onQueryChange = onQueryChange;
      this.onDismiss = onDismiss;
      this.onItemSelected = onItemSelected;
      this.onClear = onClear;
   }

   @Override
   public final Object invoke(Object composer, Object flags) {
      switch(this.variant) {
      case 0: {
         int updatedFlags = b1.t_2.L(1);
         // Arguments follow constructor order; visible, loading, showAll and editable are all
         // booleans, so swapping any two would compile yet change the panel's behaviour.
         app.reader.ReaderMenuKt.listSettingsPanel(this.visible, this.loading, this.query, this.items, this.showAll, this.editable, this.onQueryChange, this.onDismiss, this.onItemSelected, this.onClear, (b1.l0_2)composer, updatedFlags);
         break;
      }
      default: {
         int updatedFlags = b1.t_2.L(1);
         app.reader.ReaderMenuKt.listSettingsPanel(this.visible, this.loading, this.query, this.items, this.showAll, this.editable, this.onQueryChange, this.onDismiss, this.onItemSelected, this.onClear, (b1.l0_2)composer, updatedFlags);
         break;
      }
      }

      return Unit.INSTANCE;
   }
}
