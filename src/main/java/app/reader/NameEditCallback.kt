/*
 * A two-argument function object bound to a view model and a kind. Kind 1 casts its arguments to
 * an index and a name and calls rename. Every other kind casts them to a uri and a name and
 * launches a ReaderTask in the view model's scope. The result is always Unit.
 */
package app.reader

import android.net.Uri
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

// Cut from BookmarkEditCallback.kt, where R8 merged them with the bookmark rename:
// kind 1 passes an index and name to the view model,
// any other kind launches a task for a uri and name.
class NameEditCallback(
    val viewModel: ReaderViewModel,
    val kind: Int
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            1 -> {
                // Unchecked casts: wrong argument types throw ClassCastException instead of being
                // skipped.
                viewModel.rename(p1 as Int, p2 as String)
            }
            else -> {
                val uri = p1 as Uri
                val name = p2 as String
                // Any kind other than 1 takes this branch with task kind 1.
                viewModel.viewModelScope.launch(
                    block = ReaderTask(viewModel, uri, name, null, 1)
                )
            }
        }
        // Always returns Unit, whichever kind is used.
        return Unit
    }
}
