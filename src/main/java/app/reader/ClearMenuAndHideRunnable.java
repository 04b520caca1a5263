/*
 * Clears a menu and then hides an action mode, skipping whichever of the two is null. Both values
 * of the variant field run the same steps.
 */
package app.reader;

import android.view.ActionMode;
import android.view.Menu;

public final class ClearMenuAndHideRunnable implements Runnable {
    public final Menu menu;
    public final ActionMode actionMode;
    /**
     * Selects the branch in run. Any value other than 0 takes the default branch, which does the
     * same work as case 0.
     */
    public final int variant;


    public ClearMenuAndHideRunnable(Menu menu, ActionMode mode, int i) {
        this.variant = i;
        this.menu = menu;
        this.actionMode = mode;
    }
    @Override // java.lang.Runnable
    public final void run() {
        switch (this.variant) {

            case 0:
                Menu menu = this.menu;
                if (menu != null) {
                    menu.clear();
                }
                ActionMode view = this.actionMode;
                if (view != null) {
                    // Long.MAX_VALUE is the hide duration in milliseconds, so the mode stays
                    // hidden until something shows it again.
                    view.hide(Long.MAX_VALUE);
                    return;
                }
                return;

            default:
                Menu menu2 = this.menu;
                if (menu2 != null) {
                    menu2.clear();
                }
                ActionMode view2 = this.actionMode;
                if (view2 != null) {
                    view2.hide(Long.MAX_VALUE);
                    return;
                }
                return;
        }
    }
}
