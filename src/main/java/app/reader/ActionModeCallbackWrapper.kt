package app.reader

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem

class ActionModeCallbackWrapper(
    val delegate: ActionMode.Callback,
    val holder: SelectableWebView
) : ActionMode.Callback {
    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        val result = delegate.onCreateActionMode(mode, menu)
        // Clear the default menu items
        menu.clear()
        if (result) {
            holder.actionMode = mode
            // Hide the action mode panel itself
            mode.hide(300000L) // Hide for up to 5 minutes
        }
        return result
    }

    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
        delegate.onPrepareActionMode(mode, menu)
        // Clear again on prepare
        menu.clear()
        // Keep hiding the action mode panel
        mode.hide(300000L)
        // Always true, even if the delegate reports no change, so the cleared menu is applied.
        return true
    }

    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
        // Ignore all standard menu item clicks
        return false
    }

    override fun onDestroyActionMode(mode: ActionMode) {
        // Cleared only when it is this mode, so a newer action mode already stored is not lost.
        if (holder.actionMode === mode) {
            holder.actionMode = null
        }
        delegate.onDestroyActionMode(mode)
    }
}
