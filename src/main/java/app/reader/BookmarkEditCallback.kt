package app.reader

import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.alrevio.lumibooks.domain.model.Bookmark
import kotlinx.coroutines.launch

// kind 0 renames a bookmark, 1 passes an index and name to the view model,
// any other kind launches a task for a uri and name.
class BookmarkEditCallback(
    val viewModel: ReaderViewModel,
    val kind: Int
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val bookmark = p1 as Bookmark
                val title = (p2 as String).trim()
                // Blank titles after trimming and unchanged titles are ignored, so no task
                // launches for a no-op rename.
                if (title.length > 0 && title != bookmark.title) {
                    // The rename runs as a coroutine in the view model scope, so it is cancelled
                    // when the view model is cleared; task kind 10 is passed through.
                    viewModel.viewModelScope.launch(
                        block = ReaderTask(viewModel, bookmark, title, null, 10)
                    )
                }
            }
            1 -> {
                // Unchecked casts: wrong argument types throw ClassCastException instead of being
                // skipped.
                viewModel.rename(p1 as Int, p2 as String)
            }
            else -> {
                val uri = p1 as Uri
                val name = p2 as String
                // Any kind other than 0 or 1 takes this branch with task kind 1.
                viewModel.viewModelScope.launch(
                    block = ReaderTask(viewModel, uri, name, null, 1)
                )
            }
        }
        // Always returns Unit, whichever kind is used.
        return Unit
    }
}
