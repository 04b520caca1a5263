/*
 * Finds the back-press dispatcher owner for the current composition by trying three sources in
 * order: the composition local, then view tags on the current view and its ancestors, then the
 * chain of context wrappers. The first owner found wins, and null is returned when no source has
 * one.
 */
package app.support

import android.content.Context
import android.content.ContextWrapper
import android.view.View
import androidx.activity.OnBackPressedDispatcherOwner
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import com.alrevio.lumibooks.R

/**
 * Defaults to null, so a composition that never provides this local goes on to the view and
 * context searches.
 */
val BackPressedDispatcherLocal: ProvidableCompositionLocal<OnBackPressedDispatcherOwner?> =
    staticCompositionLocalOf { null }

@Composable
fun findBackPressedDispatcher(): OnBackPressedDispatcherOwner? {
    var owner = BackPressedDispatcherLocal.current
    if (owner == null) {
        // Walks up the view hierarchy looking for an owner stored as a view tag
        var view: View? = LocalView.current
        while (view != null) {
            owner = view.getTag(R.id.view_tree_on_back_pressed_dispatcher_owner) as? OnBackPressedDispatcherOwner
            if (owner != null) {
                break
            }
            // A result that is not a View ends the walk with owner still null.
            val parent = xa.a_2.r(view)
            view = parent as? View
        }
    }
    if (owner == null) {
        // Falls back to the first context in the wrapper chain that is an owner
        var found: Context? = null
        var context: Context? = LocalContext.current
        // A context that is not a ContextWrapper ends the loop without being checked itself.
        while (context is ContextWrapper) {
            if (context is OnBackPressedDispatcherOwner) {
                found = context
                break
            }
            context = context.baseContext
        }
        // Null here means no source produced an owner.
        return found as OnBackPressedDispatcherOwner?
    }
    return owner
}
