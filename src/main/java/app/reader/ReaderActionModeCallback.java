/*
 * Action-mode callback that keeps the selection toolbar empty and hidden, either for a
 * ReaderTextView host (kind 0) or for a PageContentView host (any other kind). Creating and
 * preparing the mode both clear the menu, hide the mode and post a ClearMenuAndHideRunnable to the
 * host's text view, so the same work runs again on a later pass of that view's message queue. Item
 * clicks and destruction do nothing.
 */
package app.reader;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import app.reader2.PageContentView;

public final class ReaderActionModeCallback implements ActionMode.Callback {
    /**
     * Picks the host type: 0 means hostView is a ReaderTextView, and any other value means a
     * PageContentView whose textView receives the posted work.
     */
    public final int $kind;
    public final View hostView;

    public ReaderActionModeCallback(View view, int value) {
        this.$kind = value;
        this.hostView = view;
    }

    private final void dismissActionMode(ActionMode actionMode) {
    }

    private final void resetActionMode(ActionMode actionMode) {
    }

    @Override
    public final boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        // Returning false reports the click as not handled.
        return false;
    }

    // Suppresses the system selection toolbar: the menu is emptied and the mode hidden
    @Override
    public final boolean onCreateActionMode(final ActionMode actionMode, final Menu menu) {
        switch (this.$kind) {
            case 0:
                if (menu != null) {
                    menu.clear();
                }
                if (actionMode != null) {
                    // hide takes a duration in milliseconds, so Long.MAX_VALUE keeps the mode
                    // hidden indefinitely.
                    actionMode.hide(Long.MAX_VALUE);
                }
                ((ReaderTextView) hostView).post(new ClearMenuAndHideRunnable(menu, actionMode, 1));
                // Returning true lets the action mode be created; returning false would abort
                // entering the mode.
                return true;
            default:
                if (menu != null) {
                    menu.clear();
                }
                // For non-zero kinds the host must be a PageContentView, or this cast throws
                // ClassCastException.
                PageContentView pageHolder = (PageContentView) hostView;
                if (menu != null) {
                    menu.clear();
                }
                if (actionMode != null) {
                    actionMode.hide(Long.MAX_VALUE);
                }
                pageHolder.textView.post(new ClearMenuAndHideRunnable(menu, actionMode, 2));
                return true;
        }

    }

    @Override
    public final void onDestroyActionMode(ActionMode actionMode) {
        switch (this.$kind) {
            default:
                return;
        }
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        switch (this.$kind) {
            case 0:
                if (menu != null) {
                    menu.clear();
                }
                if (actionMode != null) {
                    actionMode.hide(Long.MAX_VALUE);
                }
                ((ReaderTextView) hostView).post(new ClearMenuAndHideRunnable(menu, actionMode, 0));
                // For the kind-0 host the posted runnable gets variant 0 here but variant 1 in
                // onCreateActionMode; the other host uses variant 2 in both.
                return true;
            default:
                if (menu != null) {
                    menu.clear();
                }
                PageContentView pageHolder = (PageContentView) hostView;
                if (menu != null) {
                    menu.clear();
                }
                if (actionMode != null) {
                    actionMode.hide(Long.MAX_VALUE);
                }
                pageHolder.textView.post(new ClearMenuAndHideRunnable(menu, actionMode, 2));
                return true;
        }
    }
}
