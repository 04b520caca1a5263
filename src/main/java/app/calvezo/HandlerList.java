/*
 * Keeps the caller's handler list by reference, so later changes to it stay visible.
 */
package app.calvezo;

import java.util.ArrayList;

public final class HandlerList {
   public final ArrayList handlers;

   public HandlerList(ArrayList handlers) {
      super();
      this.handlers = handlers;
   }
}
