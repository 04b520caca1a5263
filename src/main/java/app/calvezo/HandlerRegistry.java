/*
 * Holds one static WeakHashMap, whose entries go away once their keys are no longer strongly
 * reachable.
 */
package app.calvezo;

import android.net.Uri;

import java.util.WeakHashMap;

public abstract class HandlerRegistry {
   public static final WeakHashMap registry;

   static {
      Uri.parse("*");
      Uri.parse("");
      registry = new WeakHashMap();
   }
}
