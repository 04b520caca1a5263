/*
 * Callback that sets the activity's requested orientation to the stored value, but only while the
 * current requested orientation equals 1; any other value leaves it unchanged.
 */
package app.reader;

import android.app.Activity;

import com.alrevio.lumibooks.MainActivity;

public final class OrientationLockAction implements b1.d0_2 {
   public final MainActivity activity;
   public final int orientation;

   public OrientationLockAction(MainActivity activity, int orientation) {
      this.activity = activity;
      this.orientation = orientation;
   }

   @Override
   public final void a() {
      Activity activity = this.activity;
      if (activity.getRequestedOrientation() == 1) {
         activity.setRequestedOrientation(this.orientation);
      }
   }
}
