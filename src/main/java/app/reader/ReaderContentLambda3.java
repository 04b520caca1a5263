/*
 * Saves every argument of ReaderMenuKt.actionItem so a later call with a composer can run
 * actionItem again with the same icon, text, colours, enabled state and click handler.
 */
package app.reader;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** Restarts the action item composable with updated changed flags. */
public final class ReaderContentLambda3 implements Function2 {
   public final e2.f_2 icon;
   public final String label;
   public final long containerColor;
   public final long contentColor;
   public final long iconColor;
   public final boolean enabled;
   public final Function0 onClick;
   public final int changed;

   public ReaderContentLambda3(e2.f_2 icon, String label, long containerColor, long contentColor, long iconColor, boolean enabled, Function0 onClick, int changed) {
      this.icon = icon;
      this.label = label;
      this.containerColor = containerColor;
      this.contentColor = contentColor;
      this.iconColor = iconColor;
      this.enabled = enabled;
      this.onClick = onClick;
      this.changed = changed;
   }

   @Override
   public final Object invoke(Object composer, Object flags) {
      // Only the saved changed value, with its lowest bit set, goes into b1.t_2.L; the flags
      // passed to invoke are not read.
      int updatedFlags = b1.t_2.L(this.changed | 1);
      app.reader.ReaderMenuKt.actionItem(this.icon, this.label, this.containerColor, this.contentColor, this.iconColor, this.enabled, this.onClick, (b1.l0_2)composer, updatedFlags);
      return Unit.INSTANCE;
   }
}
